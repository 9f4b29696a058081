/*
 * A full-screen, focusable popup that shows an inflated follow prompt over a ColorDrawable
 * background and closes on a touch or click on its content. The caller decides when to show it;
 * the window only handles its own dismissal.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;

/**
 * 关注弹窗
 *
 */
public class FollowPopupWindow extends PopupWindow {
	
	private Context mContext;
	private View    mContentView;
	
	public FollowPopupWindow(Activity context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.kw_homesys_mainpage_follow_popup, null);
		mContentView = view;
		setContentView(view);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup receive key events such as Back while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.popup_anim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		// Returning true consumes the event, and dismiss runs on the first touch event delivered,
		// including the initial press rather than only the release.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
}
