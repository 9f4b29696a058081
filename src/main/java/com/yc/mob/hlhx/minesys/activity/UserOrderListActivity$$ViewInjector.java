/*
 * Binds the order list screen's swipe-refresh container and scrolling list to the activity's two
 * fields through ButterKnife's Finder, and reset clears them again. inject needs both ids present
 * in the source view, because findRequiredView fails on a missing view.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class UserOrderListActivity$$ViewInjector<T extends UserOrderListActivity> implements ButterKnife.Injector<T> { 
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        view = finder.findRequiredView(source, R.id.minesys_activity_orderlist_container, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.minesys_activity_orderlist_container, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.minesys_activity_orderlist_listview, "field 'mScrollMoreRecyclerView'");
        target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView(view, R.id.minesys_activity_orderlist_listview, "field 'mScrollMoreRecyclerView'");
    }

    /**
     * Nulls both fields so the activity no longer holds these views once they are released.
     */
    @Override public void reset(T target) { 
        target.mSwipeRefreshLayout = null;
        target.mScrollMoreRecyclerView = null;
    }
}
