/*
 * Binds the withdrawal list activity's two views by resource id. inject looks up the swipe-refresh
 * container and the ScrollMoreRecyclerView in source, casts them and stores them in the target's
 * fields, and reset sets both fields back to null.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class WithDrawListActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.WithDrawListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView does not leave the field null when the id is missing from source; it fails
    // and names the field in the message.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.minesys_activity_withdrawlist_container, "field 'mSwipeRefreshLayout'"), R.id.minesys_activity_withdrawlist_container, "field 'mSwipeRefreshLayout'");
    target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_activity_withdrawlist_listview, "field 'mScrollMoreRecyclerView'"), R.id.minesys_activity_withdrawlist_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override
  public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
