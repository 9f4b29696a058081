/*
 * Binds FollowListActivity's swipe-refresh container and scrolling list from its layout into the
 * activity's fields, so onCreate can hand them to the list base class. inject looks up each id as
 * a required view and casts it to the field's type, and reset nulls both fields to drop the view
 * references.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class FollowListActivity$$ViewInjector<T extends FollowListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_activity_followlist_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.minesys_activity_followlist_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_followlist_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView(view, R.id.minesys_activity_followlist_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
