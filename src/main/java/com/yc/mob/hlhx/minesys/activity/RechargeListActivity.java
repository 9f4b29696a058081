/*
 * Shows the current user's recharge history as a paged, pull-to-refresh list. Each page is
 * requested for the current user's uId using the base class's pageNumber and pageSize. A reply is
 * accepted by checkResponse only when its dpshis list is present, and extractList then returns
 * that list for the adapter. Every row shows the credit, a fixed success label, two reference
 * strings and the log date.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Recharge;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.RechargeResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;

import java.util.List;

/**
 * Recharge history list. The base class pages through it using the adapter, refresh layout and
 * recycler view assigned in onCreate, and it fetches each page through requestPage.
 */
public class RechargeListActivity extends JListActivity
{
    @InjectView(R.id.minesys_activity_rechargelist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    @InjectView(R.id.minesys_activity_rechargelist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private UserService accountService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_rechargelist);

        // These three base-class fields are set before initLayout and the INIT action, because the
        // base class lays out and loads the list through them.
        this.adapter = new RechargeListAdapter();
        this.refreshLayout = mSwipeRefreshLayout;
        this.recyclerView = mScrollMoreRecyclerView;

        initLayout();
        // Loading beyond the first page is switched on before the first load is dispatched.
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);

        // The empty view is prepared with the no-record image and text, then attached to the
        // recycler so there is a view to show when the history is empty.
        showEmptyView(R.drawable.no_record, getResources().getString(R.string.no_record));
        mScrollMoreRecyclerView.setEmptyView(emptyView);
    }

    protected String getListTitle()
    {
        return "充值记录";
    }

    @Override
    public boolean checkResponse(BaseListResponse baseListResponse)
    {
        boolean checked = false;
        // The cast throws ClassCastException for any other response type. A null response passes
        // the cast and is rejected below.
        RechargeResponse response = (RechargeResponse) baseListResponse;
        if (response != null && response.dpshis != null && response.dpshis.list != null)
        {
            checked = true;
        }
        if (checked)
        {
            // Lifts dpshis.totals to the response's own totals field, so code that handles it as a
            // BaseListResponse sees the nested value.
            response.totals = response.dpshis.totals;
        }
        return checked;
    }

    @Override
    public List<Recharge> extractList(BaseListResponse response)
    {
        // Only valid after checkResponse has returned true; otherwise response, dpshis or the list
        // may be null.
        return ((RechargeResponse) response).dpshis.list;
    }

    @Override
    public void requestPage()
    {
        // Sends the base class's pageNumber, pageSize and callback together with the current
        // user's uId. Each call fetches one page.
        ApiClient.getInstance().paymentApi.getRechargeList(accountService.getCurrentUser().uId, pageNumber, pageSize, callback);
    }

    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    public class RechangeListViewHolder extends JListViewHolder
    {
        @InjectView(R.id.minesys_account_list_amount)
        TextView mAmount;
        @InjectView(R.id.minesys_account_list_state)
        TextView mState;
        @InjectView(R.id.minesys_account_list_ref2)
        TextView mRef2;
        @InjectView(R.id.minesys_account_list_ref1)
        TextView mRef1;
        @InjectView(R.id.minesys_account_list_create_time)
        TextView createTime;

        public RechangeListViewHolder(View itemView)
        {
            super(itemView);
            // Fills this row's five TextViews from itemView.
            ButterKnife.inject(this, itemView);
        }
    }

    public class RechargeListAdapter extends BaseListAdapter<Recharge>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The row is inflated without a parent, then wrapped in a holder that binds its views
            // when it is constructed.
            View itemView = LayoutInflater.from(RechargeListActivity.this).inflate(R.layout.kw_minesys_account_list_item, null);
            RechangeListViewHolder listviewHolder = new RechangeListViewHolder(itemView);
            return listviewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // A holder of any other type is left as it is.
            if (holder instanceof RechangeListViewHolder)
            {
                Recharge recharge = objList.get(position);
                RechangeListViewHolder recyclerViewHolder = (RechangeListViewHolder) holder;
                recyclerViewHolder.mAmount.setText(String.valueOf(recharge.credit));
                // Every row shows the same state text, whatever the record holds.
                recyclerViewHolder.mState.setText("成功");
                recyclerViewHolder.mRef1.setText(recharge.ref1);
                recyclerViewHolder.mRef2.setText(recharge.ref2);
                recyclerViewHolder.createTime.setText(recharge.logDate);
            }
        }
    }

    /**
     * This name is passed to the analytics page start and end calls in onResume and onPause.
     */
    @Override
    public String getPageName()
    {
        return "RechargeList";
    }

    @Override
    public void initData()
    {
        this.setToolbarTitle(getListTitle());
    }
}
