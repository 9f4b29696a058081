/*
 * Looks up the four text views of a comment row by id and stores them in the holder's fields;
 * reset sets them back to null. The reply-row injector extends this one and calls both methods
 * through super. Any id added here therefore also applies to reply rows, whose layout must then
 * contain it too.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicDetailActivity$DynamicDetailAdapter$CmmtViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity.DynamicDetailAdapter.CmmtViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so the inflated row layout must define all four
    // ids.
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_cmmname, "field 'name'");
    target.name = finder.castView(view, R.id.momentsys_activity_dynamicdetail_cmmname, "field 'name'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail__time, "field 'time'");
    target.time = finder.castView(view, R.id.momentsys_activity_dynamicdetail__time, "field 'time'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_date, "field 'date'");
    target.date = finder.castView(view, R.id.momentsys_activity_dynamicdetail_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail__content, "field 'content'");
    target.content = finder.castView(view, R.id.momentsys_activity_dynamicdetail__content, "field 'content'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.time = null;
    target.date = null;
    target.content = null;
  }
}
