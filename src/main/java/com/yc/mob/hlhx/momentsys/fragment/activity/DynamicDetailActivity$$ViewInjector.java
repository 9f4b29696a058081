/*
 * Binds the detail screen's comment bar, input box, send button, refresh container and list to the
 * activity's fields by view id, and sends send-button clicks to the activity's send method. inject
 * must run on the inflated layout before any of these fields is used. reset sets them back to null
 * so the activity no longer holds the views.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicDetailActivity$$ViewInjector<T extends com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the id is absent from the layout, the finder throws, and its
    // message names the quoted field.
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_commentLayout, "field 'commentLLayout'");
    target.commentLLayout = finder.castView(view, R.id.momentsys_activity_dynamicdetail_commentLayout, "field 'commentLLayout'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_input, "field 'inputEditT'");
    target.inputEditT = finder.castView(view, R.id.momentsys_activity_dynamicdetail_input, "field 'inputEditT'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_send, "field 'sendTv' and method 'send'");
    target.sendTv = finder.castView(view, R.id.momentsys_activity_dynamicdetail_send, "field 'sendTv'");
    // The debouncing listener drops taps that arrive before it re-enables itself, which limits
    // duplicate send calls from rapid tapping.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.send();
        }
      });
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.momentsys_activity_dynamicdetail_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = finder.castView(view, R.id.momentsys_activity_dynamicdetail_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override public void reset(T target) {
    target.commentLLayout = null;
    target.inputEditT = null;
    target.sendTv = null;
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
