/*
 * A shared base for post list screens. requestData loads pages of Post, and subclasses supply the
 * endpoint through sendRequest. Its callback resets the data service, decides whether more pages
 * exist, advances the paging cursor in onDataLoaded, then replaces or appends the adapter's list
 * depending on whether the action was LOADMORE. Each row's expanded or collapsed text state lives
 * in the static collapseStates map, keyed by adapter position, and is flipped when a message with
 * that key reaches collapseStateHandler. Row taps open the post detail, and the like area sends
 * like or unlike while updating the row's display at once.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.BaseRequest;
import com.yc.mob.hlhx.common.http.bean.request.LikeRequest;
import com.yc.mob.hlhx.common.http.bean.request.PostRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.PostResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.SettingService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.momentsys.fragment.widget.CollapsibleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

abstract  public class BaseDynamicFrament extends BaseListFragment implements BaseListFragment.ListCallback<Post>{

    /**
     * Supplies the current user's id for like and unlike requests.
     */
    protected UserService userService3 = JApplication.getServiceManager().getService(UserService.class);
    /**
     * Row taps and comment taps call openPostDetail on this service.
     */
    protected SettingService dynamicService = JApplication.getServiceManager().getService(SettingService.class);

    /**
     * Set before any row, like or comment action runs; it stays -1 until the first tap.
     */
    public int selectedPosition = -1;//点击时，点中的item位置
    protected long pageSeq;

    /**
     * Because it is static, this map is shared by every instance of every subclass and outlives
     * the fragment. Values are CollapsibleTextView states.
     */
    public static Map<Integer,Integer> collapseStates = new HashMap<Integer,Integer>();
    /**
     * Reads the position from the message's "key" extra, defaulting to -1, and flips that
     * position's stored state between expanded and collapsed. A key with no stored state is
     * ignored, so a toggle for a row never bound changes nothing.
     */
    public static Handler collapseStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Integer key = b.getInt("key", -1);
            Integer state = collapseStates.get(key);
            if (state != null) {
                //切换state
                state = (state == CollapsibleTextView.STATE_EXPANDED) ? CollapsibleTextView.STATE_COLLAPSED : CollapsibleTextView.STATE_EXPANDED;
                collapseStates.put(key, state);
            }

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The empty view gets the no_dynamic image and text and is registered with the list.
        showEmptyView(R.drawable.no_dynamic,getResources().getString(R.string.no_dynamic));
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public boolean isResponseValid(BaseResponse response){
        boolean isResponseValid = false;
        if(response instanceof PostResponse){
            PostResponse response1 = (PostResponse)response;
            if(response1 != null && response1.polist != null && response1.polist.list != null && response1.polist.list.size() > 0){
                isResponseValid = true;
            }
        }
        return isResponseValid;
    }


    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        Post post = (Post)adapter.getObjList().get(position);
        dynamicService.openPostDetail(getActivity(), post.postId,false);
    }

    /**
     * Subclasses send request to their endpoint and must pass the callback field, which
     * requestData sets just before calling this.
     */
    abstract protected void sendRequest(BaseRequest request);    //获取数据的请求

    /**
     * Called for every new row, with viewType ignored. The holder must be a BaseDynamicViewHolder,
     * because onBindViewHolder casts to it.
     */
    abstract protected RecyclerView.ViewHolder createViewHolder();

    @Override
    public void requestData(final GetDataServiceImpl.Action action){
        // The callback is stored in the inherited field before sendRequest runs, so subclasses can
        // hand it to their API call.
        callback = new Callback<PostResponse>() {
            @Override
            public void success(PostResponse response, Response response2){
                // Runs first on both success and failure, before any list change.
                dataService.resetState();
                // Collapse states are keyed by position, so they are dropped when the list is replaced.
                if(!action.equals(GetDataServiceImpl.Action.LOADMORE)){
                    collapseStates.clear();
                }
                if(isResponseValid(response)){
                    // For example, with pageNumber 2, pageSize 10 and 7 posts in this response,
                    // hasLoadedNum is 2*10+7 = 27. A total of 30 leaves more to load; a total of
                    // 27 ends paging.
                    int hasLoadedNum = pageNumber * pageSize + response.polist.list.size();
                    if(hasLoadedNum < response.polist.totals ){
                        recyclerView.setHasMore(true);
                    }else{
                        recyclerView.setHasMore(false);
                    }
                    // This advances requestCount to the last post's sq before the rows change.
                    onDataLoaded(response);
                    if(!action.equals(GetDataServiceImpl.Action.LOADMORE)){
                        adapter.setPostList(response.polist.list);
                    }else{
                        adapter.appendPostList(response.polist.list);
                    }

                }else{
                    // An invalid response ends paging. A refresh also clears the rows, while a
                    // LOADMORE keeps the rows already shown.
                    recyclerView.setHasMore(false);
                    if(!action.equals(GetDataServiceImpl.Action.LOADMORE)){
                        adapter.setPostList(new ArrayList<Post>());
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dataService.resetState();
                // Failure only logs; has-more and the rows stay as they were.
                Logger.error(getTag(),"获取动态数据失败");
            }
        };

        final PostRequest request = new PostRequest();
        // A refresh resets requestCount and pageNumber to 0 to fetch the first page. LOADMORE
        // keeps the sq of the last loaded post, which request.pe carries as the cursor.
        if(!action.equals(GetDataServiceImpl.Action.LOADMORE)){
            requestCount = 0;
            pageNumber = 0;
        }
        request.pe = requestCount;
        sendRequest(request);
    }

    @Override
    public void onResult(Post post, List<Post> posts) {
        // onPostsLoaded is an empty hook for subclasses to override.
        onPostsLoaded(post, posts);
    }

    public void onPostsLoaded(Post post, List<Post> posts) {

    }

    @Override
    public void onDataLoaded(BaseResponse response){
        // requestData calls this only after isResponseValid passed, so the list is non-empty and
        // get(size-1) is in range. requestCount becomes the last post's sq, which the next
        // LOADMORE sends.
        super.onDataLoaded(response);
        if(response instanceof PostResponse){
            PostResponse response1 = (PostResponse)response;
            requestCount = response1.polist.list.get(response1.polist.list.size()-1).sq;
        }

    }

    /**
     * An event type carrying one post; ReleaseDynamicActivity posts one on EventBus after a
     * successful release.
     */
    public interface PostProvider{
        Post getPost();
    }

    /**
     * An inner class, so rows can reach createViewHolder and the fragment's state.
     */
    public class BaseDynamicAdapter extends BaseListAdapter<Post> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return BaseDynamicFrament.this.createViewHolder();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseDynamicViewHolder holder = (BaseDynamicViewHolder)viewHolder;
            Post post = objList.get(position);

            Integer key = position;
            // A stored state restores the text as expanded or collapsed; otherwise setContent
            // shows the post's text afresh.
            if (collapseStates.containsKey(key) && collapseStates.get(key) != null) {
                holder.contentTv.setStateWithText(collapseStates.get(key), post.content);
            } else {
                holder.contentTv.setContent(post.content, TextView.BufferType.NORMAL, true);
            }
            holder.contentTv.setKey(key);
            holder.likeCountTv.setText("" + post.likeCount);
            holder.commntCountTv.setText("" + post.commentCount);

            if (post.isLiked) {
                holder.likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_selected);
            } else {
                holder.likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_normal);
            }

            // The first bind of a position records it as collapsed, so a later toggle through
            // collapseStateHandler has a state to flip.
            if (collapseStates.get(key) == null) {
                collapseStates.put(key, CollapsibleTextView.STATE_COLLAPSED);
            }
        }

    }

    /**
     * A non-static inner class, so it uses the fragment's adapter, selectedPosition and services
     * directly.
     */
    public class BaseDynamicViewHolder extends JListFragment.JListViewHolder{
        @InjectView(R.id.common_dynmaic_content_tv) public CollapsibleTextView contentTv;
        @InjectView(R.id.common_like_img) public ImageView likeImg;
        @InjectView(R.id.common_like_count_tv) public TextView likeCountTv;
        @InjectView(R.id.common_commt_img) public ImageView commentImg;
        @InjectView(R.id.common_commt_count_tv) public TextView commntCountTv;
        @InjectView(R.id.common_commnt_layout) public RelativeLayout commntLayout;
        @InjectView(R.id.common_like_layout) public RelativeLayout likeLayout;

        public BaseDynamicViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Only the like and comment areas are registered for clicks here.
            commntLayout.setOnClickListener(this);
            likeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_like_layout:
                    selectedPosition = getPosition();
                    Post post = (Post) adapter.getObjList().get(getPosition());
                    toggleLike(likeLayout, likeImg, likeCountTv, post);
                    break;
                case R.id.common_commnt_layout:
                    selectedPosition = getPosition();
                    Post post2 = (Post) adapter.getObjList().get(getPosition());
                    dynamicService.openPostDetail(getActivity(), post2.postId,true);
                    break;
                default:
                    BaseDynamicFrament.this.onItemClick(getPosition());
                    break;

            }
        }

        /**
         * The icon and count change at once from the post's current state, but post.isLiked and
         * post.likeCount change only on a successful response. notifyDataSetChanged then rebinds
         * from post, so after a failure the row shows the old values again. Example: a liked post
         * with 5 likes shows the normal icon and 4 at once; on success isLiked becomes false and
         * likeCount 4.
         */
        private void toggleLike(RelativeLayout layout, final ImageView img, final TextView tv, final Post post) {
            final Callback<BaseResponse> likeResponse = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse objectBaseResponse, Response response) {
                    post.isLiked = !post.isLiked;
                    if(post.isLiked ) {
                        post.likeCount += 1;
                    }else{
                        post.likeCount -= 1;
                    }

                    BaseDynamicFrament.this.adapter.notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    Logger.error(getTag(),"点赞操作失败");
                    BaseDynamicFrament.this.adapter.notifyDataSetChanged();
                }
            };
            final LikeRequest request = new LikeRequest();
            request.id = post.postId;
            request.u_id = userService3.getCurrentUser().uId;

            // The current isLiked picks the call: true sends unlike with request.getMap(), false
            // sends like with the request object.
            if (post.isLiked) {    //点了取消
                ApiClient.getInstance().socialApi.unlikePost(request.getMap(),likeResponse);
                img.setImageResource(R.drawable.kw_common_dynamic_thumbup_normal);
                // On unlike the displayed count never drops below 0.
                int count = post.likeCount - 1 >= 0 ? post.likeCount - 1 : 0;
                tv.setText(String.valueOf(count));
            } else {
                ApiClient.getInstance().socialApi.likePost(request,likeResponse);
                img.setImageResource(R.drawable.kw_common_dynamic_thumbup_selected);
                int count = post.likeCount + 1 >= 0 ? post.likeCount + 1 : 0;
                tv.setText(String.valueOf(count));
            }

        }

    }
}
