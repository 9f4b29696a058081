/*
 * List fragment that turns data service actions into paged requests and puts the results into a
 * shared adapter. bindDataService wires the views and fires the first INIT action. Each action
 * reaches requestData, which builds the response callback, resets paging unless it is loading
 * more, then calls the onLoadStart hook with the new callback already in place. A valid response
 * updates the has-more flag, advances pageNumber, and replaces or appends the adapter's items.
 */
package com.yc.mob.hlhx.framework.core;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.usersys.session.UserServiceImpl;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseListFragment<T extends BaseListResponse, P> extends JListFragment {

    public View emptyView;

    protected int pageNumber;

    protected int requestCount;

    protected int pageSize = 10;

    protected GetDataServiceImpl dataService = new GetDataServiceImpl();// 数据服务

    protected ScrollMoreRecyclerView recyclerView;

    protected UserService userService = new UserServiceImpl();// 用户身份服务

    protected SwipeRefreshLayout refreshLayout;

    protected Callback<T> callback;

    protected BaseListAdapter adapter;

    /**
     * Cleared by the first loadIfNeeded, so INIT is dispatched once per instance, whether binding
     * or becoming visible comes first.
     */
    boolean needsInit = true;// 是否刷新

    public void requestData(final GetDataServiceImpl.Action action) {

        // Each action replaces the previous callback, and each callback closes over its own
        // action, so a response is applied as a replace or an append according to the action that
        // asked for it.
        callback = new Callback<T>() {
            @Override
            public void success(T response, Response response2) {
                handleResponse(response, response2);
            }

            public void handleResponse(T response, Response response2) {
                // Runs first, on success and failure alike, so the data service can take the next
                // action even when a response is rejected.
                dataService.resetState();
                if (isResponseValid(response)) {
                    // Computed before onDataLoaded advances pageNumber. With pageSize 10 and
                    // totals 25, page 0 with 10 items gives 10 < 25 and page 1 gives 20 < 25. Page
                    // 2 with 5 items gives 25 < 25, which is false, so load-more stops.
                    recyclerView.setHasMore(pageNumber * pageSize + getItemList(response).size() < response.totals);
                    onDataLoaded(response);
                    // Any action other than LOADMORE replaces the adapter's list; LOADMORE appends
                    // to it.
                    if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
                        adapter.setPostList(getItemList(response));

                    } else {
                        adapter.appendPostList(getItemList(response));

                    }

                    onResponseReceived(response);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dataService.resetState();
                Logger.debug(getTag(), "获取数据失败");
            }
        };

        // An action other than LOADMORE restarts paging from page 0 before the request is made.
        if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
            requestCount = 0;
            pageNumber = 0;
        }

        onLoadStart();
    }

    public void onLoadStart() {

    }

    public void onResponseReceived(T response) {

    }

    /**
     * handleResponse calls size() on this result for each valid response, so an override must
     * return a non-null list.
     */
    public List<P> getItemList(T response) {


        return null;
    }

    public abstract boolean isResponseValid(BaseResponse response);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void showEmptyView(int iconId, String text) {
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.kw_common_emptyview, null);

        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.kw_common_emptyview_icon);
        emptyIcon.setImageResource(iconId);

        TextView emptyText = (TextView) emptyView.findViewById(R.id.kw_common_emptyview_text);
        emptyText.setText(text);

    }

    public void bindDataService() {
        dataService.bindViews(recyclerView, refreshLayout, new GetDataServiceImpl.ActionListener() {
            @Override
            public void onAction(GetDataServiceImpl.Action action) {
                dataService.onActionSelected(action);
                requestData(action);
            }
        });

        recyclerView.setAdapter(adapter);

        loadIfNeeded();
    }

    @Override
    public void onDataLoaded(BaseResponse response) {
        pageNumber++;
    }


    @Override
    public void loadData() {
        if (needLoad) {
            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
            needLoad = false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isAdded keeps the hint from dispatching before the fragment is attached; in that case,
        // the loadIfNeeded call in bindDataService does the first load.
        if (isVisibleToUser && isAdded()) {
            loadIfNeeded();
        }

        super.setUserVisibleHint(isVisibleToUser);


    }

    protected void loadIfNeeded() {
        if (needsInit) {
            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
            needsInit = false;
        }
    }

    public interface ListCallback<T> {
        void onResult(T result, List<T> itemList);
    }
}
