/*
 * Shows one post and its comments in a pull-to-refresh, load-more list whose first row is the post
 * and whose later rows are comments. onCreate reads the post id and comment-bar setting from the
 * intent, installs the adapter and starts loading. requestPage, checkResponse and extractList are
 * the list hooks: they fetch the post, keep it in post, and return its comments while advancing
 * offset. selectedCmmtIndex is shared state: row taps and long presses set it, and send, the
 * context menu and delete read it to pick the target comment.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.LikeRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetOnePostResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.momentsys.fragment.widget.CollapsibleTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 消息详情界面
 */
public class DynamicDetailActivity extends JListActivity {
    @InjectView(R.id.momentsys_activity_dynamicdetail_commentLayout)
    LinearLayout commentLLayout;
    @InjectView(R.id.momentsys_activity_dynamicdetail_input)
    EditText inputEditT;
    @InjectView(R.id.momentsys_activity_dynamicdetail_send)
    TextView sendTv;
    @InjectView(R.id.momentsys_activity_dynamicdetail_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.momentsys_activity_dynamicdetail_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;
    /**
     * Holds the loaded post and stays null until a response arrives. The header row is bound only
     * when it is set, and a top-level send falls back to postId while it is null.
     */
    Post post = null;
    /**
     * Index into the adapter's comment list, which is the row position minus one because row 0 is
     * the post. A value of -1 means the next comment goes to the post itself rather than as a
     * reply.
     */
    int selectedCmmtIndex = -1;
    /**
     * Controls whether the comment bar opens on start; it stays true unless the intent's
     * showCmmtLayout extra says otherwise.
     */
    boolean showCmmtLayout = true;
    /**
     * Post id taken from the intent's poId extra and sent with every page request; it stays empty
     * when the extra is absent.
     */
    String postId = "";

    /**
     * These item ids are shared by onCreateContextMenu, which adds them, and
     * onContextItemSelected, which switches on them.
     */
    private static final int MENU_COPY_ID = 0;
    private static final int MENU_DELETE_ID = 1;

    /**
     * Fetched once when the class loads; the user click listener uses it to open a profile.
     */
    private static ExpertWarningService expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_momentsys_activity_dynamicdetail);

