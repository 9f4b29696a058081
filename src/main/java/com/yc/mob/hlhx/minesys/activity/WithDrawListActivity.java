/*
 * Shows the user's withdrawal history as a paged, pull-to-refresh list built on JListActivity.
 * onCreate sets the layout, puts the adapter, swipe layout and recycler view into inherited
 * fields, and dispatches the INIT action. requestPage fetches a page through ApiClient's payment
 * API. checkResponse accepts a response only when its nested wdwhis list is present, and
 * extractList hands that list over. The adapter binds each WithDraw to a row and maps its dbtSta
 * code to a status label and color.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.res.ColorStateList;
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
import com.yc.mob.hlhx.common.http.bean.WithDraw;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.WithdrawListResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;

import java.util.List;

public class WithDrawListActivity extends JListActivity {

    @InjectView(R.id.minesys_activity_withdrawlist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.minesys_activity_withdrawlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_withdrawlist);
        // The inherited adapter, refreshLayout and recyclerView fields are all filled before
        // initLayout() runs. The injected views must already be set when they are read here.
        adapter = new RechargeListAdapter();
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        initLayout();
        // Paging is switched on before the INIT action is dispatched.
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        // The no-record placeholder is built first, and the resulting emptyView is then attached
        // to the list.
        showEmptyView(R.drawable.no_record,getResources().getString(R.string.no_record));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public boolean checkResponse(final BaseListResponse resp) {
        WithdrawListResponse response = (WithdrawListResponse) resp;
        // A response is accepted only when it, its wdwhis wrapper and the wrapped list are all
        // non-null. An empty list still passes.
        boolean flag = response != null && response.wdwhis != null && response.wdwhis.list != null;
        if (flag) {
            // The total from the nested wdwhis object is copied up into the generic totals field
            // of the response.
            response.totals = response.wdwhis.totals;
        }
        return flag;
    }

    @Override
    public List extractList(final BaseListResponse resp) {
        WithdrawListResponse response = (WithdrawListResponse) resp;
        return response.wdwhis.list;
    }

    @Override
    public String getPageName() {
        return "WithDrawList";
    }

    @Override
    public void initData() {
        setToolbarTitle(getListTitle());
    }

    /**
     * initData passes this string to the toolbar, so a subclass can override it to change the
     * title.
     */
    protected String getListTitle() {
        return "提现记录";
    }

    /**
     * Tapping a withdrawal row does nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    // Requests the current page of withdrawal records
    @Override
    public void requestPage() {
        // pageNumber, pageSize and callback are inherited, so paging position and response
        // handling are kept in JListActivity.
        ApiClient.getInstance().paymentApi.getWithdrawList(pageNumber, pageSize, callback);
    }

    public class WithDrawListViewHolder extends JListViewHolder {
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
        /**
         * The state label's original colors are kept so each bind can restore them before applying
         * a status color.
         */
        final ColorStateList mStateDefaultColors;

        public WithDrawListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Read right after injection, before any bind has changed the color.
            mStateDefaultColors = mState.getTextColors();
        }
    }

    public class RechargeListAdapter extends BaseListAdapter<WithDraw> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(WithDrawListActivity.this);
            // The view is inflated with a null parent, so the layout_ attributes on the item
            // layout's root are not applied.
            View view = inflater.inflate(R.layout.kw_minesys_account_list_item, null);
            WithDrawListViewHolder viewHolder = new WithDrawListViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof WithDrawListViewHolder) {
                // Rows are recycled, so each bind first resets the label to "成功" with the saved
                // colors. Without this, a holder that last showed a "D" row would keep "已到账" and
                // font_03 for a row whose dbtSta is null. mRef2 shows dbtId, not a ref2 field.
                WithDraw withDraw = objList.get(position);
                ((WithDrawListViewHolder) viewHolder).mAmount.setText(String.valueOf(withDraw.charge));
                ((WithDrawListViewHolder) viewHolder).mState.setText("成功");
                ((WithDrawListViewHolder) viewHolder).mState.setTextColor(((WithDrawListViewHolder) viewHolder).mStateDefaultColors);
                // Any other dbtSta, including null, keeps the default text and the layout's text
                // color.
                if("E".equals(withDraw.dbtSta)){
                    ((WithDrawListViewHolder) viewHolder).mState.setText("提现失败");
                    ((WithDrawListViewHolder) viewHolder).mState.setTextColor(getResources().getColor(R.color.font_04));
                }else if("R".equals(withDraw.dbtSta)){
                    ((WithDrawListViewHolder) viewHolder).mState.setText("2个工作日内到账");
                    ((WithDrawListViewHolder) viewHolder).mState.setTextColor(getResources().getColor(R.color.font_02));
                }else if("D".equals(withDraw.dbtSta)){
                    ((WithDrawListViewHolder) viewHolder).mState.setText("已到账");
                    ((WithDrawListViewHolder) viewHolder).mState.setTextColor(getResources().getColor(R.color.font_03));
                }
                ((WithDrawListViewHolder) viewHolder).mRef1.setText(withDraw.ref1);
                ((WithDrawListViewHolder) viewHolder).mRef2.setText(withDraw.dbtId);
                ((WithDrawListViewHolder) viewHolder).createTime.setText(withDraw.createTime);
            }
        }
    }
}
