/*
 * Binds the real-name screen's views onto a RealNameAuthActivity target once the parent injector
 * has bound its own. It looks up the two text inputs, the ID image and the example row by resource
 * id, casts each to its widget type and stores it in the target's matching field. The image and
 * the example row also get click listeners that call the target's updateId and viewExample. reset
 * clears the same four fields after the parent's reset.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DeletableEditText;

public class RealNameAuthActivity$$ViewInjector<T extends
		com.yc.mob.hlhx.expertsys.activity.RealNameAuthActivity>
		extends com.yc.mob.hlhx.expertsys.activity
		.BaseExpertReviewActivity$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
	                   final T target, Object source) {
		// Parent bindings run first so the base-class fields are in place before this screen's
		// fields are set.
		super.inject(finder, target, source);

		target.realNameDelEditT = (DeletableEditText) finder
				.castView((View) finder.findRequiredView(source,
				R.id.expertsys_activity_realnameauth_realname,
				"field 'realNameDelEditT'"),
				R
						.id
						.expertsys_activity_realnameauth_realname,
				"field 'realNameDelEditT'");
		target.idDelEditT = (DeletableEditText) finder
				.castView((View) finder.findRequiredView(source,
				R.id.expertsys_activity_realnameauth_id,
				"field 'idDelEditT'"),
				R.id.expertsys_activity_realnameauth_id,
				"field 'idDelEditT'");
		View view;
		// A single lookup serves both the field and the click handler, so the description names
		// both for the error raised when the view is absent.
		view = (View) finder.findRequiredView(source,
				R.id.expertsys_expert_reviewing_id,
				"field 'mIdImg' and " +
						"method 'updateId'");
		target.mIdImg = (ImageView) finder.castView(view,
				R.id.expertsys_expert_reviewing_id,
				"field 'mIdImg'");
		// The debouncing listener drops repeated taps in quick succession, so a burst of taps on
		// the image calls updateId once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.updateId();
			}
		});
		view = (View) finder.findRequiredView(source,
				R.id.expertsys_personintro_viewexample,
				"field 'viewExampleRLayout' " +
						"and method 'viewExample'");
		target.viewExampleRLayout = (RelativeLayout) finder.castView(view,
				R.id
						.expertsys_personintro_viewexample,
				"field 'viewExampleRLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.viewExample();
			}
		});
	}

	@Override
	public void reset(T target) {
		super.reset(target);

		// Dropping these references after the parent reset lets the target stop holding views it
		// no longer shows.
		target.realNameDelEditT = null;
		target.idDelEditT = null;
		target.mIdImg = null;
		target.viewExampleRLayout = null;
	}
}
