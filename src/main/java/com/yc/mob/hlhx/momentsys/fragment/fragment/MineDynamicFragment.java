/*
 * Shows a paged, pull-to-refresh list of posts fetched by getMinePosts, with per-row date headers
 * and a delete action. onCreate builds the adapter and registers on the event bus. onCreateView
 * binds the views, hands them to the inherited list fields and calls bindDataService. sendRequest
 * fetches each page, and onPostsLoaded marks which posts begin a new date. The adapter fills each
 * row with day, month and time, and shows delete only on the user's own posts. A post sent as an
 * event is put at the top; a delete asks for confirmation, calls the server on a new thread, then
 * updates the list on the UI thread.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.BaseRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 我的动态
 */
public class MineDynamicFragment extends BaseDynamicFrament {

    @InjectView(R.id.expertsys_fragment_mine_listview)
    ScrollMoreRecyclerView mScrollMoreView;

    @InjectView(R.id.expertsys_fragment_mine_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected RecyclerView.ViewHolder createViewHolder() {

        return createMineViewHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEvent uses adapter, so it is built before registering on the bus; an event delivered
        // right after registration would otherwise find it null.
        adapter = new MineDynamicAdapter();
        adapter.setProcessListInterface(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dataService = new GetDataServiceImpl();
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // against container.
        View rootView = inflater.inflate(R.layout.kw_expertsys_fragment_mine, null);
        ButterKnife.inject(this, rootView);

        // These assignments must follow ButterKnife.inject, or the inherited list fields would
        // receive null views.
        recyclerView = mScrollMoreView;
        refreshLayout = mSwipeRefreshLayout;

        bindDataService();
        dataService.setLoadMoreEnabled(true);
        return rootView;
    }

    @Override
    public void onPostsLoaded(Post lastPost, List<Post> postList) {
        // A post shows its date header only when its date differs from the previous post's
        if (null != postList) {
            for (int x = 0; x < postList.size(); x++) {
                Post post = postList.get(x);
                // E.g. lastPost dated the 3rd and a page dated 3rd, 3rd, 4th gives false, false,
                // true; with no lastPost the first post always shows its date. An empty list
                // leaves the loop without work.
                if (lastPost != null && x == 0) {
                    post.showDate = !post.getDate().equals(lastPost.getDate());
                } else if (x == 0) {
                    post.showDate = true;
                } else {
                    post.showDate = !post.getDate().equals(postList.get(x - 1).getDate());
                }
            }

        }
    }

    @Override
    protected void sendRequest(BaseRequest requestBean) {
        // Sends the request's map together with the inherited paging fields; the response goes to
        // the shared callback.
        ApiClient.getInstance().socialApi.getMinePosts(requestBean.getMap(), pageNumber, pageSize, callback);
    }

    protected BaseDynamicViewHolder createMineViewHolder() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.kw_expertsys_dynamic_item, null);
        MineDynamicViewHolder holder3 = new MineDynamicViewHolder(root);
        return holder3;
    }

    /**
     * Called by the event bus for each PostProvider posted: the post is inserted at index 0 of the
     * adapter's list, then the whole list is passed to addPostToListFirst.
     */
    public void onEvent(BaseDynamicFrament.PostProvider provider) {
        adapter.getObjList().add(0, provider.getPost());
        adapter.addPostToListFirst(adapter.getObjList());

    }

    /**
     * Row holder that adds a date header, a time and a delete text to the base row.
     */
    public class MineDynamicViewHolder extends BaseDynamicViewHolder {

        @InjectView(R.id.expertsys_dynamic_date_layout)
        RelativeLayout dynamicDateLayout;

        @InjectView(R.id.expertsys_dynamic_date_tv)
        TextView dateTv;

        @InjectView(R.id.expertsys_dynamic_month_tv)
        TextView monthView;

        @InjectView(R.id.expertsys_dynamic_del_tv)
        TextView delTv;

        @InjectView(R.id.expertsys_dynamic_time_tv)
        TextView timeTv;

        public MineDynamicViewHolder(View itemView) {
            super(itemView);
            // The fields are only non-null after injection, so the delete listener is attached
            // afterwards.
            ButterKnife.inject(this, itemView);
            delTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Any click other than on the delete text is treated as an item click at the holder's
            // current position.
            switch (v.getId()) {
                case R.id.expertsys_dynamic_del_tv:
                    delClick();
                    break;
                default:
                    MineDynamicFragment.this.onItemClick(getPosition());
                    break;
            }

        }

        /**
         * Shows a prompt with cancel and confirm; the listeners follow textArray's order, so the
         * second one runs on confirm.
         */
        private void delClick() {
            String[] textArray = {getResources().getString(R.string.cancel),
                    getResources().getString(R.string.confirm)};
            DialogInterface.OnClickListener[] listeners = {new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The position is read when confirm is pressed, not when the dialog
                            // opened, so rows that moved meanwhile are still matched.
                            selectedPosition = getPosition();
                            doDelPost(selectedPosition);
                        }
                    }
            };

            DialogUtil.createButtonDialog(getActivity(),
                    getResources().getString(R.string.prompt),
                    getResources().getString(R.string.confirmdelte), textArray, listeners).show();

        }

        private void doDelPost(int position) {
            // getPosition returns -1 when the holder has no adapter position, such as after its
            // row is gone; then nothing is deleted.
            if (position == -1) {
                return;
            }
            // The Post object is captured here so the later removal targets that post even if list
            // positions shift during the request.
            final Post post = (Post) adapter.getObjList().get(position);
            // deletePost returns its response directly, so it runs on a new thread rather than the
            // main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", post
                            .postId);
                    map.put("sure", "T");
                    try {

                        BaseResponse response = ApiClient.getInstance().socialApi.deletePost(map);
                        // Only a non-null response with status 200 changes the list; any other
                        // status or an exception leaves it as it was.
                        if (response != null
                                && response.status == 200) {

                            // Runs on the UI thread; calling onPostsLoaded with a null lastPost
                            // recomputes every date header, so the post after the removed one can
                            // regain its header.
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.getObjList().remove(post);
                                    onPostsLoaded(null, adapter.getObjList());
                                    adapter.notifyDataSetChanged();

                                }
                            });
                        }
                    } catch (Exception e) {

                    }


                }
            }).start();
        }
    }

    protected class MineDynamicAdapter extends BaseDynamicAdapter {

        protected MineDynamicAdapter() {
            super();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The base binding runs first; the extra fields are filled only for this holder type.
            if (holder instanceof MineDynamicViewHolder) {
                Post post = objList.get(position);
                MineDynamicViewHolder vh3 = (MineDynamicViewHolder) holder;
                vh3.dateTv.setText(post.getDay());
                vh3.monthView.setText(post.getMonth());
                vh3.timeTv.setText(post.getCreateTime());
                // Delete shows only when the current user's uId equals the post's uId.
                vh3.delTv.setVisibility(userService3
                        .getCurrentUser().uId == post.uId ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the header's space, so rows without a date
                // header stay aligned with those that have one.
                vh3.dynamicDateLayout.setVisibility(post.showDate ? View.VISIBLE : View.INVISIBLE);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder, whatever the viewType.
            return createMineViewHolder();
        }

    }
}
