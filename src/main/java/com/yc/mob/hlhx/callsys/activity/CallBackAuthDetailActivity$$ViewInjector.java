/*
 * Binds the detail screen's views into the activity's fields and releases them again. inject looks
 * up each required view by id in source, casts it to the field's type and stores it on target. The
 * quoted description only labels the field in a lookup or cast error. The callback layout also
 * gets a click handler that calls target.callback(). reset nulls every field that inject sets, so
 * both methods must change together when a field is added or removed.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class CallBackAuthDetailActivity$$ViewInjector<T extends CallBackAuthDetailActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// view is reused for every lookup, and the click listener below is attached to whichever
		// view was fetched just before it, so keep that pairing when reordering.
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.callsys_callauth_name, "field 'mAuthName'");
		target.mAuthName = (TextView) finder.castView(view,
				R.id.callsys_callauth_name, "field 'mAuthName'");
		view = (View) finder.findRequiredView(source,
				R.id.callsys_callauth_time, "field 'mAuthTime'");
		target.mAuthTime = (TextView) finder.castView(view,
				R.id.callsys_callauth_time, "field 'mAuthTime'");
		view = (View) finder.findRequiredView(source,
				R.id.callsys_callauth_content, "field 'mContent'");
		target.mContent = (TextView) finder.castView(view,
				R.id.callsys_callauth_content, "field 'mContent'");
		view = (View) finder.findRequiredView(source,
				R.id.callsys_callbackauth_status, "field 'mAuthStatus'");
		target.mAuthStatus = (TextView) finder.castView(view,
				R.id.callsys_callbackauth_status, "field 'mAuthStatus'");
		view = (View) finder.findRequiredView(source,
				R.id.callsys_callauth_desc, "field 'mAuthStatusDesc'");
		target.mAuthStatusDesc = (TextView) finder.castView(view,
				R.id.callsys_callauth_desc, "field 'mAuthStatusDesc'");
		view = (View) finder
				.findRequiredView(source, R.id.kw_callback_layout,
						"field 'mCallbackLayout' and method 'callback'");
		target.mCallbackLayout = (LinearLayout) finder.castView(view,
				R.id.kw_callback_layout, "field 'mCallbackLayout'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
		// tap sends one call-back request rather than two.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.callback();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.kw_callback_layout_authlayuot, "field 'mAuthCbLayout'");
		target.mAuthCbLayout = (LinearLayout)finder.castView(view, 
				R.id.kw_callback_layout_authlayuot,"field 'mAuthCbLayout'");
		view =(View) finder.findRequiredView(source,
				R.id.callsys_callauth_avatar, "field 'mAvatar'");
		// mAvatar is package-private in the activity, so this assignment depends on both classes
		// sharing a package.
		target.mAvatar = (CircleImageView) finder.castView(view,
				R.id.callsys_callauth_avatar, "field 'mAvatar'");

	}

	@Override
	public void reset(T target) {
		target.mAuthName = null;
		target.mAuthTime = null;
		target.mContent = null;
		target.mAuthStatus = null;
		target.mAuthStatusDesc = null;
		target.mCallbackLayout = null;
		target.mAuthCbLayout = null;
		target.mAvatar = null;
	}

}
