/*
 * Shows a paged list of tips for the current user, reading "type" from the fragment arguments and
 * passing it to the tip API. The base list fragment drives loading: onLoadStart sends the request
 * with the current page number, page size and shared callback, isResponseValid filters replies,
 * and getItemList hands the rows to RewardListAdapter, which fills one RewardViewHolder per tip.
 */
package com.yc.mob.hlhx.minesys.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Tip;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.RewardResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;

import java.util.List;

/**
 * 赏金列表，参数"type"：pro 收到的赏金，client 发出的赏金
 */
public class RewardListFragment extends BaseListFragment<RewardResponse, Tip> {

    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RewardListAdapter();
        // getArguments must not be null, so the fragment has to be created with a Bundle; a
        // missing "type" key leaves type null and it is sent as is.
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kw_minesys_activity_rechargelist, null);
        recyclerView = (ScrollMoreRecyclerView) root.findViewById(R.id.minesys_activity_rechargelist_listview);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.minesys_activity_rechargelist_container);
        bindDataService();
        // Turns on paging for the data service that bindDataService set up, after the list views
        // are assigned.
        dataService.setLoadMoreEnabled(true);
        showEmptyView(R.drawable.no_record, getResources().getString(R.string.no_record));
        recyclerView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onLoadStart() {
        // The user id is narrowed from long to int for the API, so an id above Integer.MAX_VALUE
        // wraps; for example 2147483648 becomes -2147483648.
        ApiClient.getInstance().tipApi.getReward(type, (int) userService.getCurrentUser().uId, pageNumber, pageSize, callback);
    }

    @Override
    public boolean isResponseValid(BaseResponse response) {
        // A reply of another type, or one whose list is null, is invalid; an empty list is still
        // valid and yields no rows.
        return response instanceof RewardResponse && ((RewardResponse) response).list != null;
    }

    @Override
    public List<Tip> getItemList(RewardResponse response) {
        return response.list;
    }

    /**
     * Taps on a tip do nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    public class RewardViewHolder extends JListViewHolder {
        TextView mAmount;
        TextView mState;
        TextView mRef1;

        public RewardViewHolder(View itemView) {
            super(itemView);
            mAmount = (TextView) itemView.findViewById(R.id.minesys_account_list_amount);
            mState = (TextView) itemView.findViewById(R.id.minesys_account_list_state);
            mRef1 = (TextView) itemView.findViewById(R.id.minesys_account_list_ref1);
        }
    }

    public class RewardListAdapter extends BaseListAdapter<Tip> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item root's layout_ attributes are not applied
            // against the RecyclerView.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.kw_minesys_account_list_item, null);
            return new RewardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only RewardViewHolder rows are filled; any other holder is left as created.
            if (holder instanceof RewardViewHolder) {
                Tip tip = objList.get(position);
                RewardViewHolder rewardHolder = (RewardViewHolder) holder;
                // tipPrice is shown through String.valueOf; type and content are set as they come
                // from the response.
                rewardHolder.mAmount.setText(String.valueOf(tip.tipPrice));
                rewardHolder.mState.setText(tip.type);
                rewardHolder.mRef1.setText(tip.content);
            }
        }
    }
}
