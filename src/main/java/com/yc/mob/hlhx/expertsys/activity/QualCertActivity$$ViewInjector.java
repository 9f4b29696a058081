/*
 * Binds QualCertActivity's views on top of its base class's bindings. super.inject runs first,
 * then the drag grid and the example layout are looked up by id, and a click on the example layout
 * calls viewExample. reset clears the same two fields after the base reset.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DragGridView;

public class QualCertActivity$$ViewInjector<T extends QualCertActivity> extends BaseExpertReviewActivity$$ViewInjector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.expertsys_qualcert_gridview, "field 'mGridView'");
		target.mGridView = finder.castView(view, R.id.expertsys_qualcert_gridview, "field 'mGridView'");
		view = finder.findRequiredView(source, R.id.expertsys_personintro_viewexample, "field 'viewExampleRLayout' and method 'viewExample'");
		target.viewExampleRLayout = finder.castView(view, R.id.expertsys_personintro_viewexample, "field 'viewExampleRLayout'");
		// DebouncingOnClickListener drops clicks that repeat in quick succession, so one tap
		// reaches viewExample once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.viewExample();
				}
			}
		);
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mGridView = null;
		target.viewExampleRLayout = null;
	}
}
