/*
 * Binds the swipe-refresh container and the scroll-more recycler view for
 * CouponExpertListActivity, and clears them again. inject finds both views by id in the source and
 * casts them onto the target's fields. reset nulls both fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class CouponExpertListActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.CouponExpertListActivity> implements ButterKnife.Injector<T> {

  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must be present in the source, or binding stops and reports the quoted field name.
    view = finder.findRequiredView(source, R.id.minesys_activity_couponexpertlist_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.minesys_activity_couponexpertlist_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_couponexpertlist_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView(view, R.id.minesys_activity_couponexpertlist_listview, "field 'mScrollMoreRecyclerView'");
  }

  @Override  public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
