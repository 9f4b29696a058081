/*
 * Generated binder that finds the sort-state image and the label text view in a SortSelectView's
 * inflated layout and assigns them to stateImg and contextTv. reset nulls both fields again.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

// Generated code from Butter Knife. Do not modify!
public class SortSelectView$$ViewInjector<T extends com.yc.mob.hlhx.homesys.widget.SortSelectView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id fails during injection instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.homesys_sortselectview_sortstate, "field 'stateImg'");
    target.stateImg = finder.castView(view, R.id.homesys_sortselectview_sortstate, "field 'stateImg'");
    view = finder.findRequiredView(source, R.id.homesys_sortselectview_content, "field 'contextTv'");
    target.contextTv = finder.castView(view, R.id.homesys_sortselectview_content, "field 'contextTv'");
  }

  @Override public void reset(T target) {
    target.stateImg = null;
    target.contextTv = null;
  }
}
