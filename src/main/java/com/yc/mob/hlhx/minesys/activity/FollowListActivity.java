/*
 * Shows a paged, pull-to-refresh list of the experts the current user follows, built on the
 * JListActivity base. onCreate puts the injected views and a FollowListAdapter into the base
 * class's fields and dispatches the INIT action. The overridden hooks requestPage, checkResponse
 * and extractList feed the base's paging with the following-experts API. The adapter fills each
 * FollowListViewHolder with name, summary, rounded avatar and tags, and a tapped row opens that
 * expert's detail by the id getItemId returns. onResume and onPause report page start and end to
 * Umeng's MobclickAgent.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.homesys.tag.TagViewBuilder;

import java.util.List;

/**
 * 描述：关注的人
 */
public class FollowListActivity extends JListActivity {

    @InjectView(R.id.minesys_activity_followlist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.minesys_activity_followlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    TagViewBuilder tagRenderer;

    /**
     * This initializer runs when the activity instance is constructed, before onCreate, so the
     * service manager must already be available at that point.
     */
    ExpertWarningService followService = JApplication.getServiceManager().getService(ExpertWarningService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_followlist);
        // These are the base class's adapter, refreshLayout and recyclerView fields, and all three
        // are set before initLayout and the INIT dispatch run.
        adapter = new FollowListAdapter();
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        initLayout();
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        // Builds the placeholder from the no-follow image and text, then attaches it to the list.
        showEmptyView(R.drawable.no_follow, getResources().getString(R.string.no_follow));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public boolean checkResponse(BaseListResponse response) {
        ExpertResponse pagedResp = (ExpertResponse) response;
        // A reply is valid only when the response, its pros block and the expert list are all
        // non-null; an empty list still passes.
        boolean success = pagedResp != null && pagedResp.pros != null
                && pagedResp.pros.expertList != null;
        if (success) {
            // Copies the nested count up to the top-level totals field, and only for valid
            // replies.
            pagedResp.totals = pagedResp.pros.totals;
        }
        return success;
    }

    @Override
    public List extractList(BaseListResponse response) {
        // Dereferences pros without a check, so it relies on checkResponse having returned true
        // for this response.
        ExpertResponse pagedResp = (ExpertResponse) response;
        return pagedResp.pros.expertList;
    }

    // Requests the current page of experts the user follows
    @Override
    public void requestPage() {
        ApiClient.getInstance().proApi.getFollowingExperts(userService.getCurrentUser().uId, pageNumber, pageSize, callback);
    }

    @Override
    public void onItemClick(int position) {
        // getItemId yields the expert's uId rather than the position, so this opens the tapped
        // expert's detail together with the current user's id.
        followService.openExpertDetail(this, userService.getCurrentUser().uId, adapter.getItemId(position));
    }

    @Override
    public String getPageName() {
        return "FollowList";
    }

    public class FollowListAdapter extends BaseListAdapter<Expert> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's XML layout params are not
            // resolved against the RecyclerView.
            View itemView = LayoutInflater.from(FollowListActivity.this).inflate(R.layout.kw_minesys_followlist_item, null);
            return new FollowListViewHolder(itemView);
        }


        @Override
        public long getItemId(int position) {
            Expert expert = objList.get(position);
            return expert.uId;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof FollowListViewHolder) {

                // The tag builder is created lazily on the first bind and reused for every row
                // after that.
                if (tagRenderer == null) {
                    tagRenderer = new TagViewBuilder();
                }
                final Expert expert = objList.get(position);

                FollowListViewHolder followHolder = (FollowListViewHolder) holder;

                followHolder.mNameTV.setText(expert.nickName);
                followHolder.mIntroTv.setText(expert.uiSummary);
                int avatarSize = JApplication.getServiceManager().dpToPx(60.0F);
                ImageLoaderHelper.displayRoundedImage(followHolder.mAvatarImg,
                        expert.uiIcon, avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);

                // A recycled holder still carries the previous expert's tag views, so they are
                // cleared before the new tags are added.
                followHolder.mTagLayout.removeAllViews();
                tagRenderer.addTags(FollowListActivity.this, followHolder.mTagLayout, expert.tags);
            }
        }
    }

    public class FollowListViewHolder extends JListActivity.JListViewHolder {

        @InjectView(R.id.minesys_followlist_avatar)
        ImageView mAvatarImg;

        @InjectView(R.id.minesys_followlist_name)
        TextView mNameTV;

        @InjectView(R.id.minesys_followlist_introduction)
        TextView mIntroTv;

        @InjectView(R.id.minesys_followlist_taglayout)
        LinearLayout mTagLayout;

        public FollowListViewHolder(View viewItem) {
            super(viewItem);
            // Runs the generated injector to fill the four view fields from this row's view.
            ButterKnife.inject(this, viewItem);
        }
    }

    @Override
    public void initData() {
        setToolbarTitle("关注的人");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getPageName());
    }
}
