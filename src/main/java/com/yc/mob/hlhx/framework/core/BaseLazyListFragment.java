/*
 * List fragment that delays its first data request until it is both started and visible to the
 * user, or only started when lazy loading is off. onStart and setUserVisibleHint each update one
 * flag and call tryLazyLoad. The first check that passes calls requestPage and clears needsInit,
 * so the first load happens once. loadData uses the same flag, so whichever path runs first wins.
 * bindDataService connects the recycler and refresh views to the data service and passes its
 * actions on to onDataAction.
 */
package com.yc.mob.hlhx.framework.core;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.usersys.session.UserServiceImpl;

import java.util.List;

import retrofit.Callback;

public abstract class BaseLazyListFragment<T> extends JListFragment {


    /**
     * 当前请求第几页
     */
    protected int pageIndex;

    /**
     * 每页条数
     */
    protected int pageSize = 10;

    protected int itemCount;

    protected GetDataServiceImpl dataService = new GetDataServiceImpl();// 数据fu wu

    protected UserService userService = new UserServiceImpl();// 用户身份服务

    protected BaseListAdapter adapter;

    protected ScrollMoreRecyclerView recyclerView;

    protected SwipeRefreshLayout refreshLayout;

    protected Callback<BaseResponse> callback;

    public View emptyView;

    /**
     * 是否包含初始化工作
     */
    protected boolean needsInit = true;

    /**
     * 是否启用懒加载
     */
    protected boolean lazyEnabled = true;

    /**
     * 是否被选中显示
     */
    protected boolean visibleToUser;

    /**
     * 当前fragment所在容器是否已经启动
     */
    protected boolean started;

    @Override
    public void onStart() {
        super.onStart();

        // started is set here and never cleared in this class, so after the first start only
        // visibility decides.
        started = true;

        tryLazyLoad();
    }

    /**
     * Affects the first load only if set before onStart or the visibility hint triggers
     * tryLazyLoad; once needsInit is cleared it changes nothing.
     */
    public void setLazyEnabled(boolean lazyEnabled) {
        this.lazyEnabled = lazyEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void showEmptyView(int iconId, String text) {
        // Only builds emptyView and fills in its icon and text; nothing here attaches it to a
        // layout.
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.kw_common_emptyview, null);

        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.kw_common_emptyview_icon);
        emptyIcon.setImageResource(iconId);

        TextView emptyText = (TextView) emptyView.findViewById(R.id.kw_common_emptyview_text);
        emptyText.setText(text); // your text to show
    }

    /**
     * 懒加载
     */
    protected void onReadyToLoad() {
        doLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.d(getClass().getName() + getTag(), "setUserVisibleHint");

        this.visibleToUser = isVisibleToUser;

        tryLazyLoad();

    }

    /**
     * Example: a pager sets the hint to true before onStart. visibleToUser is then true but
     * started is false, so onNotReady runs; onStart later finds both flags true and loads. Once
     * needsInit is false, every later call does nothing.
     */
    private void tryLazyLoad() {
        if (needsInit) {
            if (!lazyEnabled) {// 如果没有启用懒加载
                if (started) {
                    doLazyLoad();
                }
            } else if (isReadyToLoad()) {
                onReadyToLoad();
            } else {
                onNotReady();
            }
        }
    }

    protected boolean isReadyToLoad() {
        return visibleToUser && started;
    }

    private void doLazyLoad() {

        requestPage();

        // Cleared only after requestPage returns, so if it throws, the next start or visibility
        // change tries again.
        needsInit = false;
    }

    protected void onNotReady() {

    }


    public abstract void onDataAction(GetDataServiceImpl.Action action);

    public abstract boolean isResponseValid(BaseResponse response);

    /**
     * 加载数据
     */
    protected abstract void requestPage();

    @Override
    public void onDataLoaded(BaseResponse response) {
        // pageIndex advances by one for each loaded response, so it counts pages received rather
        // than the page requested.
        pageIndex++;
    }

    @Override
    public void loadData() {
        // Shares needsInit with the lazy path: an INIT dispatched here stops tryLazyLoad from
        // calling requestPage, and the reverse.
        if (needsInit) {
            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
            needsInit = false;
        }
    }

    public void bindDataService() {
        // recyclerView, refreshLayout and adapter must be assigned before this runs. The data
        // service updates its own state before the subclass sees the action.
        dataService.bindViews(recyclerView, refreshLayout, new GetDataServiceImpl.ActionListener() {
            @Override
            public void onAction(GetDataServiceImpl.Action action) {
                dataService.onActionSelected(action);
                onDataAction(action);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public interface LazyListCallback<T> {
        void onResult(T result, List<T> itemList);
    }

}