        // activity is the context that the keyboard helpers and profile opening receive.
        activity = this;
        // Runs before the INIT action so postId is filled before requestPage can request the
        // post.
        readIntentExtras();
        // The adapter, refresh layout and recycler view are assigned to the inherited fields
        // before initLayout runs.
        adapter = new DynamicDetailAdapter();
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        initLayout();
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        // Applies the showCmmtLayout extra, so the bar and keyboard open on start unless the
        // intent turned them off.
        setCommentLayoutVisible(showCmmtLayout);
    }

    /**
     * Only two extra keys are recognised and any others are ignored. With no extras, both fields
     * keep their defaults (true and empty).
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                if (key.equals("showCmmtLayout")) {
                    // getBooleanExtra falls back to true if the value under this key is not a
                    // boolean.
                    this.showCmmtLayout = intent.getBooleanExtra(key, true);
                } else if (key.equals("poId")) {
                    this.postId = intent.getStringExtra(key);
                }
            }
        }
    }

    /**
     * A page counts as valid only when the response, its post and its comment block are all
     * non-null. The post is stored before returning, so the header row can be rebound from it.
     */
    @Override
    public boolean checkResponse(BaseListResponse response) {
        GetOnePostResponse resp = (GetOnePostResponse) response;
        boolean valid = resp != null && resp.post != null && resp.cmmts != null;
        this.post = resp.post;
        return valid;
    }

    /**
     * Returns the page's comments and moves the paging cursor to the sq of the last one. If a page
     * ends with a comment whose sq is 39, offset becomes 39 and the next requestPage sends "39".
     * An empty page leaves offset as it was.
     */
    @Override
    public List extractList(BaseListResponse response) {
        GetOnePostResponse resp = (GetOnePostResponse) response;
        int size = resp.cmmts.lists.size();
        if (size != 0) {
            offset = resp.cmmts.lists.get(size - 1).sq;
        }
        return resp.cmmts.lists;
    }

    @Override
    public void requestPage() {
        // offset is sent as a string cursor, together with the post id and the inherited page
        // number, page size and callback.
        ApiClient.getInstance().socialApi.getOnePost(offset + "", postId, pageNumber, pageSize, callback);
    }

    /**
     * Row 0 is the post header, so taps there are ignored; a tap on row 3 selects comment index 2.
     * Tapping another user's comment sets a reply hint with their nickname and keeps the
     * selection. Tapping one's own comment clears the selection and restores the default hint, so
     * the next send posts a top-level comment. In both cases the comment bar opens.
     */
    @Override
    public void onItemClick(int position) {
        if (position != 0) {
            this.selectedCmmtIndex = position - 1;
            GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt)adapter.getObjList().get(selectedCmmtIndex);
            String name = "";

            if (!isOwnComment(cmmt, (int)(userService.getCurrentUser().uId))) {
                name = getResources().getString(R.string.reply, cmmt.nickName);
            } else {
                selectedCmmtIndex = -1;
                name = getResources().getString(R.string.momentsys_activity_dynamicdetail_hint);
            }

            inputEditT.setHint(name);
            setCommentLayoutVisible(true);
        }
    }

    @Override
    public String getPageName() {
        return "dynamicdetail";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.momentsys_activity_dynamicdetail_title));
    }

    /**
     * Blank input only shows a toast. With a selected comment, send replies to its author by
     * passing their uId. The ownership check is repeated here because onLongClick also sets
     * selectedCmmtIndex, even on the user's own comment, and such a comment is then posted without
     * a reply target. Without a selection, the comment goes to the loaded post, or to the intent's
     * postId if the post has not loaded yet.
     */
    @OnClick(R.id.momentsys_activity_dynamicdetail_send)
    public void send() {
        String content = inputEditT.getText().toString();

        if (CommonUtils.isBlank(content)) {
            ToastHelper.showShort(getResources().getString(R.string.empty));
        } else {
            if (selectedCmmtIndex != -1) {
                GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt)adapter.getObjList().get(selectedCmmtIndex);

                if (!isOwnComment(cmmt, (int)(userService.getCurrentUser().uId))) {
                    postComment(post.postId, (int)(userService.getCurrentUser().uId), content, cmmt.uId);
                } else {
                    postComment(post.postId, (int)(userService.getCurrentUser().uId), content, -1);
                }
            } else
                postComment(post != null ? post.postId : postId, (int)(userService.getCurrentUser().uId), content, -1);
        }
    }

    /**
     * Runs on the thread started by runTask; the API call takes no callback, so a failure arrives
     * as an exception that is only logged, and the text and selection stay as they were for
     * another send. reply_u_id is included only when replyUId is not -1. On success, the UI thread
     * reloads the post and comments with INIT, clears the selection, input and hint, and hides the
     * keyboard. The finally block hides the loading text that runTask showed, on both paths.
     */
    protected void postComment(final String postId, final int userId, final String content, final int replyUId) {
        runTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("ob_id", postId);
                param.put("u_id", userId);
                param.put("content", content);
                if (replyUId != -1) {
                    param.put("reply_u_id", replyUId);
                }
                try {
                    ApiClient.getInstance().socialApi.postComment(param);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
                            selectedCmmtIndex = -1;
                            inputEditT.setText("");
                            inputEditT.setHint(getResources().getString(R.string.momentsys_activity_dynamicdetail_hint));
                            hideKeyboard(activity, inputEditT);
                        }
                    });
                } catch (Exception e) {
                    Logger.error(getPageName(), e.toString());
                } finally {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Hiding the bar also hides the keyboard. Showing it focuses the input first, then makes the
     * bar visible and toggles the keyboard.
     */
    protected void setCommentLayoutVisible(boolean visible) {
        if (!visible) {
            commentLLayout.setVisibility(View.GONE);
            hideKeyboard(activity, inputEditT);
        } else {
            inputEditT.requestFocus();
            commentLLayout.setVisibility(View.VISIBLE);
            toggleKeyboard(activity);
        }
    }

    /**
     * A comment is drawn as a reply row only when it has a non-blank replied-to nickname and a
     * positive replyUId. Anything else, including null, is drawn as a plain row.
     */
    private boolean isReplyComment(GetOnePostResponse.Cmmt cmmt) {
        return cmmt != null && !CommonUtils.isBlank(cmmt.replyToNickName) && cmmt.replyUId > 0;
    }

    /**
     * Compares the user id, which callers narrow to int, with the comment's author; a null comment
     * never counts as one's own.
     */
    private boolean isOwnComment(GetOnePostResponse.Cmmt cmmt, int userId) {
        return cmmt != null && userId == cmmt.uId;
    }

    /**
     * Acts on the comment chosen by the long press that opened the menu. Copy puts its text on the
     * clipboard and confirms with a toast; delete passes its comment id and post id to
     * deleteComment.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt)adapter.getObjList().get(selectedCmmtIndex);

        switch (item.getItemId()) {
            case MENU_COPY_ID:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(cmmt.cmmtContent);
                ToastHelper.showShort(getResources().getString(R.string.copysuccess));
                break;

            case MENU_DELETE_ID:
                deleteComment(cmmt.cmmtId, cmmt.obId);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Uses the same worker-thread pattern as postComment. On success, the UI thread removes the
     * list entry at selectedCmmtIndex as read at that moment, so the selection must still point at
     * the deleted comment. It then lowers the post's comment count so the header shows the new
     * total, and redraws. A failure is only logged, and the list stays unchanged.
     */
    protected void deleteComment(final String id, final String poId) {
        runTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("id", id);
                param.put("po_id", poId);
                try {
                    ApiClient.getInstance().socialApi.deleteComment(param);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.getObjList().remove(selectedCmmtIndex);
                            post.commentCount --;
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    Logger.error(getPageName(), e.toString());
                } finally {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Shows the loading text on the calling thread, then runs the task on a new thread; each task
     * hides the loading text itself in its finally block.
     */
    private void runTask(Runnable r) {
        showLoadingText(getResources().getString(R.string.loading));
        new Thread(r).start();
    }

    /**
     * Publishes the post, with any changed like or comment counts, on the default event bus before
     * leaving; nothing is posted if the post never loaded.
     */
    @Override
    public void onBackPressed() {
        if (post != null)
            EventBus.getDefault().post(post);
        super.onBackPressed();
    }

    /**
     * The user id is stored in the view's tag as a boxed long, which userClickListener reads back
     * as text.
     */
    private void bindClickListener(View v, long userId, View.OnClickListener l) {
        v.setTag(userId);
        v.setOnClickListener(l);
    }

    /**
     * Parses the id from the tag's text, using 0 when that text is empty, and opens that user's
     * detail page for the current user.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long userId = 0;
            String userIdStr = v.getTag().toString();

            userId = TextUtils.isEmpty(userIdStr) ? 0 : Long.valueOf(v.getTag().toString());
            expertService.openExpertDetail(activity, userService.getCurrentUser().uId, userId);
        }
    };

    /**
     * Row 0 is always the post header, and row n is comment n-1 of objList. The view types HEADER,
     * NORMAL and REPLY choose the layout and holder.
     */
    public class DynamicDetailAdapter extends BaseListAdapter {
        public static final int HEADER = 0;
        public static final int NORMAL = 1;
        public static final int REPLY = 2;

        @Override
        public int getItemViewType(int position) {
            return getType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolderByType(holder, position);
        }

        /**
         * The extra row is the header, so the post shows even with no comments; three comments
         * give four rows.
         */
        @Override
        public int getItemCount() {
            return objList.size() + 1;
        }

        /**
         * For example, position 2 reads comment index 1 and becomes REPLY if isReplyComment
         * accepts it. Negative positions fall through to -1.
         */
        protected int getType(int position) {
            int ret = -1;
            if (position == 0) {
                ret = HEADER;
            } else if (position >= 1){
                GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt)objList.get(position - 1);

                if (isReplyComment(cmmt)) {
                    ret = REPLY;
                } else {
                    ret = NORMAL;
                }
            }

            return ret;
        }

        /**
         * Each type inflates its own layout; an unknown type returns null.
         */
        protected RecyclerView.ViewHolder getViewHolder(int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case HEADER:
                    View view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.kw_momentsys_square_item, null);
                    holder = new HeaderPostViewHolder(view);
                    break;
                case NORMAL:
                    view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.kw_momentsys_activity_dynamicdetail_cmmlist, null);
                    holder = new CmmtViewHolder(view);
                    break;
                case REPLY:
                    view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.kw_momentsys_activity_dynamicdetail_cmmlist_replyitem, null);
                    holder = new CmmtReplyViewHolder(view);
                    break;
            }
            return holder;
        }

        /**
         * The header stays unbound until post is loaded, and comment rows subtract one to get
         * their list index.
         */
        protected void onBindViewHolderByType(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case HEADER:
                    HeaderPostViewHolder h = (HeaderPostViewHolder)holder;
                    if (post != null) {
                        bindHeaderHolderView(h, post);
                    }
                    break;

                case NORMAL:
                    bindCmmtHolderView((CmmtViewHolder)holder, position - 1);
                    break;

                case REPLY:
                    bindCmmtHolderView((CmmtReplyViewHolder)holder, position - 1);
                    break;
            }
        }

        //用来绑定ViewHolder, 设置显示以及对应得点击事件
        private void bindCmmtHolderView(CmmtViewHolder holderView, int position) {
            final GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt) objList.get(position);
            holderView.content.setText(cmmt.cmmtContent);
            // createdAt is split on spaces into a date and a time, then by hyphens and colons. A
            // value shaped "Y-M-D h:m:s" shows "M-D" and "h:m". A value without a space, two
            // hyphens and a colon makes these index reads throw.
            String[] tmpStr1 = cmmt.createdAt.split(" ");
            String[] tmpStr2 = tmpStr1[0].split("-");
            String[] tmpStr3 = tmpStr1[1].split(":");
            holderView.date.setText(tmpStr2[1] + "-" + tmpStr2[2]);
            holderView.time.setText(tmpStr3[0] + ":" + tmpStr3[1]);
            holderView.name.setText(cmmt.nickName);
            holderView.name.setTag(cmmt.uId);
            // Tapping the name opens the comment author's profile, and on reply rows replyName
            // opens the replied-to user's profile.
            bindClickListener(holderView.name, cmmt.uId, userClickListener);
            if (holderView instanceof CmmtReplyViewHolder) {
                ((CmmtReplyViewHolder)holderView).replyName.setText(cmmt.replyToNickName);
                bindClickListener(((CmmtReplyViewHolder)holderView).replyName, cmmt.replyUId, userClickListener);
                ((CmmtReplyViewHolder)holderView).replyName.setTag(cmmt.replyUId);
            }
        }

        //用来绑定ViewHolder, 设置显示以及对应得点击事件
        private void bindHeaderHolderView(HeaderPostViewHolder holderView, Post post) {
            holderView.nickName.setText(post.nickName);
            holderView.time.setText(post.createdAt);
            holderView.contentTv.setContent(post.content, TextView.BufferType.NORMAL, false);
            // Counts are shown as plain numbers, and the like icon follows isLiked, which
            // toggleLike flips only after a successful request.
            holderView.likeCountTv.setText(post.likeCount + "");
            holderView.commntCountTv.setText(post.commentCount + "");
            if (post.isLiked) {
                holderView.likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_selected);
            } else {
                holderView.likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_normal);
            }

            ImageLoaderHelper.displayRoundedImage(holderView.avator, post.icon,
                    JApplication.getServiceManager().dpToPx(60.0F),
                    JApplication.getServiceManager().dpToPx(60.0F),
                    R.drawable.kw_common_default_img);
            holderView.splite.setVisibility(View.VISIBLE);
            // Both the name and the avatar open the post author's profile.
            bindClickListener(holderView.nickName, post.uId, userClickListener);
            bindClickListener(holderView.avator, post.uId, userClickListener);
        }

        /**
         * Header row for the post; after injection it listens for taps on the like and comment
         * areas.
         */
        public class HeaderPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @InjectView(R.id.common_dynmaic_content_tv)
            public CollapsibleTextView contentTv;
            @InjectView(R.id.common_like_img)
            public ImageView likeImg;
            @InjectView(R.id.common_like_count_tv)
            public TextView likeCountTv;
            @InjectView(R.id.common_commt_img)
            public ImageView commentImg;
            @InjectView(R.id.common_commt_count_tv)
            public TextView commntCountTv;
            @InjectView(R.id.monentsys_square_icon)
            public ImageView avator;
            @InjectView(R.id.monentsys_square_name_tv)
            public TextView nickName;
            @InjectView(R.id.common_commt_splite)
            public View splite;
            @InjectView(R.id.common_commnt_layout)
            public RelativeLayout commntLayout;
            @InjectView(R.id.common_like_layout)
            public RelativeLayout likeLayout;
            @InjectView(R.id.monentsys_square_createAt_tv)
            TextView time;

            public HeaderPostViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
                likeLayout.setOnClickListener(this);
                commntLayout.setOnClickListener(this);
            }

            /**
             * Updates the icon and count at once, before the server answers, based on the current
             * isLiked; the post itself changes only in success. For example, with likeCount 5 and
             * not liked, 6 shows at once. On success the post becomes liked with 6. On failure,
             * the redraw rebinds the header from the unchanged post and shows 5 again. The shown
             * count never drops below 0.
             */
            protected void toggleLike(final Post post) {
                retrofit.Callback callback = new retrofit.Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        updateLikeState((BaseResponse)o, response);
                    }

                    public void updateLikeState(BaseResponse o, Response response) {
                        post.isLiked = !post.isLiked;
                        if (post.isLiked) {
                            post.likeCount++;
                        } else {
                            post.likeCount--;
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logger.error(getPageName(), error.toString());
                        notifyDataSetChanged();
                    }
                };
                if (post != null) {
                    LikeRequest r = new LikeRequest();
                    r.id = post.postId;
                    r.u_id = userService.getCurrentUser().uId;
                    if (post.isLiked) {
                        ApiClient.getInstance().socialApi.unlikePost(r.getMap(), callback);
                        likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_normal);
                        likeCountTv.setText(post.likeCount - 1 >= 0 ?String.valueOf(post.likeCount - 1):0 + "");
                    } else {
                        ApiClient.getInstance().socialApi.likePost(r, callback);
                        likeImg.setImageResource(R.drawable.kw_common_dynamic_thumbup_selected);
                        likeCountTv.setText(post.likeCount + 1 >= 0 ? String.valueOf(post.likeCount + 1):0 + "");
                    }
                }

            }

            /**
             * Clears the input, hint and selection so the next send posts to the post itself, then
             * opens the comment bar.
             */
            protected void startTopLevelComment() {
                inputEditT.setText("");
                inputEditT.setHint(getResources().getString(R.string.momentsys_activity_dynamicdetail_hint));
                selectedCmmtIndex = -1;
                setCommentLayoutVisible(true);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.common_like_layout:
                        toggleLike(post);
                        break;
                    case R.id.common_commnt_layout:
                        startTopLevelComment();
                        break;
                }
            }
        }

        /**
         * Comment row that registers itself for context menus, whose copy and delete items act on
         * selectedCmmtIndex.
         */
        public class CmmtViewHolder extends JListViewHolder implements View.OnCreateContextMenuListener {

            @InjectView(R.id.momentsys_activity_dynamicdetail_cmmname)
            TextView name;
            @InjectView(R.id.momentsys_activity_dynamicdetail__time)
            TextView time;
            @InjectView(R.id.momentsys_activity_dynamicdetail_date)
            TextView date;
            @InjectView(R.id.momentsys_activity_dynamicdetail__content)
            TextView content;

            public CmmtViewHolder(View view) {
                super(view);
                view.setOnCreateContextMenuListener(this);
                ButterKnife.inject(this, view);
            }

            /**
             * Copy is always offered, and delete only when the selected comment belongs to the
             * current user. The menu reads selectedCmmtIndex, so onLongClick must have set it
             * first.
             */
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                GetOnePostResponse.Cmmt cmmt = (GetOnePostResponse.Cmmt)adapter.getObjList().get(selectedCmmtIndex);

                menu.add(0, MENU_COPY_ID, 0, R.string.copy);
                if (isOwnComment(cmmt, (int)(userService.getCurrentUser().uId))) {
                    menu.add(0, MENU_DELETE_ID, 1, R.string.delete);
                }
            }

            /**
             * Selects this row's comment for the context menu by subtracting one from getPosition
             * for the header row, so position 3 selects index 2, before the base class handles the
             * long press.
             */
            @Override
            public boolean onLongClick(View v) {
                selectedCmmtIndex = getPosition();
                selectedCmmtIndex --;
                return super.onLongClick(v);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
            }
        }

        /**
         * Reply row: a comment row plus the name of the replied-to user.
         */
        public class CmmtReplyViewHolder extends CmmtViewHolder {

            @InjectView(R.id.momentsys_activity_dynamicdetail_replyname)
            TextView replyName;

            public CmmtReplyViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }
    }
}
