/*
 * Builds a screen shell from the activity_base layout: a container holding the toolbar, a title
 * view and a right action text view, to which a caller's content view is appended. Construction
 * inflates the shell unless alternate is true; setContentLayout or setContentView then adds
 * content, and the title, right action and navigation methods act on the inflated views, so they
 * need the shell to exist first.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.mainsys.MainActivity;

public class NewToolBarHelper {

	private Toolbar toolbar;
	private LinearLayout container;// 布局文件
	private Activity activity;
	private LayoutInflater inflater;
	private View contentView;
	private TextView titleView;

	private static final int LAYOUT_BASE = R.layout.activity_base;

	private static final int RIGHT_ACTION_ID = R.id.rightActionButton;
	
	private TextView rightActionView;
	
	private static int[] THEME_ATTRS = { android.R.attr.windowActionBarOverlay,
			android.R.attr.actionBarSize };
	
	public interface OnActionClickListener {
		
		void onActionClick();
	}
	
	public enum NavigationType {
		Back, Home, None
	}
	
	public NewToolBarHelper() {
		
	}
	
	public NewToolBarHelper(Activity activity) {
		this(activity, false);
		
	}

	/**
	 * With alternate true nothing is inflated, leaving container, toolbar and both text views null
	 * for the later methods.
	 */
	public NewToolBarHelper(Activity activity, boolean alternate) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		if (!alternate) {
			initViews();
		}
	}

	private void initViews() {
		// Inflating with no parent drops the root's own layout attributes from the XML.
		container = (LinearLayout) inflater.inflate(LAYOUT_BASE, null);
		toolbar = (Toolbar) container.findViewById(R.id.toolbar);
		
		titleView = (TextView) container.findViewById(R.id.toolbar_title);
		rightActionView = (TextView) container.findViewById(R.id.toolbar_right_action);
	}
	
	public void setContentLayout(int resid) {
		inflateContentLayout(resid);
	}
	
	public void setContentView(View contentView) {
		setContent(contentView);
	}
	
	/**
	 * Reveals the right text action and replaces any earlier text and click listener.
	 */
	public void setRightAction(String rightAction, View.OnClickListener listener) {
		
		rightActionView.setVisibility(View.VISIBLE);
		rightActionView.setText(rightAction);
		rightActionView.setOnClickListener(listener);
	}
	
	
	/**
	 * Only the menu item whose id is rightActionButton reaches the listener, yet every menu click
	 * is reported as handled.
	 */
	public void setOnActionClickListener(final OnActionClickListener listener) {
		
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				
				if (item.getItemId() == RIGHT_ACTION_ID) {
					listener.onActionClick();
				}
				
				return true;
			}
		});
		
	}
	
	public void inflateContentLayout(int resid) {

		// Inflated without a parent, so the layout's root params are ignored and replaced by those
		// set in addContentView.
		contentView = inflater.inflate(resid, null);

		addContentView(contentView);
	}
	
	private void addContentView(View target) {
		
		activity.getTheme().obtainStyledAttributes(
				R.style.Theme_MaterialDesign, THEME_ATTRS).recycle();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 gives the content the container's leftover space along its orientation.
		params.weight = 1;
		container.addView(target, params);
	}

	public void setContent(View contentView) {

		this.contentView = contentView;

		addContentView(this.contentView);
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public LinearLayout getContainer() {
		return container;
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Null changes nothing; None clears the icon and returns early, leaving any click listener
	 * from an earlier call in place. Back calls onBackPressed, Home opens MainActivity.
	 */
	public void setNavigationType(final NavigationType navType) {
		if (navType != null) {
			if (navType == NavigationType.Home) {
				toolbar.setNavigationIcon(R.mipmap.ic_launcher);
			} else if (navType == NavigationType.Back) {
				toolbar.setNavigationIcon(R.drawable.kw_common_actionbar_back);
			} else if (navType == NavigationType.None) {
				toolbar.setNavigationIcon(null);
				return;
			}

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (navType == NavigationType.Back) {
						activity.onBackPressed();
					} else {
						navigateToMain();
					}
				}
			});
		}
	}

	private void navigateToMain() {
		Intent i = new Intent(activity, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setTitleWithColor(String title, int color) {
		titleView.setText(title);
		titleView.setTextColor(color);
	}
}
