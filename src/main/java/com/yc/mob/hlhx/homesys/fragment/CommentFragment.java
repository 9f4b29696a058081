/*
 * Shows the paged ratings and comments for one topic in a pull-to-refresh RecyclerView that can
 * load more on scroll. onCreate installs the adapter and reads the topic id. onCreateView injects
 * the views, hands them to the base list fragment's recyclerView and refreshLayout fields, and
 * binds the data service. requestData asks ApiClient's comment API for one page, and the Retrofit
 * callback resets the data service state, updates whether more pages exist, and either replaces or
 * appends the adapter rows depending on the action.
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

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Comment;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.CommentResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.log.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentFragment extends BaseListFragment {
	
	@InjectView(R.id.expertsys_fragment_comment_listview)
	ScrollMoreRecyclerView mScrollMoreView;
	@InjectView(R.id.expertsys_fragment_comment_container)
	SwipeRefreshLayout mSwipeRefreshLayout;
	
	/**
	 * Topic whose comments are fetched. It is read once in onCreate from the "id" argument, and
	 * Bundle.getLong gives 0 when that key is absent.
	 */
	private long topicId;
	
	/**
     * 评论列表项
     */
	public class CommentViewHolder extends JListFragment.JListViewHolder {
        @InjectView(R.id.expertsys_comment_name)
        TextView nameTv;
        @InjectView(R.id.expertsys_comment_date)
        TextView dateTv;
        @InjectView(R.id.expertsys_comment_time)
        TextView timeTv;
        @InjectView(R.id.expertsys_comment_rating)
        ColoredRatingBar coloredRatingBar;
        @InjectView(R.id.expertsys_comment_content)
        TextView contentTv;
		/**
		 * Injects the five row views through the matching ViewInjector, so the item layout passed
		 * in must contain all their ids.
		 */
		public CommentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}
	
	/**
	 * Rows come from the base adapter's objList, which setPostList and appendPostList in
	 * requestData's callback fill.
	 */
	private class CommentAdapter extends BaseListAdapter<Comment> {
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder vh = null;
			// view type 0 is the empty placeholder
			if(viewType == 0) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_expertsys_listview_empty, null);
				vh = new EmptyViewHolder(view);
			} else {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_expertsys_comment_item, null);
				vh = new CommentViewHolder(view);
			}
			return vh;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if(holder instanceof CommentViewHolder) {
				// position indexes objList directly, and only comment holders reach this branch;
				// placeholder holders take the else branch.
				Comment item = objList.get(position);
				CommentViewHolder commentVH = (CommentViewHolder) holder;
				commentVH.nameTv.setText(item.clientName);
				commentVH.dateTv.setText(item.getDate());
				commentVH.timeTv.setText(item.getTime());
				commentVH.coloredRatingBar.setRating(item.rating);
				commentVH.contentTv.setText(item.content);
			} else {
				EmptyViewHolder emptyVH = (EmptyViewHolder) holder;
			}
		}
	}
	
	/**
	 * 数据为空时显示
	 */
	public class EmptyViewHolder extends RecyclerView.ViewHolder {
		
		@InjectView(R.id.expertsys_empty_img)
		ImageView emtpyImg;
		@InjectView(R.id.expertsys_empty_tv)
		TextView emptyTv;
		
		public EmptyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed into the base fragment's adapter field before any view exists, so it is in
		// place when onCreateView wires up the list.
		adapter = new CommentAdapter();
		topicId = getArguments().getLong("id");
    }

	@Override
	public void onItemClick(int position) {

	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kw_expertsys_fragment_comment, null);
        ButterKnife.inject(this, root);
        // Points the base fragment's recyclerView and refreshLayout at the injected views; this
        // must follow ButterKnife.inject, or both would still be null.
        recyclerView = mScrollMoreView;
        refreshLayout = mSwipeRefreshLayout;
        bindDataService();
        // Turns on load-more in the data service; requestData tells such requests apart by the
        // LOADMORE action.
        dataService.setLoadMoreEnabled(true);

        // Builds the placeholder from the no_comment drawable and string, then registers it as the
        // list's empty view.
        showEmptyView(R.drawable.no_comment, getResources().getString(R.string.no_comment));
        recyclerView.setEmptyView(emptyView);
        return root;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Reports page start to Umeng analytics keyed by the fragment tag; it pairs with onPageEnd
		// in onPause.
		MobclickAgent.onPageStart(getTag());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTag());
	}

	@Override
	public boolean isResponseValid(BaseResponse response) {
		// Accepts only a CommentResponse whose datas and list are non-null; an empty list still
		// counts as valid, and any other response type is rejected.
		if(response instanceof CommentResponse){
			CommentResponse res = (CommentResponse) response;
			return res != null && res.datas != null && res.datas.list != null;
		}
		return false;
	}

	@Override
	public void requestData(final GetDataServiceImpl.Action action) {
		// A new callback is built on each request so it captures this call's action.
		callback = new Callback<CommentResponse>()
		{
			@Override
			public void success(CommentResponse response, Response response2) {
				// Runs before the validity check, and failure does the same, so the data service
				// state is reset whichever way the request ends.
				dataService.resetState();
				if (isResponseValid(response)) {
					// More pages exist while the items seen so far are fewer than totals. For
					// example, pageNumber 0, pageSize 10, 10 items and totals 25 give 10 < 25,
					// which is true; pageNumber 1 with 5 items and totals 15 gives 15 < 15, which
					// is false.
					recyclerView.setHasMore(pageNumber * pageSize + response.datas.list.size() < response.datas.totals);
					onDataLoaded(response);
					// Any action other than LOADMORE, such as a refresh, replaces the rows;
					// LOADMORE appends the new page after them.
					if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
						adapter.setPostList(response.datas.list);
					} else {
						adapter.appendPostList(response.datas.list);
					}
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				dataService.resetState();
				Logger.error(getTag(), "获取评价数据失败");
			}
		};
		// Requests that are not LOADMORE restart at page 0 and clear requestCount, so the call
		// below asks for the first page.
		if(!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
			requestCount = 0;
			pageNumber = 0;
		}
		// Requests page pageNumber of size pageSize for the topic; the reply arrives later through
		// the callback above.
		ApiClient.getInstance().commentApi.getComments(topicId, pageNumber, pageSize, callback);
	}
 
}
