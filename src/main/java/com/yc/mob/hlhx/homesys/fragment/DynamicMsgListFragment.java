/*
 * Shows the current user's messages from the local database, page by page, in a swipe-refresh list
 * that can load more. onCreate makes the adapter, and onCreateView hands the injected views to the
 * base fields and binds the data service. requestData then queries a page and passes it straight
 * to its listener, in the same call, to replace or extend the adapter's list. pageNumber, pageSize
 * and requestCount are shared with the base list fragment.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.CommonListData;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.LoadListener;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.List;

public class DynamicMsgListFragment extends MessageCenterListFragment {
	/**
	 * Replaced on each requestData call. It captures that call's action, which decides whether the
	 * page replaces the list or is appended to it.
	 */
	LoadListener<CommonListData> dataCallback = null; 
	
	@InjectView(R.id.homesys_fragment_dynamicmsglist_listview)
	ScrollMoreRecyclerView mScrollMoreView;
	
	@InjectView(R.id.homesys_fragment_dynamicmsglist_container)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is set in onCreate, before onCreateView builds the views and binds the data
		// service.
		adapter = new ConsultMsgAdapter();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kw_homesys_fragment_dynamicmsglist, null);
		ButterKnife.inject(this, view);
		
		// The rest of this class works through the base fields, for example
		// recyclerView.setHasMore in requestData, so the injected views are assigned to them here.
		recyclerView = mScrollMoreView;
		refreshLayout = mSwipeRefreshLayout;
		
		bindDataService();
		dataService.setLoadMoreEnabled(true);
		return view;
	}	
	
	protected class ConsultMsgAdapter extends BaseListAdapter<BaseListResponse>{
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			if (holder instanceof ConsultMsgViewHodler) {
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
			// Every view type gets the same holder, inflated from the item layout by the
			// fragment's createViewHolder.
			return DynamicMsgListFragment.this.createViewHolder();
		}
	}
	
	public class ConsultMsgViewHodler extends RecyclerView.ViewHolder
	{
        @InjectView(R.id.homesys_fragment_dynamicmsglist_readflag)
        ImageView readflag ;
        
        @InjectView(R.id.homesys_fragment_dynamicmsglist_avatar)
        ImageView avater ;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_time)
        TextView time ;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_title)
        TextView title ;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_content)
        TextView content ;

		public ConsultMsgViewHodler(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}
	
	@Override
	public void onItemClick(int position) {
		
	}

	@Override
	public boolean isResponseValid(BaseResponse response) {
		// Casts without a type check, so the response must be a CommonListData. A page is valid
		// only when it is non-null, its totals is nonzero and its list is present. A result with
		// totals 0 is rejected and leaves the adapter unchanged.
		CommonListData data = (CommonListData) response;
		if (data != null && data.totals != 0 && data.t != null) {
			return true;
		}
		return false;
	}

	@Override
	public void requestData(final GetDataServiceImpl.Action action) {
		dataCallback = new LoadListener<CommonListData>() {

			@Override
			public void onLoaded(CommonListData t) {
				dataService.resetState();
				if (isResponseValid(t)) {
					// More remain while the rows seen so far are fewer than totals. With
					// pageNumber 1, pageSize 10, 10 items and totals 25, 10 + 10 = 20 < 25 gives
					// true. With pageNumber 1, 5 items and totals 15, 15 < 15 gives false.
					recyclerView.setHasMore((pageNumber * pageSize) + getItemList(t).size() < t.totals);

					onDataLoaded(t);
					// Any action other than LOADMORE replaces the list. LOADMORE appends this page
					// after the rows already shown.
					if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
						adapter.setPostList(getItemList(t));
					} else {
						adapter.appendPostList(getItemList(t));
					}
				}
			}

			@Override
			public void onStart() {
				// Called here only for an empty page. It resets the service state and logs, and
				// leaves the current list as it is.
				dataService.resetState();
				Logger.debug(getTag(), "获取数据失败");
			}
		};
		
		// Any action other than LOADMORE restarts from the first page and clears the request
		// count. LOADMORE keeps the current pageNumber.
		if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
			requestCount = 0;
			pageNumber = 0;
		}
		
		// messages are read from the local database page by page
		CommonListData t = GetuiDbDataManager.getInstance().queryPage((int)userService.getCurrentUser().uId, pageNumber, pageSize);
		// The query result and its list are dereferenced here, so both must be non-null. A page
		// with at least one row goes to onLoaded, and an empty page goes to onStart.
		if(t.t.size() > 0){
			dataCallback.onLoaded(t);
		}else{
			dataCallback.onStart();
		}
	}
	@Override
	public List getItemList(BaseListResponse t) {
		CommonListData commonListData = (CommonListData) t;
		return commonListData.t;
	}
	
	protected ConsultMsgViewHodler createViewHolder() {
		// Inflated with a null parent, so the item root's layout params are not resolved against a
		// parent.
		View consultmsgItem = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_fragment_dynamicmsglist_item, null);
		return new ConsultMsgViewHodler(consultmsgItem);
	}
}
