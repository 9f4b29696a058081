/*
 * Shows a paged list of notices for the current user and merges in live group chat state.
 * onCreateView hands the injected views to the base class, builds the adapter and dispatches INIT.
 * That leads to onDataAction, whose callback replaces or appends the adapter's list. Every list
 * passes through refreshNotifications. For group notices with flag 0 and a local conversation, it
 * overwrites the read state, text and time from the chat's latest message. It then sorts unread
 * items first and newest first. Tapping a row marks it read and opens the chat or topic; a long
 * press arms a context-menu delete. EventBus events either re-sort locally or refetch.
 */
package com.yc.mob.hlhx.msgsys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Notifi;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationListResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.ChatTimeFormatter;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseLazyListFragment;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.ChatUtils;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.SmileUtils;
import com.yc.mob.hlhx.mainsys.MainActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 消息中心 : 包括系统通知消息和群消息
 */
public class MsgsysFragment extends BaseLazyListFragment {

    /**
     * Both injected views are copied into the base class's refreshLayout and recyclerView in
     * onCreateView, and the base class works through those.
     */
    @InjectView(R.id.msgsys_fragment_messagelist_container)
    SwipeRefreshLayout      mSwipeRefreshLayout;

    @InjectView(R.id.msgsys_fragment_messagelist_listview)
    ScrollMoreRecyclerView  mScrollMoreRecyclerView;

    /**
     * Set from the long-pressed row in MsgViewHolder.onLongClick and read by the delete menu item;
     * it stays -1 until a row is long-pressed.
     */
    public int              selectedPosition = -1;
    public boolean          loadEnabled      = true;
    NotificationService     notificationService      = JApplication.getServiceManager().getService(NotificationService.class);
    EMChatManager           chatManager      = EMChatManager.getInstance();
    /**
     * createdAt strings are both parsed and written in this pattern, so times written by
     * refreshNotifications can be read back by parseTime for sorting.
     */
    SimpleDateFormat        dateFormat       = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Item id added in onCreateContextMenu and matched in onContextItemSelected.
     */
    private static final int deleteMenuId    = 0;

