/*
 * Lists the experts linked to one coupon, paged, with pull-to-refresh and load-more. onCreate
 * reads the "coupon_id" extra and only wires the adapter, views and inherited data service and
 * dispatches INIT when the id is non-empty. requestPage parses the id and asks for one page.
 * checkResponse and extractExperts validate the reply and take out its expert list. Each row shows
 * an avatar, counts and tags, and a tap opens that expert's detail page.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.CouponExpertResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.common.widget.SingleLineFlowLayout;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.homesys.tag.TagViewBuilder;

import java.util.List;

public class CouponExpertListActivity extends JListActivity<CouponExpertResponse, Expert> {

	@InjectView(R.id.minesys_activity_couponexpertlist_container)
	SwipeRefreshLayout	mSwipeRefreshLayout;
	@InjectView(R.id.minesys_activity_couponexpertlist_listview)
	ScrollMoreRecyclerView			mScrollMoreRecyclerView;

	private ExpertWarningService		expertService	= JApplication.getServiceManager().getService(ExpertWarningService.class);
	/**
	 * Kept as the raw string from the intent. It is parsed into a long on every page request.
	 */
	private String	couponId;
	/**
	 * Created on first bind and then shared by every row of the adapter.
	 */
	private TagViewBuilder	tagRenderer;
	
	@Override
	public List<Expert> extractList(CouponExpertResponse response) {
		return extractExperts((CouponExpertResponse) response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_minesys_activity_couponexpertlist);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			couponId = extras.getString("coupon_id");
			// Without a non-empty coupon id no adapter is set and no load starts, so the screen
			// stays empty.
			if (!TextUtils.isEmpty(couponId)) {
				adapter = new SearchResultAdapter();
				refreshLayout = mSwipeRefreshLayout;
				recyclerView = mScrollMoreRecyclerView;
				initLayout();
				dataService.setLoadMoreEnabled(true);
				dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
			}
		}
	}

	@Override
	public boolean checkResponse(BaseListResponse response) {
		CouponExpertResponse couponExpertResponse = (CouponExpertResponse) response;
		// A reply counts as usable only if the response, its data and data.list are all non-null.
		// An empty list still passes.
		return couponExpertResponse != null && couponExpertResponse.data != null && couponExpertResponse.data.list != null;
	}

	/**
	 * 获取返回结果的专家列表
	 * 
	 * @param response
	 * @return
	 */
	public List<Expert> extractExperts(CouponExpertResponse response) {
		// Assumes data is non-null. checkResponse makes that check first.
		return response.data.list;
	}

	@Override
	public void requestPage() {
		try {
			// A non-numeric id, for example "abc", makes Long.valueOf throw. The exception is
			// logged under the page name and no request is sent.
			ApiClient.getInstance().userApi.getExpertCoupons(Long.valueOf(couponId).longValue(), pageNumber, pageSize, callback);
		} catch (Exception e) {
			Log.e(getPageName(), e.getMessage());
		}
	}

	@Override
	public void onItemClick(int position) {
		// The position indexes the adapter's list directly. The detail page gets both the current
		// user's id and the expert's id.
		Expert expert = (Expert) adapter.getObjList().get(position);
		expertService.openExpertDetail(this, userService.getCurrentUser().uId, expert.uId);
	}

	@Override
	public String getPageName() {
		return "couponexpertList";
	}

	@Override
	public void initData() {
		setToolbarTitle("智客列表");
	}

	public class SearchResultViewHolder extends JListViewHolder {
		@InjectView(R.id.homesys_search_content)
		LinearLayout			mContentLayout;
		@InjectView(R.id.homesys_search_result_item_avatar)
		CircleImageView			mAvatarImgView;
		@InjectView(R.id.homesys_search_result_item_name)
		TextView				mNameTv;
		@InjectView(R.id.expertsys_activity_tag_recommendTagLayout)
		// 标签容器
		SingleLineFlowLayout	tagsLayout;
		@InjectView(R.id.homesys_search_result_item_title)
		TextView				mTitleTv;
		@InjectView(R.id.homesys_search_result_consult_cnt)
		TextView				mConsulCntTv;
		@InjectView(R.id.homesys_search_result_follower_cnt)
		TextView				mFollowerCntTv;

		public SearchResultViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	public class SearchResultAdapter extends BaseListAdapter<Expert> {

		/**
		 * The screen width in pixels, passed as both the width and the height of each avatar load.
		 */
		private int	width		= JApplication.getServiceManager().getScreenWidth();
		private int	height		= (int) (JApplication.getServiceManager().getScreenHeight() * 0.4);
		private int	avatarWidth	= JApplication.getServiceManager().dpToPx(60.0F);

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(CouponExpertListActivity.this).inflate(R.layout.kw_homesys_search_result_new_item, null);
			return new SearchResultViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof SearchResultViewHolder) {
				SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;

				final Expert expertItem = (Expert) objList.get(position);
				// Each row's content is stretched to the current screen width at bind time.
				viewHolder.mContentLayout.getLayoutParams().width = JApplication.getServiceManager().getScreenWidth();
				ImageLoaderHelper.displayImage(viewHolder.mAvatarImgView, expertItem.uiIcon, width, width, R.drawable.kw_common_util_avatar_default);
				viewHolder.mNameTv.setText(expertItem.nickName);
				viewHolder.mTitleTv.setText(expertItem.uiTitle);
				// The consult and follower counts are inserted into string resource templates.
				viewHolder.mConsulCntTv.setText(getString(R.string.braintrust_list_consult_cnt, expertItem.consultNum));
				viewHolder.mFollowerCntTv.setText(getString(R.string.braintrust_list_follwer_cnt, expertItem.followerAcct));

				// Created lazily here because the adapter binds rows only after the activity
				// exists. It is reused for all later rows.
				if (tagRenderer == null) {
					tagRenderer = new TagViewBuilder();
				}
				// Adds the expert's tags into this row's flow layout.
				tagRenderer.addTags(CouponExpertListActivity.this, viewHolder.tagsLayout, expertItem.tags);
			}
		}

		@Override
		public long getItemId(int position) {
			// Uses the expert's uId as the row id, so two rows for the same expert get the same
			// id.
			return objList.get(position).uId;
		}
	}
}
