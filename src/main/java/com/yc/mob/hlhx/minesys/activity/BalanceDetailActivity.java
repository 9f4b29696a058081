/*
 * Shows the current user's payment history as a paged list with pull-to-refresh and load-more.
 * onCreate wires the injected views and a row adapter into the inherited list machinery, then
 * dispatches INIT. requestPage fetches one page using the inherited pageNumber and pageSize.
 * checkResponse decides whether a reply is usable, and extractList pulls its rows out. The adapter
 * formats each Detail into a row, signing the amount by its type.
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

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.PaymentDetailsResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.framework.core.TargetClass;

import java.util.List;

/**
 * Opening this screen goes through BaseFragmentActivity.LoginActivityInterceptor. requestPage()
 * depends on getCurrentUser() returning a user.
 */
@TargetClass(targetClass = BaseFragmentActivity.LoginActivityInterceptor.class)
public class BalanceDetailActivity extends JListActivity<PaymentDetailsResponse, PaymentDetailsResponse.Detail> {

    @InjectView(R.id.minesys_activity_balancedetail_container)
    SwipeRefreshLayout               mSwipeRefreshLayout;
    @InjectView(R.id.minesys_activity_balancedetail_listview)
    ScrollMoreRecyclerView           mScrollMoreRecyclerView;

    /**
     * The service is looked up once, when the activity instance is created. requestPage reads the
     * current user through it on every page.
     */
    UserService                      userService4 = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balancedetail);
        // The injected views are read right after setContentView, so they must already be bound
        // here. refreshLayout, recyclerView and adapter are inherited fields, and they are set
        // before initLayout() and the INIT dispatch use them.
        this.refreshLayout = mSwipeRefreshLayout;
        this.recyclerView = mScrollMoreRecyclerView;
        this.adapter = new BanlanceDetailAdapter();
        recyclerView.setAdapter(adapter);
        initLayout();
        // Load-more is switched on before INIT, so that paging is already enabled when the first
        // load runs.
        this.dataService.setLoadMoreEnabled(true);
        this.dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        // The empty view is configured with the no-detail image and text. Then the inherited
        // emptyView is attached to the recycler view.
        showEmptyView(R.drawable.no_detail, getResources().getString(R.string.no_detaile));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.minesys_balance_detail));

    }

    /**
     * A reply is rejected if it is null, has a null list, or reports totals equal to 0. For
     * example, totals 0 with any list gives false. The cast assumes every response routed here is
     * a PaymentDetailsResponse.
     */
    @Override
    public boolean checkResponse(BaseListResponse response) {
        PaymentDetailsResponse paymentDetailsResponse = (PaymentDetailsResponse) response;
        return paymentDetailsResponse != null && paymentDetailsResponse.totals != 0 && paymentDetailsResponse.paymentDetails != null;
    }

    /**
     * Returns the reply's own list as is. It relies on checkResponse having already ruled out a
     * null list.
     */
    @Override
    public List<PaymentDetailsResponse.Detail> extractList(PaymentDetailsResponse response) {
        return ((PaymentDetailsResponse) response).paymentDetails;
    }

    @Override
    public void requestPage() {
        // The reply goes to the inherited callback. A null current user makes the uId read throw
        // before any request is sent.
        ApiClient.getInstance().paymentApi.getPaymentDetails(userService4.getCurrentUser().uId, pageNumber, pageSize, this.callback);
    }

    /**
     * Rows have no click action on this screen.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public String getPageName() {

        return "BalanceDetailActivity";
    }

    /**
     * Maps the two known Detail.types values to a signed amount text.
     */
    protected class BanlanceDetailAdapter extends BaseListAdapter<PaymentDetailsResponse.Detail> {
        private final String TYPE_CHARGE = "charge";
        private final String TYPE_CREDIT = "credit";

        protected BanlanceDetailAdapter() {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The base adapter's binding runs first. The row-specific fields below are only filled
            // for BalanceDetailListViewHolder instances.
            super.onBindViewHolder(holder, position);
            if (holder instanceof BalanceDetailListViewHolder) {
                BalanceDetailListViewHolder balanceDetailListViewHolder = (BalanceDetailListViewHolder) holder;
                PaymentDetailsResponse.Detail balanceDetail = getObjList().get(position);
                // The balance is inserted into a string resource template, not shown raw.
                String balance = getResources().getString(R.string.minesys_balancedetail_balance, balanceDetail.balance);
                String type = balanceDetail.ref1;
                // For example, types "charge" with charge 20 shows "-20", and types "credit" with
                // credit 20 shows "+20". Any other types value leaves moneyTv as it was.
                if (TYPE_CHARGE.equals(balanceDetail.types)) {
                    balanceDetailListViewHolder.moneyTv.setText("-" + balanceDetail.charge);
                } else if (TYPE_CREDIT.equals(balanceDetail.types)) {
                    balanceDetailListViewHolder.moneyTv.setText("+" + balanceDetail.credit);
                }
                // The type label shows ref1, not the types field used for the sign.
                balanceDetailListViewHolder.typeTv.setText(type);
                balanceDetailListViewHolder.timeTv.setText(balanceDetail.create_time);
                balanceDetailListViewHolder.banlanceTv.setText(balance);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row is not attached to the list here.
            View view = LayoutInflater.from(BalanceDetailActivity.this).inflate(R.layout.activity_balancedetail_item, null);
            return new BalanceDetailListViewHolder(view);
        }

    }

    protected class BalanceDetailListViewHolder extends JListActivity.JListViewHolder {
        @InjectView(R.id.minesys_balancedetail_money)
        TextView moneyTv;
        @InjectView(R.id.minesys_balancedetail_type)
        TextView typeTv;
        @InjectView(R.id.minesys_balancedetail_time)
        TextView timeTv;
        @InjectView(R.id.minesys_balancedetail_banlance)
        TextView banlanceTv;

        public BalanceDetailListViewHolder(View itemView) {
            super(itemView);
            // Binds the four TextViews of this row through the holder's injector.
            ButterKnife.inject(this, itemView);
        }
    }
}
