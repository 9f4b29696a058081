/*
 * Shows the public feed of posts in a scrolling list with pull-to-refresh, on top of the base
 * dynamic fragment. onCreate installs the square adapter, and onCreateView binds the list and
 * refresh views and hands them to the base class. sendRequest fetches one page of all posts into
 * the base callback. EventBus events keep rows current: an updated Post overwrites the counts of
 * the selected row, and a new post goes to the top. Tapping a row's avatar or name opens that
 * user's detail page.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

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
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.BaseRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

public class SquareDynamicFragment extends BaseDynamicFrament {

    @InjectView(R.id.momentsys_fragment_square_listview)
    ScrollMoreRecyclerView mScrollMoreView;
    @InjectView(R.id.momentsys_fragment_square_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Looked up once when the class loads, so the application's service manager must be ready
     * before this class is first used.
     */
    private static ExpertWarningService profileService = JApplication.getServiceManager().getService(ExpertWarningService.class);

    @Override
    protected RecyclerView.ViewHolder createViewHolder() {
        return newSquareViewHolder();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SquareAdapter();
        adapter.setProcessListInterface(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again; the fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a Boolean true to any subscriber of that type.
        EventBus.getDefault().post(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(Post post) {
        // A selectedPosition of -1 means no row is selected, so the update is dropped. Otherwise
        // only the comment count, like count and liked flag are copied into the listed post.
        if (selectedPosition != -1) {
            Post oldPost = (Post) adapter.getObjList().get(selectedPosition);
            oldPost.commentCount = post.commentCount;
            oldPost.likeCount = post.likeCount;
            oldPost.isLiked = post.isLiked;
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(BaseDynamicFrament.PostProvider postProvider) {
        // Index 0 puts the new post above all loaded ones, and the full refresh redraws every row.
        adapter.getObjList().add(0, postProvider.getPost());
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kw_monentsys_fragment_square, null);
        ButterKnife.inject(this, rootView);
        this.recyclerView = mScrollMoreView;
        this.refreshLayout = mSwipeRefreshLayout;
        // The base fields are assigned just before bindDataService, and dataService is touched
        // only after that call.
        bindDataService();
        dataService.setLoadMoreEnabled(true);
        recyclerView.setHasMore(true);
        return rootView;
    }


    @Override
    protected void sendRequest(BaseRequest req) {
        // Paging uses the base class's pageNumber and pageSize, and the response goes to its
        // shared callback.
        ApiClient.getInstance().socialApi.getAllPosts(req.getMap(), pageNumber, pageSize, callback);
    }

    protected BaseDynamicViewHolder newSquareViewHolder() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_momentsys_square_item, null);
        return new SquareViewHolder(view);
    }


    class SquareViewHolder extends BaseDynamicViewHolder {
        @InjectView(R.id.monentsys_square_icon)
        ImageView mImageView;
        @InjectView(R.id.monentsys_square_name_tv)
        TextView mNameTv;
        @InjectView(R.id.monentsys_square_createAt_tv)
        TextView createAtTv;

        public SquareViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }


    class SquareAdapter extends BaseDynamicAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // super fills the shared fields first; the square-only views are filled only when the
            // holder is a SquareViewHolder.
            super.onBindViewHolder(holder, position);
            Post post = objList.get(position);
            if (holder instanceof SquareViewHolder) {
                SquareViewHolder viewHolder = (SquareViewHolder) holder;
                ImageLoaderHelper.displayRoundedImage(viewHolder.mImageView, post.icon, JApplication.getServiceManager().dpToPx(48.0F), JApplication.getServiceManager().dpToPx(48.0F), R.drawable.kw_common_default_img);
                viewHolder.mNameTv.setText(post.nickName);
                viewHolder.createAtTv.setText(post.createdAt);
                // The author's uId is stored as the tag of both the avatar and the name, so the
                // single shared click listener can tell which user was tapped.
                viewHolder.mNameTv.setTag(post.uId);
                viewHolder.mImageView.setTag(post.uId);
                viewHolder.mNameTv.setOnClickListener(itemClickListener);
                viewHolder.mImageView.setOnClickListener(itemClickListener);
            }
        }

        SquareAdapter() {

        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the tag set in onBindViewHolder, so this only works on views bound there
            // with a Long uId.
            long expertId = (Long) v.getTag();
            profileService.openExpertDetail(getActivity(),userService3.getCurrentUser().uId, expertId);
        }
    };
}
