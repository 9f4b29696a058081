/*
 * Binds four of the intro activity's views from the layout into its fields and makes taps on the
 * example row call viewExample. The parent class's injector runs first in both directions: inject
 * binds the base activity's fields before these, and reset clears the parent's fields before
 * nulling these four. findRequiredView fails when an id is missing from the layout, so the layout
 * must contain every id named here.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DragGridView;

public class BaseUserIntroActivity$$ViewInjector<T extends BaseUserIntroActivity> extends BaseExpertReviewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings must exist first, because this activity's code relies on the base activity's
    // fields as well as its own.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.expertsys_personintro_intro, "field 'mIntroEditTv'");
    target.mIntroEditTv = (EditText) finder.castView(view, R.id.expertsys_personintro_intro, "field 'mIntroEditTv'");
    view = (View) finder.findRequiredView(source, R.id.expertsys_personintro_ui_title, "field 'mUiTitleTv'");
    target.mUiTitleTv = (EditText) finder.castView(view, R.id.expertsys_personintro_ui_title, "field 'mUiTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.expertsys_personintro_gridview, "field 'mGridView'");
    target.mGridView = (DragGridView) finder.castView(view, R.id.expertsys_personintro_gridview, "field 'mGridView'");
    // One view backs both a field and a click handler, so the lookup message names both.
    view = (View) finder.findRequiredView(source, R.id.expertsys_personintro_viewexample, "field 'viewExampleRLayout' and method 'viewExample'");
    target.viewExampleRLayout = (RelativeLayout) finder.castView(view, R.id.expertsys_personintro_viewexample, "field 'viewExampleRLayout'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the example
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.viewExample();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling these drops the references to the destroyed view tree; these fields are unusable
    // after reset until inject runs again.
    target.mIntroEditTv = null;
    target.mUiTitleTv = null;
    target.mGridView = null;
    target.viewExampleRLayout = null;
  }
}
