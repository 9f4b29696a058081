/*
 * Binds four views of the registration-details screen onto fields of the target activity and
 * connects their listeners. The two text fields pass afterTextChanged to the target's change
 * handlers, and the avatar and complete views pass debounced clicks to uploadAvatar and complete.
 * reset nulls the same four fields so the target stops holding the views.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.DeletableEditText;

public class FillRegisterInfoActivity$$ViewInjector<T extends FillRegisterInfoActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView looks the id up in source; the description string only feeds
		// ButterKnife's error message when the view is missing.
		view = finder.findRequiredView(source, R.id.usersys_activity_fillregisterinfo_nickname, "field 'nickNameDelEditT' and method 'nickNameTextChange'");
		target.nickNameDelEditT = (DeletableEditText) finder.castView(view, R.id.usersys_activity_fillregisterinfo_nickname, "field 'nickNameDelEditT'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			@Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			@Override public void afterTextChanged(Editable p0) {
				target.nickNameTextChange(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.usersys_activity_fillregisterinfo_password, "field 'passwordDelEditT' and method 'passwordTextChange'");
		target.passwordDelEditT = (DeletableEditText) finder.castView(view, R.id.usersys_activity_fillregisterinfo_password, "field 'passwordDelEditT'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			@Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			@Override public void afterTextChanged(Editable p0) {
				target.passwordTextChange(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.kw_usersys_fillregisterinfo_avatar, "field 'avatar' and method 'uploadAvatar'");
		target.avatar = (CircleImageView) finder.castView(view, R.id.kw_usersys_fillregisterinfo_avatar, "field 'avatar'");
		// DebouncingOnClickListener collapses rapid repeat taps into one, so a double tap does not
		// open the picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.uploadAvatar();
			}
		});
		view = finder.findRequiredView(source, R.id.usersys_activity_fillregisterinfo_complete, "field 'completeBtn' and method 'complete'");
		target.completeBtn = (Button) finder.castView(view, R.id.usersys_activity_fillregisterinfo_complete, "field 'completeBtn'");
		// Debounced the same way, so a quick double tap runs complete, and with it the register
		// request, only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.complete();
			}
		});
	}

	/**
	 * Only the fields are cleared; the listeners attached in inject stay on the views.
	 */
	@Override public void reset(T target) {
		target.nickNameDelEditT = null;
		target.passwordDelEditT = null;
		target.avatar = null;
		target.completeBtn = null;
	}
}
