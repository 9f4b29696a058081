/*
 * Binds the activity's calling-phone image by id when ButterKnife injects it, casting the found
 * view into the target field. Reset clears that reference.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ReserveConnectWaitingActivity$$ViewInjector<T extends ReserveConnectWaitingActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is missing from the layout. The quoted text names the
		// field in that error.
		view = finder.findRequiredView(source, R.id.callsys_icon_phone_calling, "field 'mPhoneCallingImg'");
		target.mPhoneCallingImg = finder.castView(view, R.id.callsys_icon_phone_calling, "field 'mPhoneCallingImg'");
	}

	@Override public void reset(T target) {
		target.mPhoneCallingImg = null;
	}
}
