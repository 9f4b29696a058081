package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

/**
 * 申请成功结果界面
 */
public class ApplyExpertResultActivity$$ViewInjector<T extends com.yc.mob.hlhx.expertsys.activity.ApplyExpertResultActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, final T target, Object source) {		
		View view;
		// Throws if the layout has no confirm button; the label names the bound method in that
		// error.
		view = (View) finder.findRequiredView(source, R.id.expertsys_apply_ok_btn, "method 'confirm'");
		// The debouncing listener drops rapid repeat taps, so confirm runs once per tap burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.confirm();
			}
		});
	}

	/**
	 * Only a click listener was bound and no fields, so there is nothing to clear.
	 */
	@Override public void reset(T target) {
	}
}