    /**
     * Used only by Collections.sort in refreshNotifications; it casts both arguments to Notifi.
     */
    public Comparator       sortComparator   = new Comparator() {

                                                 @Override
                                                 public int compare(Object object, Object object2) {
                                                     return compareNotifi((Notifi) object, (Notifi) object2);
                                                 }

                                                 // Returns a negative value when notifi should come
                                                 // first. When readed differs, the one whose readed
                                                 // is not "T" wins: "F" vs "T" gives -1, and "T" vs
                                                 // "F" keeps the default 1. When readed is equal, the
                                                 // newer time wins.
                                                 public int compareNotifi(Notifi notifi, Notifi notifi2) {
                                                     int i = 1;
                                                     if (notifi.readed.equals(notifi2.readed)) {
                                                         // A date that fails to parse counts as the oldest.
                                                         long t = parseTime(notifi.createdAt), t2 = parseTime(notifi2.createdAt);
                                                         // Times 2000 vs 1000 give -1, so the first item
                                                         // sorts ahead; 1000 vs 2000 gives 1; equal times
                                                         // give 0.
                                                         i = t > t2 ? -1 : (t == t2 ? 0 : 1);
                                                     } else if (!"T".equals(notifi.readed)) {
                                                         i = -1;
                                                     }
                                                     return i;
                                                 }
                                             };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_messagecenter, null);
        ButterKnife.inject(this, rootView);
        // The callback built in onDataAction writes into adapter and recyclerView, so both are set
        // before the INIT dispatch below.
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        adapter = new MessageCenterAdapter();
        bindDataService();
        dataService.setLoadMoreEnabled(true);
        showEmptyView(R.drawable.no_msg, getResources().getString(R.string.no_msg));
        recyclerView.setEmptyView(emptyView);
        // The guard keeps the same subscriber from being registered twice; onDestroyView undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        return rootView;
    }

    @Override
    public boolean isResponseValid(BaseResponse response) {
        // Any response that is not a NotificationListResponse fails the cast here. An empty but
        // non-null list still counts as valid.
        NotificationListResponse notificationListResponse = (NotificationListResponse) response;
        boolean result = false;
        if (notificationListResponse != null && notificationListResponse.list != null) {
            result = true;
        }
        return result;
    }

    @Override
    public void onDataAction(final GetDataServiceImpl.Action action) {
        // The callback is kept in the base-class field callback and passed on raw to the notice
        // API.
        callback = (Callback<BaseResponse>) (Callback) new Callback() {

            @Override
            public void success(Object object, Response response) {
                onFetchSuccess((BaseListResponse) object, response);
            }

            public void onFetchSuccess(BaseListResponse listResponse, Response response) {
                // State is reset first on both success and failure, so the data service can accept
                // the next action either way.
                dataService.resetState();
                if (isResponseValid((BaseResponse) listResponse)) {
                    // Example: with pageIndex 2, pageSize 20 and a page of 15 items, 55 is
                    // compared with totals. More pages are reported only while totals exceeds 55.
                    recyclerView.setHasMore(pageIndex * pageSize + getNotifiList(listResponse).size() < listResponse.totals);
                    onDataLoaded(listResponse);
                    // Any action other than LOADMORE replaces the list. LOADMORE appends, which
                    // also re-sorts old and new items together.
                    if (!action.equals(GetDataServiceImpl.Action.LOADMORE))
                        adapter.setPostList(getNotifiList(listResponse));
                    else
                        adapter.appendPostList(getNotifiList(listResponse));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dataService.resetState();
                Logger.error(getTag(), "获取数据失败");
            }
        };
        // Non-LOADMORE actions restart paging, so the request below asks for page 0.
        if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
            itemCount = 0;
            pageIndex = 0;
        }
        // The user id is cast to int for the notice API call.
        int uid = (int) userService.getCurrentUser().uId;
        ApiClient.getInstance().noticeApi.getNotices(uid, pageIndex, pageSize, (Callback) callback);
    }

    /**
     * Calls onDataAction directly instead of going through dataService.dispatchAction as
     * onCreateView and ReloadEvent do.
     */
    public void loadFirstPage() {
        onDataAction(GetDataServiceImpl.Action.INIT);
    }

    /**
     * Intentionally empty; requests are issued from onDataAction instead.
     */
    @Override
    protected void requestPage() {}

    /**
     * Assumes the response is a NotificationListResponse; any other subclass fails the cast.
     */
    public List getNotifiList(BaseListResponse baseListResponse) {
        return ((NotificationListResponse) baseListResponse).list;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current list, which is in comparator order rather than
        // server order.
        final Notifi notifi = (Notifi) adapter.getObjList().get(position);
        // 未读消息点击后标记为已读
        if ("F".equals(notifi.readed)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", notifi.id);
            params.put("readed", "T");
            ApiClient.getInstance().noticeApi.markNoticesRead(params, new Callback() {

                @Override
                public void success(Object object, Response response) {
                    onMarkReadSuccess((BaseResponse) object, response);
                }

                public void onMarkReadSuccess(BaseResponse baseResponse, Response response) {
                    markAsRead(notifi);
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
            // Posted right away, before the mark-read request answers and whatever its outcome.
            if ("newtopic".equalsIgnoreCase(notifi.type)) {
                EventBus.getDefault().post(new MainActivity.UnreadEvent() {

                    @Override
                    public int getCount() {
                        return 1;
                    }

                    @Override
                    public String getTabTag() {
                        return "MsgSys";
                    }

                    @Override
                    public boolean isRead() {
                        return true;
                    }
                });
            }
        } else {
            markAsRead(notifi);
        }
    }

    /**
     * 以内容中的时间为排序依据
     */
    protected boolean isBefore(String str1, String str2) {
        // Returns false when either string fails to parse, after printing the error.
        boolean isBefore = false;
        try {
            isBefore = dateFormat.parse(str1).before(dateFormat.parse(str2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * Returns epoch milliseconds. Null or malformed input throws inside the try and yields
     * Long.MIN_VALUE instead.
     */
    private long parseTime(String str) {
        try {
            return dateFormat.parse(str).getTime();
        } catch (Exception e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Called for every row by MessageCenterAdapter.onCreateViewHolder; the row view is inflated
     * without a parent.
     */
    protected MsgViewHolder createItemViewHolder() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_fragment_dynamicmsglist_item, null);
        MsgViewHolder holder = new MsgViewHolder(view);
        return holder;
    }

    /**
     * Works in place: it mutates the Notifi objects and sorts the given list itself.
     */
    public void refreshNotifications(List<Notifi> posts) {
        if (posts != null && posts.size() > 0) {
            Hashtable<String, EMConversation> conversations = chatManager.getAllConversations();
            for (Notifi notifi : posts) {
                String hxGroupId = notifi.data.hxGroupId;
                // Only notices tied to a group whose conversation exists locally are touched; all
                // others keep their server values.
                if (!CommonUtils.isBlank(hxGroupId) && conversations.get(notifi.data.hxGroupId) != null) {
                    if (notifi.flag == 0) {
                        EMConversation conversation = conversations.get(hxGroupId);
                        EMMessage _message = conversation.getLastMessage();
                        // A temporary last message is replaced by the one before it, but only when
                        // there are at least two messages. With a single message, the temporary
                        // one is kept.
                        if (isTempMessage(_message)) {
                            // 最后一条为临时消息时取倒数第二条消息
                            List<EMMessage> messages = conversation.getAllMessages();
                            if (messages.size() > 1)
                                _message = messages.get(messages.size() - 2);
                        }
                        // 有未读消息时标记为未读
                        String readed = "T";
                        if (conversation.getUnreadMsgCount() > 0)
                            readed = "F";
                        notifi.readed = readed;
                        // 取消息摘要及发送时间
                        notifi.contents = notifi.title = ChatUtils.getMessageDigest(_message, this.getActivity());
                        // Written in dateFormat's pattern so parseTime can read it back for
                        // sorting.
                        notifi.createdAt = dateFormat.format(new Date(_message.getMsgTime()));
                    }
                }
            }
        }
        // This list is then copied into objList by setPostList, or it is objList itself when
        // called from refreshList.
        Collections.sort(posts, sortComparator);
    }

    /**
     * 判断是否为临时消息
     */
    private boolean isTempMessage(EMMessage _message) {
        // A null message or any failure reading the attribute yields false, so such a message is
        // treated as not temporary.
        boolean temp = false;
        try {
            temp = _message.getBooleanAttribute("tmp", false);
        } catch (Exception e) {}
        return temp;
    }

    /**
     * Changes only the local copy. The list is redrawn in read style but not re-sorted until the
     * next refresh.
     */
    protected void markAsRead(Notifi notifi) {
        notifi.readed = "T";
        handleAction(notifi);
        adapter.notifyDataSetChanged();
    }

    /**
     * "ask" is matched case-sensitively and "newtopic" ignoring case; any other type opens
     * nothing.
     */
    protected void handleAction(Notifi notifi) {
        if ("ask".equals(notifi.type)) {
            notificationService.openGroupChat(getActivity(), notifi.data.hxGroupId);
        } else if ("newtopic".equalsIgnoreCase(notifi.type)) {
            notificationService.openTopicDetail(getActivity(), notifi.obId);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the delete item is handled here; the super result is returned in every case.
        switch (item.getItemId()) {
            case deleteMenuId:
                deleteNotifi(selectedPosition);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * position comes from selectedPosition at menu time and is used again for removal once the
     * server answers.
     */
    private void deleteNotifi(final int position) {
        Notifi notifi = (Notifi) adapter.getObjList().get(position);
        showLoading(getResources().getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", notifi.id);
        params.put("sta", "F");
        params.put("type", notifi.type);
        ApiClient.getInstance().noticeApi.clearNotices(params, new Callback() {

            @Override
            public void success(Object object, Response response) {
                onDeleteSuccess((BaseResponse) object, response);
            }

            public void onDeleteSuccess(BaseResponse baseResponse, Response response) {
                // On success the item is removed, the remaining list is re-merged with chat state
                // and re-sorted, then the loading view is hidden. Failure only hides it and leaves
                // the list as is.
                adapter.getObjList().remove(position);
                refreshList();
                hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    /**
     * Re-applies chat state and re-sorts the current rows in place, then redraws; nothing is
     * fetched.
     */
    private void refreshList() {
        refreshNotifications(adapter.getObjList());
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this on the main thread. A refresh only re-sorts local rows, while
     * ReloadEvent refetches.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent.shouldRefresh()) {
            refreshList();
        }
    }

    /**
     * Posted to this fragment to request a local re-sort; nothing happens unless shouldRefresh
     * returns true.
     */
    public interface RefreshEvent {

        public boolean shouldRefresh();
    }

    /**
     * A reload dispatches INIT through the data service, which restarts paging at page 0.
     */
    public void onEventMainThread(ReloadEvent reloadEvent) {
        if (reloadEvent.shouldReload()) {
            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        }
    }

    /**
     * Posted to this fragment to request a full refetch; nothing happens unless shouldReload
     * returns true.
     */
    public interface ReloadEvent {

        public boolean shouldReload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so events stop reaching a fragment whose
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds Notifi rows from the base objList. Both setPostList and appendPostList route every
     * list through refreshNotifications, so rows are always shown in comparator order.
     */
    public class MessageCenterAdapter extends BaseListAdapter<Notifi> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Notifi notifi = objList.get(position);
            if (viewHolder instanceof MsgViewHolder) {
                MsgViewHolder viewholder = (MsgViewHolder) viewHolder;
                // When title is null, the content view is left as set by the previous bind.
                if (notifi.title != null) {
                    Spannable span = SmileUtils.getSmiledText(getActivity(), notifi.title);
                    viewholder.content.setText(span, TextView.BufferType.SPANNABLE);
                }
                viewholder.time.setText(ChatTimeFormatter.getInstance().formatChatTime(notifi.createdAt));
                int avatarSize = JApplication.getServiceManager().dpToPx(60.0F);
                String avatar = notifi.data.icon;
                String nickName = notifi.data.nickName;
                // If the notice's other user is the current user, the avatar and name of the other
                // side are shown instead. Example: a current uId of 7 and otherUId of 7 pick
                // iconOther and nickNameOther.
                if (notifi.data.otherUId == userService.getCurrentUser().uId) {
                    avatar = notifi.data.iconOther;
                    nickName = notifi.data.nickNameOther;
                }
                viewholder.title.setText(nickName);
                ImageLoaderHelper.displayImage(viewholder.avater, avatar, avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);
                // Rows are reused, so the read style is reset on every bind; "F" rows then switch
                // the flag and colours back on.
                viewholder.readFlag.setVisibility(View.GONE);
                viewholder.title.setTextColor(getResources().getColor(R.color.font_hint_color));
                viewholder.content.setTextColor(getResources().getColor(R.color.font_hint_color));
                if ("F".equals(notifi.readed)) {
                    viewholder.readFlag.setVisibility(View.VISIBLE);
                    viewholder.title.setTextColor(getResources().getColor(R.color.font_02));
                    viewholder.content.setTextColor(getResources().getColor(R.color.font_01));
                }
                // Every type except "ask" gets the telephone icon.
                int icon = R.drawable.kw_homesys_activity_messagelist_telephoneconsultation;
                if ("ask".equals(notifi.type)) {
                    icon = R.drawable.kw_homesys_activity_messagelist_graphicconsultation;
                }
                viewholder.typeIcon.setImageResource(icon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The second argument is the view type; it is ignored because there is one row type.
            RecyclerView.ViewHolder messageHolder = createItemViewHolder();
            return messageHolder;
        }

        @Override
        public void setPostList(List<Notifi> postList) {
            // The incoming list is sorted in place before it is copied into objList.
            objList.clear();
            refreshNotifications(postList);
            objList.addAll(postList);
            notifyDataSetChanged();
        }

        @Override
        public void appendPostList(List<Notifi> messageList) {
            // Existing rows are added to the new page, and setPostList re-sorts the whole set.
            // Final order comes from the comparator, not from page order, and the caller's list is
            // modified.
            messageList.addAll(objList);
            setPostList(messageList);
            notifyDataSetChanged();
        }
    }

    /**
     * Registers itself for the row's context menu; a long press records its position for the
     * delete item.
     */
    public class MsgViewHolder extends JListFragment.JListViewHolder implements View.OnCreateContextMenuListener {

        @InjectView(R.id.homesys_fragment_dynamicmsglist_readflag)
        ImageView      readFlag;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_avatar)
        CircleImageView   avater;

        @InjectView(R.id.homesys_messagecenter_typeicon)
        ImageView      typeIcon;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_time)
        TextView       time;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_title)
        TextView       title;

        @InjectView(R.id.homesys_fragment_dynamicmsglist_content)
        TextView       content;

        public MsgViewHolder(View itemView) {
            super(itemView);
            // Fills the six row fields through MsgsysFragment$MsgViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            // The position is stored before super handles the press, so it is set by the time the
            // context menu item is chosen.
            selectedPosition = this.getPosition();
            return super.onLongClick(v);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Adds the single delete item; the fragment's onContextItemSelected handles it using
            // selectedPosition.
            menu.add(0, deleteMenuId, 0, R.string.delete);
        }
    }
}
