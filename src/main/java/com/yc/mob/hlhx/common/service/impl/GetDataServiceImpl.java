/*
 * Connects a pull-to-refresh layout and a load-more list to one ActionListener. bindViews must run
 * first: it stores the views and listener that every other method uses, so calling those earlier
 * throws NullPointerException. Swipe refresh and scroll-to-end both become Actions passed to
 * dispatchAction, which forwards them to the listener.
 */
package com.yc.mob.hlhx.common.service.impl;

import android.support.v4.widget.SwipeRefreshLayout;

import com.yc.mob.hlhx.common.util.OnFinishedListener;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

/**
 * 通过Action来触发刷新与加载更多动作
 */

public class GetDataServiceImpl {

    private ScrollMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ActionListener actionListener;

    /**
     * 绑定View视图布局
     * @param recyclerView
     * @param refreshLayout
     * @param actionListener
     */
    public void bindViews(ScrollMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ActionListener actionListener) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.actionListener = actionListener;

        // The refresh gesture always maps to REFRESH; this class itself never dispatches INIT.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchAction(Action.REFRESH);
            }
        });
    }

    /**
     * 设置是否允许加载更多
     * @param isLoadMore
     */
    public void setLoadMoreEnabled(boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.setLoadMoreListener(new OnFinishedListener() {
                @Override
                public void onLoadMore() {
                    dispatchAction(Action.LOADMORE);
                }
            });
        } else {
            // Disabling removes the listener and also sets hasMore to false, so reaching the end
            // of the list dispatches nothing.
            recyclerView.setLoadMoreListener(null);
            recyclerView.setHasMore(false);
        }
    }

    /**
     * 分发动作
     * @param action
     */
    public void dispatchAction(Action action) {
        if (actionListener != null) {
            actionListener.onAction(action);
        }
    }

    /**
     * 显示刷新状态
     *
     * @param action
     */
    public void onActionSelected(Action action) {
        // The action argument is ignored; every action shows the same refresh indicator.
        startRefreshing();
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        // Posting runs the change on the layout's message queue, so it can be called off the main
        // thread and applies after pending work.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 开始刷新
     */
    public void startRefreshing() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 重置RecyclerView状态
     */
    public void resetState() {
        // Both steps are needed: this ends the list's load-more state, while stopRefreshing ends
        // the pull-to-refresh indicator.
        recyclerView.onDataLoaded();//使RecyclerView变成非加载状态
        stopRefreshing();
    }

    /**
     * Action
     */
    public enum Action {

        INIT,

        REFRESH,

        LOADMORE,

    }

    /**
     * ActionListener
     */
    public interface ActionListener {

        /**
         * 动作改变
         * @param action
         */
        void onAction(Action action);
    }
}
