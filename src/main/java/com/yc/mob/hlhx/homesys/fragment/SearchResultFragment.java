/*
 * Shows paged expert search results for a keyword taken from the fragment arguments, with a header
 * that switches between two sort keys. onCreateView hands the swipe layout, list and adapter to
 * the BaseListFragment fields, and the overrides build each request and unpack each reply:
 * onLoadStart sends it, isResponseValid and getItemList read the ExpertResponse, and
 * onResponseReceived updates the header. The current sort key is kept in step in three places: the
 * orderType field, the tag on mOrderTypeTv, and the other key on mOrderTypeOptionTv's tag.
 * Choosing the other sort or calling search issues a REFRESH load with the stored keywords.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.request.SearchRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.common.widget.SingleLineFlowLayout;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.homesys.tag.TagViewBuilder;

import java.util.List;

public class SearchResultFragment extends BaseListFragment {
    @InjectView(R.id.minesys_activity_search_result_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.minesys_activity_resultlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    @InjectView(R.id.minesys_activity_search_order_type)
    TextView mOrderTypeTv;

    @InjectView(R.id.minesys_activity_header)
    ViewGroup mHeaderView;

    @InjectView(R.id.minesys_activity_search_order_option)
    TextView mOrderTypeOptionTv;

    @InjectView(R.id.minesys_activity_search_result)
    TextView mSearchResultDescTv;

    private ExpertResponse expertResponse;
    private String searchKeywords;
    private String sortOrder="desc";
    /**
     * The two sort keys are sent as the request type, and each has a label shown in the header
     * while that key is active.
     */
    private String consultCountSortKey = "srv_num";
    private String complexSortKey = "complex";
    private String consultCountSortLabel = "咨询次数排序";
    private String complexSortLabel = "综合排序";
    /**
     * Starts on the complex key, matching the tag that onCreateView puts on mOrderTypeTv.
     */
    private String orderType = complexSortKey;
    private ExpertWarningService expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle; a missing "keywords" entry falls
        // back to the empty string.
        Bundle bundle = getArguments();
        searchKeywords = bundle.getString("keywords", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kw_minesys_activity_search_result_list, null);
        ButterKnife.inject(this, root);

        // The injected views and a new adapter are placed in the base-class fields before
        // bindDataService runs and load-more is switched on.
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        adapter = new SearchResultAdapter();
        bindDataService();
        dataService.setLoadMoreEnabled(true);
        // showEmptyView only builds emptyView, so it has to run before setEmptyView reads that
        // field.
        showEmptyView(R.drawable.kw_mainsys_search_no_result, getResources().getString(R.string.no_search_result));
        recyclerView.setEmptyView(emptyView);

        // Each tag holds the sort key its view stands for; orderTypeOptionSelected reads
        // mOrderTypeTv's tag to decide which direction to switch.
        mOrderTypeTv.setTag(complexSortKey);
        mOrderTypeOptionTv.setTag(consultCountSortKey);

        // Any touch on the list hides the sort option, and returning false leaves scrolling and
        // item clicks to the list.
        mScrollMoreRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mOrderTypeOptionTv.setVisibility(View.GONE);
                return false;
            }
        });

        return root;
    }

    @Override
    public void showEmptyView(int emptyIconResId, String emptyText) {
        // The view is only built and stored here; it gets attached when onCreateView passes it to
        // setEmptyView.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.kw_common_emptyview, null);
        ((ImageView) emptyView.findViewById(R.id.kw_common_emptyview_icon)).setImageResource(emptyIconResId);
        ((TextView) emptyView.findViewById(R.id.kw_common_emptyview_text)).setText(emptyText);
    }

    @Override
    public boolean isResponseValid(BaseResponse response) {
        ExpertResponse expertResponse=(ExpertResponse)response;
        // A response is valid only when it and its pros payload are both non-null. getItemList
        // dereferences pros without checking.
        return expertResponse != null && expertResponse.pros != null;
    }

    @Override
    public void onLoadStart() {
        // cp is the base class's current page number, and ps fixes each page at ten experts.
        SearchRequest request = new SearchRequest();
        request.cp = pageNumber;
        request.ps = 10;
        request.keywords = searchKeywords;
        request.type = orderType;

        // order is sent only when sortOrder is non-blank; nothing in this class changes it from
        // "desc".
        if (!CommonUtils.isBlank(sortOrder)) {
            request.order = sortOrder;
        }

        // The reply goes to the base class's callback, which leads to the validity check and item
        // extraction below.
        ApiClient.getInstance().searchApi.search(request, callback);
    }

    @Override
    public void onResponseReceived(BaseListResponse response) {
        // Visibility is decided from the adapter's list rather than the response, so the header
        // appears only when the adapter already holds at least one expert.
        if (adapter.getObjList() != null && adapter.getObjList().size() > 0) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
        mSearchResultDescTv.setText(getString(R.string.minesys_activity_search_result, response.totals));
    }

    @Override
    public List getItemList(BaseListResponse response) {
        return ((ExpertResponse) response).pros.expertList;
    }

    @OnClick(R.id.minesys_activity_search_order_type_layout)
    public void orderTypeSelected() {
        // Clicking the sort header toggles the alternative option between shown and hidden.
        mOrderTypeOptionTv.setVisibility(mOrderTypeOptionTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.minesys_activity_search_order_option)
    public void orderTypeOptionSelected() {
        mOrderTypeOptionTv.setVisibility(View.GONE);

        // Example: with the tag "complex", the header switches to the consult-count label and
        // orderType becomes "srv_num", while the option shows the complex label tagged "complex".
        // The comparison ignores case, and mOrderTypeTv's tag must have been set in onCreateView.
        if (complexSortKey.equalsIgnoreCase(mOrderTypeTv.getTag().toString())) {
            switchOrderType(consultCountSortKey, consultCountSortLabel, complexSortKey, complexSortLabel);
        } else {
            switchOrderType(complexSortKey, complexSortLabel, consultCountSortKey, consultCountSortLabel);
        }

        // Reloads with the unchanged keywords so the list is fetched again under the new
        // orderType.
        search(searchKeywords);
    }

    /**
     * Writes the chosen key to the header's text, its tag and the orderType field, and gives the
     * other key to the option view, keeping all three in step.
     */
    private void switchOrderType(String orderType, String orderTypeLabel, String orderTypeOption, String orderTypeOptionLabel) {
        mOrderTypeTv.setText(orderTypeLabel);
        mOrderTypeTv.setTag(orderType);
        this.orderType = orderType;

        mOrderTypeOptionTv.setText(orderTypeOptionLabel);
        mOrderTypeOptionTv.setTag(orderTypeOption);
    }

    @Override
    public void onItemClick(int position) {
        mOrderTypeOptionTv.setVisibility(View.GONE);

        // position indexes the adapter's list, and 0L is passed as the first id when the expert
        // detail screen is opened.
        Expert expert = (Expert) (adapter.getObjList().get(position));
        if (expert != null) {
            expertService.openExpertDetail(getActivity(), 0L, expert.uId);
        }
    }

    /**
     * Stores the keywords first so that onLoadStart, including later page loads, sends the new
     * term.
     */
    public void search(String keywords) {
        this.searchKeywords = keywords;
        requestData(GetDataServiceImpl.Action.REFRESH);
    }

    public class SearchResultViewHolder extends JListFragment.JListViewHolder {
        @InjectView(R.id.homesys_search_content)
        LinearLayout mContentLayout;

        @InjectView(R.id.homesys_search_result_item_avatar)
        CircleImageView mAvatarImgView;
        @InjectView(R.id.homesys_search_result_item_name)
        TextView mNameTv;
        @InjectView(R.id.homesys_search_result_item_title)
        TextView mTitleTv;

        @InjectView(R.id.homesys_search_result_consult_cnt)
        TextView mConsulCntTv;
        @InjectView(R.id.homesys_search_result_follower_cnt)
        TextView mFollowerCntTv;

        @InjectView(R.id.expertsys_activity_tag_recommendTagLayout)
        SingleLineFlowLayout tagsLayout;


        public SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class SearchResultAdapter extends BaseListAdapter<Expert> {
        /**
         * Computed once when the adapter is created; width also serves as the avatar's requested
         * decode size.
         */
        private int width = JApplication.getServiceManager().getScreenWidth();
        private int height = (int) (JApplication.getServiceManager().getScreenHeight() * 0.4);
        private int avatarWidth = JApplication.getServiceManager().dpToPx(60.0F);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_search_result_new_item, null);
            return new SearchResultViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchResultViewHolder) {
                SearchResultViewHolder listViewHolder = (SearchResultViewHolder) holder;
                final Expert item = objList.get(position);
                // The row is inflated without a parent, so the content width is forced to the full
                // screen width on every bind.
                listViewHolder.mContentLayout.getLayoutParams().width=JApplication.getServiceManager().getScreenWidth();

                // The avatar is requested as a square the size of the screen width, with a default
                // drawable used as the placeholder.
                ImageLoaderHelper.displayImage(listViewHolder.mAvatarImgView, item.uiIcon, width, width, R.drawable.kw_common_util_avatar_default);

                listViewHolder.mNameTv.setText(item.nickName);
                listViewHolder.mTitleTv.setText(item.uiTitle);

                listViewHolder.mConsulCntTv.setText(getString(R.string.braintrust_list_consult_cnt, item.consultNum));
                listViewHolder.mFollowerCntTv.setText(getString(R.string.braintrust_list_follwer_cnt, item.followerAcct));

                // A single TagViewBuilder is created lazily and then shared by every row.
                if (tagRenderer == null) {
                    tagRenderer = new TagViewBuilder();
                }
                // The tag strip is hidden when the list is null or empty, so a recycled row does
                // not keep showing the previous expert's tags.
                if (item.tags != null && item.tags.size() > 0) {
                    listViewHolder.tagsLayout.setVisibility(View.VISIBLE);
                    tagRenderer.addTags(getActivity(), listViewHolder.tagsLayout, item.tags);
                } else {
                    listViewHolder.tagsLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public long getItemId(int i) {
            // Row ids come from each expert's uId instead of its position.
            return objList.get(i).uId;
        }
    }

    /**
     * The renderer is held by the fragment so that it survives across binds.
     */
    private TagViewBuilder tagRenderer;
}
