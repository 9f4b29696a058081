/*
 * Shows the current user's notifications as a pull-to-refresh, load-more list and lets the user
 * open or delete them. Pages come from the notice API through the inherited list machinery, and
 * each page passes through updateNotifications. That method overlays unread state, text and time
 * from the matching local chat conversation, then sorts unread items first and later ones first.
 * Tapping an unread item marks it read on the server before opening it, long-press records the row
 * for the delete context menu, and RefreshEvent posts or a later return to the screen re-run the
 * overlay and sort on the list already held. The adapter's list is the state all these paths
 * change.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.os.Bundle;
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
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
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
 * 消息中心
 * 
 */
public class NewMessageCenterActivity extends JListActivity<NotificationListResponse, Notifi> {

	@InjectView(R.id.homesys_fragment_dynamicmsglist_container)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.homesys_fragment_dynamicmsglist_listview)
	ScrollMoreRecyclerView mScrollMoreRecyclerView;

	/**
	 * Item id for the single context-menu entry; onContextItemSelected matches on it.
	 */
	private static final int deleteMenuId = 0;

	/**
	 * Adapter position of the last long-pressed row, -1 until one is pressed; delete acts on it.
	 */
	public int selectedPosition = -1;
	
	NotificationService notificationService = JApplication.getServiceManager().getService(NotificationService.class);
	/**
	 * Lets the first onResume skip its refresh, since onCreate has just started the initial load.
	 */
	public boolean firstLoad = true;
	EMChatManager chatManager = EMChatManager.getInstance();
	
	/**
	 * One pattern shared by the time comparison and by the times written from chat messages, so
	 * both handle the same strings.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_homesys_fragment_dynamicmsglist);
		// Hands this screen's views and adapter to the inherited list fields before the layout is
		// set up and the INIT action is dispatched.
		activity = this;
		refreshLayout = mSwipeRefreshLayout;
		recyclerView = mScrollMoreRecyclerView;
		adapter = new MessageCenterAdapter();
		initLayout();
		dataService.setLoadMoreEnabled(true);
		dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        showEmptyView(R.drawable.no_msg, getResources().getString(R.string.no_msg));
		recyclerView.setEmptyView(emptyView);
		// Balanced by unregister in onDestroy; it lets RefreshEvent posts reach onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean checkResponse(BaseListResponse response) {
		NotificationListResponse response2 = (NotificationListResponse)response;
		return (response2 != null && response2.list != null);
	}

	@Override
	public List<Notifi> extractList(NotificationListResponse response) {
		return (List<Notifi>) ((NotificationListResponse)response).list;
	}

	@Override
	public void initData() {
		setToolbarTitle(getResources().getString(R.string.homesys_activity_messagecenter_title));
	}

	@Override
	public void requestPage() {
		// The user id is narrowed to int for the API; page number, size and callback are the
		// inherited paging state.
		final int uid = (int) userService.getCurrentUser().uId;
		ApiClient.getInstance().noticeApi.getNotices(uid, pageNumber, pageSize, callback);
	}

	@Override
	public String getPageName() {
		return "messageCenter";
	}

	@Override
	public void onItemClick(final int position) {
		// Only unread ("F") items cost a server call; on success markAsRead sets "T" locally and
		// opens the item, while a failure leaves it unread and unopened.
		final Notifi notifi = (Notifi) adapter.getObjList().get(position);
		if ("F".equals(notifi.readed)) {
			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("id", notifi.id);
			reqParams.put("readed", "T");
			ApiClient.getInstance().noticeApi.markNoticesRead(reqParams, new Callback<BaseResponse>() {
				@Override
				public void success(BaseResponse t, Response response) {
					markAsRead(notifi);
				}
				@Override
				public void failure(RetrofitError error) {
				}
			});
			// For topics the unread tab counter is told at once, before the server answers, that
			// one item was read.
			if ("newtopic".equalsIgnoreCase(notifi.type)) {
		         EventBus.getDefault().post(new MainActivity.UnreadEvent(){

					@Override
					public int getCount() {
						return 1;
					}

					@Override
					public boolean isRead() {
						return true;
					}

					@Override
					public String getTabTag() {
						return "MsgSys";
					}});
			}
		}else{
			// Already-read items open straight away.
			markAsRead(notifi);
		}
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Delete acts on selectedPosition from the last long-press; every item is still passed on
		// to the superclass.
		switch (item.getItemId()) {
		case deleteMenuId:
			deleteNotification(selectedPosition);
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 根据消息id删除单个消息
	 * 
	 * @param position
	 */
	private void deleteNotification(final int position) {
		// Sends the id, the type and status "F"; the row leaves the adapter list only after the
		// server succeeds, and the loading indicator is hidden in either case.
		final Notifi notifi = (Notifi) adapter.getObjList().get(position);
		final String text = getResources().getString(R.string.loading);
		showLoadingText(text);
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("id", notifi.id);
		reqParams.put("sta", "F");
		reqParams.put("type", notifi.type);
		ApiClient.getInstance().noticeApi.clearNotices(reqParams, new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse obj, Response response) {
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

	protected MessageCenterViewHolder createItemViewHolder() {
		View v = LayoutInflater.from(activity).inflate(
				R.layout.kw_homesys_fragment_dynamicmsglist_item, null);
		MessageCenterViewHolder vh = new MessageCenterViewHolder(v);
		return vh;
	}
	
	protected void openNotification(Notifi notifi) {
		// "ask" is matched case-sensitively and opens the group chat of hxGroupId; "newtopic" in
		// any case opens the topic by obId; other types open nothing.
		if ("ask".equals(notifi.type)) {
			notificationService.openGroupChat(activity, notifi.data.hxGroupId);
		}else if ("newtopic".equalsIgnoreCase(notifi.type)){
			notificationService.openTopicDetail(activity, notifi.obId);
		}
	}

	public class MessageCenterAdapter extends BaseListAdapter<Notifi> {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			Notifi obj = objList.get(position);
			if (holder instanceof MessageCenterViewHolder) {
				MessageCenterViewHolder vh = (MessageCenterViewHolder) holder;
				// The row body shows the notification title with emoticon codes turned into
				// images; a null title sets empty text so a recycled row shows nothing old.
				if (obj.title != null) {
					Spannable span = SmileUtils.getSmiledText(activity, obj.title);
					vh.content.setText(span, TextView.BufferType.SPANNABLE);
				} else {
					vh.content.setText("");
				}
				vh.time.setText(obj.createdAt);
				int size = JApplication.getServiceManager().dpToPx(60.0f);
				String icon = obj.data.icon, nickName = obj.data.nickName;
	    		// When the current user is the "other" party, the other side's icon and nickname
	    		// are shown instead.
	    		if (obj.data.otherUId == userService.getCurrentUser().uId) {
					icon = obj.data.iconOther;
					nickName = obj.data.nickNameOther;
				}
				vh.title.setText(nickName);
				ImageLoaderHelper.displayRoundedImage(vh.avater, icon, size, size, R.drawable.kw_common_util_avatar_default);
				// Every bind first applies the read style, then unread ("F") rows get the flag and
				// the font_02 and font_01 colors; without the reset a recycled holder would keep
				// an earlier row's unread look.
				vh.readFlag.setVisibility(View.GONE);
				vh.title.setTextColor(getResources().getColor(R.color.font_hint_color));
				vh.content.setTextColor(getResources().getColor(R.color.font_hint_color));
				if ("F".equals(obj.readed)) {
					vh.readFlag.setVisibility(View.VISIBLE);
                    vh.title.setTextColor(getResources().getColor(R.color.font_02));
                    vh.content.setTextColor(getResources().getColor(R.color.font_01));
				}
				// "ask" rows get one type icon and every other type gets the other.
				int typeRes = "ask".equals(obj.type) ? R.drawable.kw_homesys_activity_messagelist_graphicconsultation : R.drawable.kw_homesys_activity_messagelist_telephoneconsultation;
				vh.typeIcon.setImageResource(typeRes);			
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder vh = createItemViewHolder();
			return vh;
		}

		@Override
		public void setPostList(List<Notifi> objList) {
			// The incoming list is overlaid with chat state and sorted before it replaces the
			// contents.
			this.objList.clear();
			updateNotifications(objList);
			this.objList.addAll(objList);
			notifyDataSetChanged();
		}

		@Override
		public void appendPostList(List<Notifi> objList) {
			// The new page comes first and the held items follow, in the caller's own list;
			// setPostList then re-sorts the whole lot, so the final order comes from the
			// comparator, not from page order.
			objList.addAll(this.objList);
			setPostList(objList);
			notifyDataSetChanged();
		}
	}

	public class MessageCenterViewHolder extends JListViewHolder implements
			View.OnCreateContextMenuListener {
		@InjectView(R.id.homesys_fragment_dynamicmsglist_readflag)
		ImageView readFlag;
		@InjectView(R.id.homesys_fragment_dynamicmsglist_avatar)
		ImageView avater;
		@InjectView(R.id.homesys_messagecenter_typeicon)
		ImageView typeIcon;
		@InjectView(R.id.homesys_fragment_dynamicmsglist_time)
		TextView time;
		@InjectView(R.id.homesys_fragment_dynamicmsglist_title)
		TextView title;
		@InjectView(R.id.homesys_fragment_dynamicmsglist_content)
		TextView content;

		public MessageCenterViewHolder(View v) {
			super(v);
			ButterKnife.inject(this, v);
			v.setOnCreateContextMenuListener(this);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
		}

		@Override
		public boolean onLongClick(View v) {
			// Stores the row position for onContextItemSelected, which receives the menu item but
			// no position.
			selectedPosition = getPosition();
			return super.onLongClick(v);
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			// Group 0, id deleteMenuId, order 0, titled with the delete string.
			menu.add(0, deleteMenuId, 0, R.string.delete);
		}
	}
	
	/**
	 * Posting an instance on EventBus asks this screen to re-sort and rebind its held list; a
	 * false needsRefresh is ignored.
	 */
	public interface RefreshEvent {
		
		boolean needsRefresh();
		
	}
	
	/**
	 * EventBus delivers to this method on the main thread, so the adapter can be touched here.
	 */
	public void onEventMainThread(RefreshEvent event) {
		if (event.needsRefresh()) {
			refreshList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes re-merge chat state into the held items without fetching again.
		if (!firstLoad) {
			refreshList();
		}
		firstLoad = false;
	}
	
	public Comparator comparator = new Comparator() {
		
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareNotifi((Notifi)arg0, (Notifi)arg1);
		}
		
		public int compareNotifi(Notifi n1, Notifi n2) {
			// Unread ("F") items sort before read ones. Within the same state, later createdAt
			// comes first, because n1 earlier than n2 gives 1. Equal times give 0.
			int flag = 1;
			if (n1.readed.equals(n2.readed)) {
				// Unparsable or null times make isBefore false both ways, so such a pair compares
				// as 0.
				flag = isBefore(n1.createdAt, n2.createdAt)? 1 : (isBefore(n2.createdAt, n1.createdAt)? -1 : 0);
			}else {
				flag = "T".equals(n1.readed)? 1 : -1;
			}
			return flag;
		}
	
	};
	
	/**
	 * Works only on items already loaded: re-applies chat state, re-sorts in place and rebinds;
	 * nothing is requested from the server.
	 */
	private void refreshList() {
		updateNotifications(adapter.getObjList());
		adapter.notifyDataSetChanged();
	}
	
	protected boolean isBefore(String date1, String date2) {
		boolean before = false;
		try {
			// Any parse failure is printed and reported as "not before".
			Date d1 = dateFormat.parse(date1);
			Date d2 = dateFormat.parse(date2);
			before = d1.before(d2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return before;
	}
	
	public void updateNotifications(List<Notifi> notifis) {
		if (notifis != null && notifis.size() > 0) {
			// Only items with a non-blank group id, a local conversation for it and flag 0 are
			// changed; the rest keep the server's values.
			Hashtable<String, EMConversation> convs = chatManager.getAllConversations();
			for (Notifi notifi : notifis) {
				String groupId = notifi.data.hxGroupId;
				if (!CommonUtils.isBlank(groupId) && convs.get(notifi.data.hxGroupId) != null && notifi.flag == 0) {
					EMConversation conv = convs.get(groupId);
					EMMessage msg = conv.getLastMessage();
					// a temporary last message is skipped in favour of the one before it
					if (isTempMessage(msg) && conv.getMsgCount() > 1) {
						msg = conv.getMessage(conv.getMsgCount() - 2);
					}
					// Unread state follows the chat: any unread message makes the item "F", none
					// makes it "T"; title, contents and time all come from the chosen message.
					notifi.readed = conv.getUnreadMsgCount() > 0? "F" : "T";
					notifi.title = ChatUtils.getMessageDigest(msg, activity);
					notifi.contents = notifi.title;
					// Written in dateFormat's pattern so isBefore can parse it during the sort
					// below.
					notifi.createdAt = dateFormat.format(new Date(msg.getMsgTime()));
				}
			}
		}
		// Sorts the list passed in, in place, so callers see the new order.
		Collections.sort(notifis, comparator);
	}

	/**
	 * Reads the boolean "tmp" attribute; a missing attribute or any exception counts as false.
	 */
	private boolean isTempMessage(EMMessage msg) {
		boolean tmp = false;
		try {
			tmp = msg.getBooleanAttribute("tmp", false);
		} catch (Exception e) {	
		}
		return tmp;
	}

	protected void markAsRead(Notifi notifi) {
		// Marks read locally only; the server call, when needed, was made by onItemClick.
		notifi.readed = "T";
		openNotification(notifi);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so the bus no longer holds this activity.
		EventBus.getDefault().unregister(this);
	}
	
}
