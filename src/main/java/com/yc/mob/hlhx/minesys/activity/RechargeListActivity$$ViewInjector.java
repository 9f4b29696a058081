/*
 * Finds RechargeListActivity's swipe refresh layout and scroll-more recycler view in source by id
 * and assigns them to its fields. onCreate then hands those fields to the list base class. reset
 * clears both, and a missing id makes inject throw.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class RechargeListActivity$$ViewInjector<T extends RechargeListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.minesys_activity_rechargelist_container, "field 'mSwipeRefreshLayout'");
      target.mSwipeRefreshLayout = finder.castView(view, R.id.minesys_activity_rechargelist_container, "field 'mSwipeRefreshLayout'");
      view = finder.findRequiredView(source, R.id.minesys_activity_rechargelist_listview, "field 'mScrollMoreRecyclerView'");
      target.mScrollMoreRecyclerView = finder.castView(view, R.id.minesys_activity_rechargelist_listview, "field 'mScrollMoreRecyclerView'");
    }
    /**
     * Clears the two references only; nothing else set by inject needs undoing.
     */
    @Override public void reset(T target) {
      target.mSwipeRefreshLayout = null;
      target.mScrollMoreRecyclerView = null;
    }
}
