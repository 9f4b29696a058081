/*
 * Shows a refreshable list of the experts the user follows, followed by recommended experts, with
 * a header on the first recommended row, a floating section title that slides with scrolling,
 * swipe-to-delete on followed rows, and a placeholder row when nothing is followed. onLoadStart
 * requests both lists for the current user, isResponseValid rejects responses without pros, and
 * getItemList flattens them into one list while setting section flags and noFollowing. noFollowing
 * is state shared across the class: when set, the adapter adds a placeholder at position 0, so
 * binding, click and scroll code subtract one before indexing the object list. Refreshes happen
 * when the fragment becomes visible again, on RefreshEvent, and on login events received through
 * EventBus between onCreate and onDestroy.
 */
package com.yc.mob.hlhx.braintrustsys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.braintrustsys.widget.SlidingItemView;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.request.FollowRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.FollowingAndRecExpertResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.OnCellClickListener;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;
import com.yc.mob.hlhx.usersys.session.UserServiceImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrainTrustFragment extends BaseListFragment {

    // 收到后按需刷新列表的事件
    public static interface RefreshEvent {
        /**
         * onEvent refreshes only when this returns true.
         */
        boolean shouldRefresh();
    }

    /**
     * Supplies the logged-in state and user id for the list request and for the follow removal
     * request.
     */
    protected UserService userSession = new UserServiceImpl();

    @InjectView(R.id.minesys_activity_search_result_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.minesys_activity_resultlist_listview) ScrollMoreRecyclerView mScrollMoreRecyclerView;
    @InjectView(R.id.kw_braintrust_list_section_title_layout) ViewGroup mFloatingSectionTitleLayout;
    @InjectView(R.id.braintrust_list_braintrust_section) ViewGroup mSection;

    /**
     * Together with sectionTitleHeight, filled on the first scroll callback; the floating title's
     * translation is kept between -sectionTitleHeight and 0.
     */
    private boolean heightMeasured;
    private int sectionTitleHeight;

    /**
     * Maps the list index where a section begins to its title, e.g. {0: following title, 3:
     * recommended title} when three followed experts come first. It is cleared on page 0.
     */
    private Map<Integer, String> sectionTitles = new HashMap<Integer, String>();
    /**
     * Ensures the recommended header is placed once per refresh; getItemList resets it on page 0.
     */
    private boolean recSectionAdded;
    /**
     * True when page 0 returned no followed experts. It adds a placeholder row at adapter position
     * 0 and shifts every other adapter position by one relative to the object list.
     */
    private boolean noFollowing;
    private boolean deleting;// 标记位，防止重复点击删除

    private final String followingSectionTitle = "我的智囊团";
    private final String recSectionTitle = "推荐智客";

    private ExpertWarningService expertService;

    /**
     * Resolves the service used to open an expert's detail page from row and item clicks.
     */
    public BrainTrustFragment() {
        expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event handlers stay active while
        // the view is hidden or recreated.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kw_braintrustsys_braintrust_list, null);
        ButterKnife.inject(this, view);
        // These inherited fields are only valid after ButterKnife.inject above; assigning them
        // earlier would store nulls.
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        // Moves the floating section title as the list scrolls. A row that starts a section,
        // scrolling up past the list's top edge, pushes the title up by dy. Scrolling back pulls
        // it down. Example with sectionTitleHeight 120 px: translation 0 with dy 50 becomes -50,
        // then dy 80 gives max(-120, -130) = -120.
        mScrollMoreRecyclerView.setMyScrollListener(new OnCellClickListener() {
            @Override
            public void onListScrolled(int dy, int cell, View v) {
                // Computed once: 40 dp in pixels, the distance the floating title can slide out of
                // view.
                if (!heightMeasured) {
                    heightMeasured = true;
                    sectionTitleHeight = JApplication.getServiceManager().dpToPx(40.0F);
                }

                // With the placeholder present, cell 0 falls through to the else branch instead.
                // There the expert stays null, so nothing moves.
                if ((cell == 0) && (!noFollowing)) {
                    // 处于首位，悬浮标题归位
                    mFloatingSectionTitleLayout.setTranslationY(0);
                } else {
                    // 下滑
                    if (dy > 0) {
                        Expert expert = null;
                        // Shifts past the placeholder row so cell indexes the object list.
                        if (noFollowing) {
                            if (cell >= 1) {
                                expert = (Expert) adapter.getObjList().get(cell - 1);
                            }
                        } else {
                            expert = (Expert) adapter.getObjList().get(cell);
                        }
                        if (expert != null) {
                            if (expert.showRecSection || expert.showFollowingSection) {
                                int childLocation[] = new int[2];
                                mScrollMoreRecyclerView.findViewAtPosition(cell).getLocationOnScreen(childLocation);
                                int parentLocation[] = new int[2];
                                mScrollMoreRecyclerView.getLocationOnScreen(parentLocation);
                                // The section row's top has reached or passed the list's top edge.
                                // Each further pixel scrolled pushes the title up, stopping at
                                // fully hidden.
                                if (childLocation[1] <= parentLocation[1]) {
                                    mFloatingSectionTitleLayout.setTranslationY(Math.max(-sectionTitleHeight, mFloatingSectionTitleLayout.getTranslationY() - dy));
                                }
                            }
                        }
                    } else {
                        Expert expert = null;
                        if (noFollowing) {
                            if (cell >= 1) {
                                expert = (Expert) adapter.getObjList().get(cell - 1);
                            }
                        } else {
                            expert = (Expert) adapter.getObjList().get(cell);
                        }
                        if (expert != null) {
                            if (expert.showRecSection || expert.showFollowingSection) {
                                int childLocation[] = new int[2];
                                mScrollMoreRecyclerView.findViewAtPosition(cell).getLocationOnScreen(childLocation);
                                int parentLocation[] = new int[2];
                                mScrollMoreRecyclerView.getLocationOnScreen(parentLocation);
                                // The section row still overlaps the top edge by less than a title
                                // height. A negative dy brings the title back down, capped at 0,
                                // e.g. -120 with dy -30 becomes -90.
                                if (childLocation[1] + sectionTitleHeight >= parentLocation[1]) {
                                    mFloatingSectionTitleLayout.setTranslationY(Math.min(0, mFloatingSectionTitleLayout.getTranslationY() - dy));
                                }
                            }
                        }
                    }
                }
            }
        });
        adapter = new BrainTrustAdapter();

        bindDataService();
        // Only refresh loads are requested from this fragment; loading more is switched off on the
        // bound data service.
        dataService.setLoadMoreEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the fragment is shown again; hiding it does nothing.
        if (!hidden) {
            requestData(GetDataServiceImpl.Action.REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Plain onEvent, so EventBus calls it on the thread that posted the event rather than the main
     * thread.
     */
    public void onEvent(BrainTrustFragment.RefreshEvent event) {
        if (event.shouldRefresh()) {
            requestData(GetDataServiceImpl.Action.REFRESH);
        }
    }


    /**
     * Login-related events reload the list so it reflects the now logged-in user's follows.
     */
    public void onEventMainThread(LoginActivity.InputCheck inputCheck) {
        if (inputCheck.canProceed()) {
            requestData(GetDataServiceImpl.Action.REFRESH);
        }
    }

    public void onEventMainThread(LoginActivity.ReadyCheck readyCheck) {
        if (readyCheck.isReady()) {
            requestData(GetDataServiceImpl.Action.REFRESH);
        }
    }

    @Override
    public void onDataLoaded(BaseResponse response) {
        super.onDataLoaded(response);
    }

    @Override
    public void onLoadStart() {
        // Sends 0 as the user id when nobody is logged in; the response goes to the inherited
        // callback.
        ApiClient.getInstance().proApi.getFollowingAndRecExperts(userSession.isLoggedIn() ? userSession.getCurrentUser().uId : 0L, callback);
    }

    @Override
    public boolean isResponseValid(BaseResponse response) {
        // A null response makes this return false, so getItemList never sees it.
        FollowingAndRecExpertResponse followingAndRecExpertResponse = (FollowingAndRecExpertResponse) response;
        // A response without pros is invalid. getItemList reads pros with no null check and
        // relies on this.
        return (followingAndRecExpertResponse != null) && (followingAndRecExpertResponse.pros != null);
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 is the placeholder and is ignored. Other positions shift down, e.g. position
        // 3 becomes object index 2.
        if (noFollowing) {
            if (position == 0) {
                return;
            } else {
                position -= 1;
            }
        }
        Expert expert = (Expert) adapter.getObjList().get(position);
        if (expert != null) {
            expertService.openExpertDetail(getActivity(), 0L, expert.uId);
        }
    }

    @Override
    public List getItemList(BaseListResponse response) {
        // Followed experts come first and recommended experts after them. The first of each group
        // is flagged so its section can be recognized when binding and scrolling.
        FollowingAndRecExpertResponse followingAndRecExpertResponse = (FollowingAndRecExpertResponse) response;
        List<Expert> list = new ArrayList<Expert>();

        List<Expert> objList = followingAndRecExpertResponse.pros.expertList;
        // Page 0 is a fresh load, so section state from the previous load is discarded before it
        // is rebuilt.
        if (pageNumber == 0) {
            sectionTitles.clear();
            recSectionAdded = false;
        }
        if ((pageNumber == 0) && (objList != null) && (objList.size() > 0)) {
            sectionTitles.put(0, followingSectionTitle);
            // Only the scroll listener reads showFollowingSection; inline row headers in
            // setupViewHolder depend on showRecSection alone.
            objList.get(0).showFollowingSection = true;
        }

        // Only page 0 decides whether the placeholder row is shown.
        if (pageNumber == 0) {
            if ((objList == null) || (objList.size() == 0)) {
                noFollowing = true;
            } else {
                noFollowing = false;
            }
        }

        appendList(list, objList);

        List<Expert> recList = followingAndRecExpertResponse.pros.recExpertList;
        if ((recList != null) && (recList.size() > 0) && (!recSectionAdded)) {
            recSectionAdded = true;
            // The recommended section starts right after the followed experts, e.g. 3 followed
            // experts put it at index 3.
            sectionTitles.put(list.size(), recSectionTitle);
            recList.get(0).showRecSection = true;
        }
        appendList(list, recList);
        return list;
    }

    /**
     * Null or empty sublists are skipped, so a response missing either list still yields the
     * other.
     */
    private void appendList(List<Expert> source, List<Expert> sub) {
        if ((sub != null) && (sub.size() > 0)) {
            source.addAll(sub);
        }
    }

    /**
     * Adds no views of its own; being a separate class lets onBindViewHolder tell recommended rows
     * apart with instanceof.
     */
    public class RecViewHolder extends BaseViewHolder {

        public RecViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for followed rows, which carry a delete button revealed by sliding the row.
     */
    public class BrainTrustViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_delete) View mDeleteView;

        public BrainTrustViewHolder(View view) {
            super(view);
        }
    }

    public class BaseViewHolder extends JListFragment.JListViewHolder {
        @InjectView(R.id.kw_braintrust_list_section_title) TextView mInnerSectionTitle;
        @InjectView(R.id.layout_content) RelativeLayout mLayoutContent;
        @InjectView(R.id.braintrust_item_avatar) CircleImageView mAvatarImgView;
        @InjectView(R.id.braintrust_item_name) TextView mNameTv;
        @InjectView(R.id.braintrust_item_title) TextView mTitleTv;
        @InjectView(R.id.braintrust_item_consult_cnt) TextView mConsulCntTv;
        @InjectView(R.id.braintrust_follower_cnt) TextView mFollowerCntTv;
        @InjectView(R.id.braintrust_item_right_icon) ImageView mRightIcon;
        // ViewGroup root layout
        ViewGroup container;

        public BaseViewHolder(View view) {
            super(view);
            // Set before injection, and requires the row root to be a ViewGroup or the cast
            // throws.
            container = ((ViewGroup) view);
            ButterKnife.inject(this, view);
        }
    }

    public class NoFlowingViewHolder extends JListFragment.JListViewHolder {
        @InjectView(R.id.content_container) LinearLayout mContainer;

        public NoFlowingViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Builds rows of three view types, chosen by the Expert.isFollowed value plus the placeholder,
     * and acts as the sliding listener so only one followed row's menu is tracked as open.
     */
    public class BrainTrustAdapter extends BaseListAdapter<Expert> implements SlidingItemView.SlidingListener {
        private static final int TYPE_RECOMMEND_ITEM = 0;
        private static final int TYPE_FOLLOWING_ITEM = 1;
        private static final int TYPE_NO_FOLLOWING = 2;

        /**
         * Screen width in pixels, also passed as the requested avatar image size.
         */
        private int width;
        private int height;
        private int avatarWidth;
        /**
         * The followed row whose sliding menu was last reported open, or null.
         */
        private SlidingItemView mMenu = null;

        public BrainTrustAdapter() {
            width = JApplication.getServiceManager().getScreenWidth();
            height = (int) (JApplication.getServiceManager().getScreenHeight() * 0.4);
            avatarWidth = JApplication.getServiceManager().dpToPx(60.0F);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            JListFragment.JListViewHolder viewHolder = null;
            // Any view type other than these three would return a null holder.
            if (viewType == TYPE_NO_FOLLOWING) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_braintrust_no_following, null);
                viewHolder = new BrainTrustFragment.NoFlowingViewHolder(view);
            } else if (viewType == TYPE_FOLLOWING_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_braintrust_list_item, null);
                SlidingItemView slidingItemLayout = ((SlidingItemView) view.findViewById(R.id.sliding_item));
                // Only followed rows slide, so only they report menu state to this adapter.
                slidingItemLayout.setSlidingListner(this);
                viewHolder = new BrainTrustFragment.BrainTrustViewHolder(view);
            } else if (viewType == TYPE_RECOMMEND_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_braintrust_rec_list_item, null);
                viewHolder = new BrainTrustFragment.RecViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Converts the adapter position to an object-list index past the placeholder.
            if (noFollowing && (position > 0)) {
                position = position - 1;
            }
            if (holder instanceof BrainTrustFragment.BrainTrustViewHolder) {
                final BrainTrustFragment.BrainTrustViewHolder brainTrustViewHolder = (BrainTrustFragment.BrainTrustViewHolder) holder;
                brainTrustViewHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps while a removal request is in flight; both callback paths
                        // clear the flag.
                        if (deleting) return;

                        deleting = true;
                        // The row's position is captured at tap time and used both for the request
                        // and for the later removal.
                        final int layoutPosition = holder.getLayoutPosition();
                        Callback callback = new Callback() {
                            @Override
                            public void success(Object o, Response response) {
                                onFollowRemoved((BaseResponse) o, response);
                            }

                            public void onFollowRemoved(BaseResponse response, Response response2) {
                                // The row is dropped from the list only after the server confirms.
                                adapter.notifyItemRemoved(layoutPosition);
                                adapter.getObjList().remove(layoutPosition);
                                deleting = false;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure only the flag is cleared; the row stays in the list.
                                deleting = false;
                            }
                        };

                        FollowRequest followRequest = new FollowRequest();
                        followRequest.client_u_id = userSession.getCurrentUser().uId;
                        followRequest.pro_u_id = ((Expert) adapter.getObjList().get(layoutPosition)).uId;
                        ApiClient.getInstance().proApi.removeFollow(followRequest.getMap(),
                                callback);
                    }
                });
                brainTrustViewHolder.container.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getLayoutPosition();
                        Expert expert = (Expert) adapter.getObjList().get(position);
                        if (expert != null) {
                            expertService.openExpertDetail(getActivity(), 0L, expert.uId);
                        }
                    }
                });
                // Scrolls the open menu back to its closed position whenever a followed row is
                // bound; mMenu itself stays set.
                if (menuIsOpen()) {
                    mMenu.scrollTo(0, 0);
                }
                setupViewHolder((BaseViewHolder) holder, position, false);
            } else if (holder instanceof BrainTrustFragment.RecViewHolder) {
                setupViewHolder((BaseViewHolder) holder, position, true);
            } else if (holder instanceof BrainTrustFragment.NoFlowingViewHolder) {
                BrainTrustFragment.NoFlowingViewHolder mHolder = (BrainTrustFragment.NoFlowingViewHolder) holder;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHolder.mContainer.getLayoutParams();
                if (lp == null) {
                    // A fresh placeholder view may have no layout params yet, so default params
                    // are created before setting the width.
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.width = JApplication.getServiceManager().getScreenWidth();
                mHolder.mContainer.setLayoutParams(lp);
            }
        }

        /**
         * Fills a row from the expert at this object index. Rows without showRecSection have the
         * header hidden and the top margin reset to 0, because a recycled holder may still carry
         * the header margin.
         */
        private void setupViewHolder(BaseViewHolder holder, int position, boolean isRec) {
            final Expert expert = objList.get(position);
            if (expert.showRecSection) {
                showSection(holder, position, recSectionTitle);
            } else {
                holder.mInnerSectionTitle.setVisibility(View.GONE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    holder.container.setLayoutParams(layoutParams);
                }
            }
            // The right icon appears only on recommended rows.
            if (isRec) {
                holder.mRightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mRightIcon.setVisibility(View.GONE);
            }
            ImageLoaderHelper.displayImage(holder.mAvatarImgView, expert.uiIcon, width, width, R.drawable.kw_common_util_avatar_default);
            holder.mLayoutContent.getLayoutParams().width = JApplication.getServiceManager().getScreenWidth();
            holder.mNameTv.setText(expert.nickName);
            holder.mTitleTv.setText(expert.uiTitle);
            holder.mConsulCntTv.setText(getString(R.string.braintrust_list_consult_cnt, expert.consultNum));
            holder.mFollowerCntTv.setText(getString(R.string.braintrust_list_follwer_cnt, expert.followerAcct));
        }

        private void showSection(BaseViewHolder holder, int position, String title) {
            holder.mInnerSectionTitle.setVisibility(View.VISIBLE);
            holder.mInnerSectionTitle.setText(title);
            // Converts back to the adapter position. The 10 dp gap is added only when the header
            // is not the first row: with the placeholder, a recommended header at index 0 sits at
            // position 1 and gets the gap.
            if (noFollowing) {
                position += 1;
            }
            if (position > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.topMargin = JApplication.getServiceManager().dpToPx(10.0F);
                holder.container.setLayoutParams(layoutParams);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the placeholder when nothing is followed.
            return noFollowing ? (super.getItemCount() + 1) : super.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (noFollowing && position == 0) {
                return TYPE_NO_FOLLOWING;
            } else {
                if (noFollowing && position > 0) {
                    position -= 1;
                }
                // isFollowed equal to "t", in any case, makes a followed row; any other value
                // makes a recommended row.
                return "t".equalsIgnoreCase(((Expert) adapter.getObjList().get(position)).isFollowed) ? TYPE_FOLLOWING_ITEM : TYPE_RECOMMEND_ITEM;
            }
        }

        @Override
        public long getItemId(int position) {
            // Applies the same placeholder shift before reading the expert's id.
            if (noFollowing) {
                position -= 1;
            }
            return objList.get(position).uId;
        }

        @Override
        public void onMenuIsOpen(View view) {
            // Records the row that just opened so a touch on another row can close it.
            mMenu = (SlidingItemView) view;
        }

        @Override
        public void onDownOrMove(SlidingItemView slidingButtonView) {
            // Touching a different row while one is open closes the open one.
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

        /**
         * Requires an open menu; callers check menuIsOpen first.
         */
        public void closeMenu() {
            mMenu.close();
            mMenu = null;
        }

        /**
         * True exactly when mMenu is non-null.
         */
        public Boolean menuIsOpen() {
            if (mMenu != null) {
                return true;
            }
            return false;
        }
    }
}
