/*
 * Binds the two views that BalanceDetailActivity's list screen uses, and clears them again. inject
 * looks up the swipe-refresh container and the scroll-more recycler view by id in the source,
 * casts each one and stores it on the target's fields. reset sets both fields back to null.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class BalanceDetailActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.BalanceDetailActivity> implements ButterKnife.Injector<T> {

  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent from the source, so
    // the source hierarchy must contain both ids.
    view = finder.findRequiredView(source, R.id.minesys_activity_balancedetail_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.minesys_activity_balancedetail_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_balancedetail_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView(view, R.id.minesys_activity_balancedetail_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override  public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
