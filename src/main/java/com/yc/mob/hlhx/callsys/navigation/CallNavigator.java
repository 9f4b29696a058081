/*
 * Turns navigation requests from the call screens into Android intents, one method per target
 * screen. Each method builds an intent with the extras its screen reads. All of them except
 * openExternalUrl start it through the application's service manager. start and stop do nothing,
 * so the navigator keeps no state and needs no call order.
 */
package com.yc.mob.hlhx.callsys.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.callsys.activity.CallbackAuthActivity;
import com.yc.mob.hlhx.callsys.activity.MstWaitingForCallActivity;
import com.yc.mob.hlhx.callsys.activity.SendRequestActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;

/**
 * 消息页面重定向
 */
public class CallNavigator extends NotificationService {
	
	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	/**
	 * 拨打电话页面
	 * 
	 * @param context
	 * @param info
	 */
	@Override
	public void openSendRequest(Context context, GetSummaryResponse2.UserInfo info) {
		// The user info object travels under "userinfo", so its type must be storable as an intent
		// extra.
		Intent intent = new Intent(context, SendRequestActivity.class);
		intent.putExtra("userinfo", info);
		JApplication.getServiceManager().startActivity(context, intent);
	}

	/**
	 * 等待来电页面
	 * 
	 * @param context
	 * @param msg
	 */
	@Override
	public void openWaitingForCall(Context context, String msg,GetuiDbData data) {
		Intent intent = new Intent(context, MstWaitingForCallActivity.class);
		intent.putExtra("getuidata", data);
		intent.putExtra("msg", msg);
		JApplication.getServiceManager().startActivity(context, intent);
	}

	/**
	 * 按 url 打开外部页面
	 * 
	 * @param url
	 */
	@Override
	public void openExternalUrl(Context context, String url, String callType,
			String topicId, String proName, String cliName) {
		// ACTION_VIEW lets the system pick an app that handles the URL's scheme, and the topic and
		// nickname extras go along for that app to read. This intent is started directly on
		// context rather than through the service manager.
		Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		intent.putExtra("tp_id", topicId);  
		intent.putExtra("pro_nickname", proName);
		intent.putExtra("client_nickname", cliName);
		intent.putExtra("calltype", callType);
		context.startActivity(intent);

	}

	/**
	 * 来电电活提醒
	 * 
	 * @param callback
	 *            true 回拨
	 */
	@Override
	public void openWaitingForCall(Context context, boolean callback,String msg,GetuiDbData data) {
		
		// Same screen as the other openWaitingForCall, plus the callback flag.
		Intent intent = new Intent(context, MstWaitingForCallActivity.class);
		// The extra keys match the three-argument variant, so the waiting screen reads both
		// launches the same way. The extra "callback" flag is the only difference.
		intent.putExtra("getuidata", data);
		intent.putExtra("msg", msg);
		intent.putExtra("callback", callback);
		JApplication.getServiceManager().startActivity(context, intent);
	}

	/**
	 * 显示geTui
	 * 
	 * @param context
	 * @param msgData
	 */
	@Override
	public void openCallbackAuth(Context context, GetuiDbData msgData) {
		Intent intent=new Intent(context,CallbackAuthActivity.class);
		intent.putExtra("data", msgData);
		JApplication.getServiceManager().startActivity(context,intent);
	}

	/**
	 * 显示话题详情
	 * 
	 * @param context
	 * @param tId
	 */
	@Override
	public void openTopicDetail(Context context, String tId) {
		Intent intent = new Intent(context,CallBackAuthDetailActivity.class);
		// "topic_id" is the key CallBackAuthDetailActivity reads in onCreate. Renaming only one
		// side leaves topicId null, so the detail screen sends no request and shows nothing.
		intent.putExtra("topic_id", tId);
		JApplication.getServiceManager().startActivity(context,intent);
	}

	@Override
	public void openGroupChat(Context context, String gId) {
		Intent intent = new Intent(context,ChatActivity.class);
		// ChatActivity is given the group chat type constant and the group id as its extras.
		intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
		intent.putExtra("groupId", gId);
		JApplication.getServiceManager().startActivity(context,intent);
	}


}
