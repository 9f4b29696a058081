/*
 * Fills CouponListActivity's two view fields from a view source and clears them again. inject
 * looks up the swipe refresh container and the recycler by layout id and casts each to its field's
 * type; reset sets both fields back to null so the activity stops holding the views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class CouponListActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to exist in source; the quoted field name is the text
    // ButterKnife puts in its error when the lookup fails.
    view = finder.findRequiredView(source, R.id.minesys_activity_couponlist_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.minesys_activity_couponlist_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_couponlist_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = finder.castView(view, R.id.minesys_activity_couponlist_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
