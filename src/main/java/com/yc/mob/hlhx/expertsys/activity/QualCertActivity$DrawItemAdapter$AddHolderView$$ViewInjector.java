/*
 * Wires the add cell's button to AddHolderView.addThumb through a debounced click listener, and
 * binds no fields to the holder.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class QualCertActivity$DrawItemAdapter$AddHolderView$$ViewInjector<T extends QualCertActivity.DrawItemAdapter.AddHolderView> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.expertsys_add_thumb, "method 'addThumb'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.addThumb();
				}
			}
		);
	}

	/**
	 * Left empty because inject stores no view references on the holder.
	 */
	@Override public void reset(T target) {
	}
}
