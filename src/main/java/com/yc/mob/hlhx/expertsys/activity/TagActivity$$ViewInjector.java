/*
 * Binds TagActivity's two tag FlowLayouts to views found by id, after the parent injector binds
 * its own fields, and clears them again on reset.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

import org.apmem.tools.layouts.FlowLayout;

public class TagActivity$$ViewInjector<T extends TagActivity> extends BaseExpertReviewActivity$$ViewInjector<T> {
  /**
   * findRequiredView requires both ids to be present in the source view hierarchy.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.expertsys_activity_tag_personalTagLayout, "field 'personalTagLayout'");
    target.personalTagLayout = finder.castView(view, R.id.expertsys_activity_tag_personalTagLayout, "field 'personalTagLayout'");
    view = finder.findRequiredView(source, R.id.expertsys_activity_tag_recommendTagLayout, "field 'recommendTagLayout'");
    target.recommendTagLayout = finder.castView(view, R.id.expertsys_activity_tag_recommendTagLayout, "field 'recommendTagLayout'");
  }

  /**
   * The parent reset runs first, then both layout references are dropped.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.personalTagLayout = null;
    target.recommendTagLayout = null;
  }
}
