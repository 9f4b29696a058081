/*
 * Base activity for paged lists loaded through Retrofit. initLayout attaches the adapter and has
 * GetDataServiceImpl turn list gestures into actions. Each action goes to loadData, which builds a
 * new callback, resets paging for anything but LOADMORE, and then calls the abstract requestPage.
 * On success the callback updates the has-more flag, advances pageNumber, and either replaces or
 * appends the adapter's list.
 */
package com.yc.mob.hlhx.framework.core;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.usersys.session.UserServiceImpl;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class JListActivity<T extends BaseListResponse, P> extends BaseFragmentActivity{

    protected SwipeRefreshLayout refreshLayout;
    protected ScrollMoreRecyclerView recyclerView;

    protected Titlebar titleBar;

    protected GetDataServiceImpl dataService = new GetDataServiceImpl();
    protected UserService userService = new UserServiceImpl();

    protected retrofit.Callback<T> callback;
    protected BaseListAdapter adapter;

    /**
     * Items per page; pageNumber counts the pages loaded since the last reset.
     */
    protected int pageSize = 10;
    protected int offset;
    protected int pageNumber;

    public View emptyView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only inflates and fills emptyView; attaching it to a layout is left to the caller.
     */
    public void showEmptyView(int resId, String msg) {
        emptyView = LayoutInflater.from(activity).inflate(R.layout.kw_common_emptyview, null);
        ((ImageView) emptyView.findViewById(R.id.kw_common_emptyview_icon)).setImageResource(resId);
        ((TextView) emptyView.findViewById(R.id.kw_common_emptyview_text)).setText(msg);
    }

    /**
     * recyclerView, refreshLayout and adapter must be assigned before this runs, since setupList
     * dereferences recyclerView and binds the current adapter.
     */
    public void initLayout() {
        setupList();
    }

    private void setupList() {

        recyclerView.setAdapter(adapter);

        dataService.bindViews(recyclerView, refreshLayout, new GetDataServiceImpl.ActionListener() {
            @Override
            public void onAction(GetDataServiceImpl.Action action) {
                // The data service is told about the action before loadData starts the request for
                // it.
                dataService.onActionSelected(action);
                loadData(action);
            }
        });
    }

    public void loadData(final GetDataServiceImpl.Action action) {

        callback = new retrofit.Callback<T>() {
            @Override
            public void success(T response, Response response2) {
                handleSuccess(response, response2);
            }

            public void handleSuccess(T response, Response response2) {
                // State is reset on success and on failure alike, before the response is checked.
                dataService.resetState();
                if (checkResponse(response)) {
                    // More pages exist while loaded pages times pageSize plus this page's size is
                    // below totals. For example, pageNumber 1, pageSize 10, 10 items and totals 25
                    // give 20 < 25, so it is true; on the next page, 2*10+5 = 25 is not below 25.
                    recyclerView.setHasMore(pageNumber * pageSize + extractList(response).size() < response.totals);
                    // Runs after the has-more check, which must still see the count of earlier
                    // pages.
                    onPageLoaded(response);

                    // Refresh and other actions replace the list; only LOADMORE appends to it.
                    if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
                        adapter.setPostList(extractList(response));
                    } else {
                        adapter.appendPostList(extractList(response));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dataService.resetState();
                // Failure only logs; the list and paging counters stay unchanged.
                Logger.error(getPageName(), "获取数据失败");
            }
        };

        // Paging restarts at page 0 for every action except LOADMORE, which continues from the
        // current pageNumber.
        if(!action.equals(GetDataServiceImpl.Action.LOADMORE)){
            offset = 0;
            pageNumber = 0;
        }

        requestPage();
    }

    /**
     * Overrides must call super, or pageNumber stops advancing and has-more is computed from page
     * 0.
     */
    public void onPageLoaded(BaseResponse response) {
        pageNumber++;
    }

    public abstract void onItemClick(int position);

    /**
     * Returning false skips the has-more update, the page count and the list update.
     */
    public abstract boolean checkResponse(BaseListResponse response);

    public abstract List<P> extractList(T response);

    public abstract void requestPage();


    public class JListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public JListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the holder's position to onItemClick; long clicks return false and are not
            // consumed.
            onItemClick(getPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    public interface ListCallback<T> {
        void onResult(T result, List<T> list);
    }
}
