/*
 * Chat helpers: they check network and storage state, build a one-line preview string for a
 * message, and read the name of the top activity. The preview reads localized resources through
 * getStringResource and uses isTipMessage to pick out tip text messages.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;

import java.util.List;

public class ChatUtils {
	public static boolean isNetworkAvailable(Context ctx) {

		// A null context, or no active network at all, counts as unavailable rather than throwing.
		if (ctx != null) {
			ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();

			if (activeNetworkInfo != null) {
				return activeNetworkInfo.isAvailable();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * True only for the fully mounted state; a read-only mount reports a different state and gives
	 * false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the plain text for ordinary text messages and a localized label for every other
	 * type. An unhandled type returns an empty string.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// For a received location, the resource is used as a format string and the sender's
			// name is filled in. A sent location returns the prefix alone.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStringResource(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStringResource(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getStringResource(context, R.string.picture);
			break;
		case VOICE:// 语音消息
			digest = getStringResource(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStringResource(context, R.string.video);
			break;
		case TXT: // 文本消息
			// The text branch is chosen in order: a tip message first shows the donate label; then
			// a message without the voice-call flag shows its raw text; otherwise the voice-call
			// label is followed by the text.
			if(isTipMessage(message))
				digest = getStringResource(context, R.string.donate);
			else if(!message.getBooleanAttribute("is_voice_call", false)){
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStringResource(context, R.string.voice_call);
				digest += txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStringResource(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	/**
	 * Package-private helper that resolves a string resource through the context.
	 */
	static String getStringResource(Context context, int resId) {
		return context.getResources().getString(resId);
	}
	
	public static String getTopActivityName(Context mContext) {
	    String topActivityClassName="";
	    ActivityManager activityManager =
	    (ActivityManager)(mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE )) ;
	    // Only one task is asked for, the one on top; a null or empty list leaves the name as an
	    // empty string.
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
	    if(runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
	        ComponentName topActivity=runningTaskInfos.get(0).topActivity;
	        topActivityClassName=topActivity.getClassName();
	    }
	    return topActivityClassName;
	}
	
	/**
	 * Reading a missing "type" attribute throws, and the handler ignores that, leaving the empty
	 * string, so such messages are not tips. Only the exact value "tip" matches.
	 */
	private static boolean isTipMessage(EMMessage message)
	{
		String stype = "";
		try {
			stype = message.getStringAttribute("type");
		} catch (EaseMobException e) {
		}
		return !CommonUtils.isBlank(stype) && "tip".equals(stype);
	}
}
