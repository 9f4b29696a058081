/*
 * Builds and sends command messages in the background over the chat SDK, in group-chat mode, with
 * optional typed attributes. The callback only logs the outcome, so callers learn nothing about
 * success or failure.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.Map;

public class CmdMessageSender {
	/**
	 * Action strings for chat-session state changes; the two suffixed forms tell free closures
	 * apart from paid ones.
	 */
	public static final String CHAT_CLOSED_FREE = "chatClosed:free";
	public static final String CHAT_CLOSED_PAID = "chatClosed:paid";

	public static final String CHAT_CLOSED = "chatClosed";
	public static final String CHAT_STARTED = "chatStarted";
	public static final String CHAT_REJECTED = "chatRejected";
	
	/**
	 * Same as the attribute version, with no attributes.
	 */
	public static void sendCmd(String receipt,String action) {
		sendCmdWithAttrs(receipt, action, null);
	}
	public static void sendCmdWithAttrs(String receipt,String action,Map<String,Object>attrs) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// Every command goes out as a group chat, so the receipt given must name a group.
		message.setChatType(EMMessage.ChatType.GroupChat);

		CmdMessageBody body = new CmdMessageBody(action);
		message.setReceipt(receipt);
		// Only String, Integer and Boolean values are copied onto the message. Entries of any
		// other type, including null values, are skipped without notice.
		if(attrs!=null&&attrs.size()>0){
			for(String key:attrs.keySet()){
				if(attrs.get(key) instanceof String){
					message.setAttribute(key, (String)attrs.get(key));
				}else if(attrs.get(key) instanceof Integer){
					message.setAttribute(key, ((Integer)attrs.get(key)).intValue());
				}else if(attrs.get(key) instanceof Boolean){
					message.setAttribute(key, ((Boolean)attrs.get(key)).booleanValue());
				}
			}
		}
		message.addBody(body);
		// The send is asynchronous and this method returns at once; onProgress is left empty.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {//往环信IM服务器上发送消息
			@Override
			public void onSuccess() {
				Logger.debug("SendCMDMSG", "send cmd msg successed");
			}

			@Override
			public void onError(int code, String error) {
				Logger.debug("SendCMDMSG", "send cmd msg failed");
			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}

}
