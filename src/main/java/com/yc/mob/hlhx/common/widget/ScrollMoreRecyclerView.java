/*
 * A vertical RecyclerView with load-more, pull-to-refresh coordination and an optional empty view.
 * Its scroll listener broadcasts the top state and scroll deltas on the default EventBus. It
 * enables the surrounding SwipeRefreshLayout only when the list is at its top, and it asks
 * loadMoreListener for more once an idle list shows its last item. The caller must answer each
 * load with onDataLoaded, which clears the loading flag and lets the empty view appear. An adapter
 * observer and setVisibility keep the empty view matched to the item count.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.yc.mob.hlhx.common.util.OnCellClickListener;
import com.yc.mob.hlhx.common.util.OnFinishedListener;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.LoadingDialog;
import com.yc.mob.hlhx.homesys.fragment.HomeFragment;

import de.greenrobot.event.EventBus;

public class ScrollMoreRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private OnFinishedListener loadMoreListener;
    private OnCellClickListener scrollListener;

    private LoadingDialog holder;
    private Context context;

    /**
     * loading blocks repeated load requests until onDataLoaded, and hasMore set to false stops
     * them.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Keeps the empty view hidden until the first onDataLoaded, so it does not show before any
     * data has arrived.
     */
    private boolean emptyViewEnabled = false;

    @Nullable
    private View emptyView;

    /**
     * The wrapper built by setEmptyView, which takes this list's place in its parent.
     */
    private RelativeLayout wrapperLayout;

    public ScrollMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Posts whatever ScrollEdgeUtils.isRecyclerViewAtTop returns, on every scroll
                // step.
                EventBus.getDefault().post(ScrollEdgeUtils.isRecyclerViewAtTop(recyclerView));

                // Each step posts a new event carrying only that step's dy, not a running total.
                EventBus.getDefault().post(new HomeFragment.ScrollOffsetEvent() {
                    @Override
                    public int getOffset() {
                        return dy;
                    }
                });

                if (scrollListener != null) {
                    // The listener receives dy together with the first visible position and its
                    // view.
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(pos);
                    scrollListener.onListScrolled(dy, pos, view);
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refresh is disabled at each state change and re-enabled only if item 0 sits
                // exactly at the top or the list is empty; with no items the first visible
                // position is NO_POSITION (-1), so getChildAt(0) is never reached.
                if (isInSwipeRefreshLayout()) {
                    View parentView = (View)getParent().getParent();
                    parentView.setEnabled(false);
                    if ((layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.getChildAt(0).getTop() == 0)
                            || layoutManager.getItemCount() == 0) {
                        parentView.setEnabled(true);
                    }
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // 判断是否滚动到底部，可以加载更多
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                            if (!loading && hasMore ) {
                                // Set even when no listener is attached, so no further request
                                // happens until onDataLoaded.
                                loading = true;
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore();
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    public void setLoadMoreListener(OnFinishedListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMyScrollListener(OnCellClickListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public View findViewAtPosition(int pos) {
        return layoutManager.findViewByPosition(pos);
    }

    public int getVertialOffset() {
        // Makes the protected scroll offset available to callers.
        return super.computeVerticalScrollOffset();
    }


    public void setHasMore(boolean more) {
        hasMore = more;
    }

    public void onDataLoaded() {
        loading = false;
        emptyViewEnabled = true;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null && getAdapter() != null && emptyViewEnabled) {
            // The empty view shows only while the adapter has no items.
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Listens for changes, insertions and removals, the notifications through which the item count
     * moves.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The old adapter's observer is removed, so that adapter stops updating this view's
            // empty state.
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        updateEmptyView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the list also hides the empty view; any other visibility re-evaluates it.
        if (emptyView != null && (visibility == GONE || visibility == INVISIBLE)) {
            emptyView.setVisibility(GONE);
        } else {
            updateEmptyView();
        }
    }


    /**
     * 设置emptyview并初始化状态为隐藏
     */
    public void setEmptyView(@Nullable View emptyView) {
        // emptyView must be non-null and the list must already sit in a ViewGroup parent; each
        // call wraps the list in another RelativeLayout.
        this.emptyView = emptyView;
        attachEmptyView();          // 增加一个view包裹recyclerview和emptyview
        this.emptyView.setVisibility(GONE);
    }


    private void attachEmptyView() {
        ViewGroup.LayoutParams orgLayout = getLayoutParams();
        ViewParent parent = getParent();

        wrapperLayout = new RelativeLayout(context);
        // The empty view is full width and wrap-content high, 60dp below the wrapper's top and
        // centred horizontally.
        RelativeLayout.LayoutParams suspendLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        suspendLayoutParams.topMargin = JApplication.getServiceManager().dpToPx(60f);
        suspendLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyView.setLayoutParams(suspendLayoutParams);

        ViewGroup vparent = (ViewGroup)parent;
        int index = vparent.indexOfChild(this);      // 获取layout中包裹子view的顺序
        vparent.removeView(this);
        // The wrapper goes in at the list's old index with the list's original LayoutParams, so
        // the parent lays it out where the list was.
        vparent.addView(wrapperLayout, index, orgLayout);

        wrapperLayout.addView(this);
        // Added after the list so it draws on top of it.
        wrapperLayout.addView(emptyView);


        vparent.invalidate();
    }

    public boolean isInSwipeRefreshLayout() {
        // Checks the grandparent; after setEmptyView the parent is the wrapper, so this checks the
        // wrapper's parent.
        View viewParent = (View)getParent().getParent();

        return viewParent instanceof SwipeRefreshLayout;
    }
}
