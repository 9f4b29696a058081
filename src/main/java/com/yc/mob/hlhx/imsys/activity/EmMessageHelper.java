/*
 * Builds a text chat message and sends it through the EMChatManager singleton. The public group
 * entry point fixes the chat type to group chat and hands everything to the private builder. The
 * builder gets or creates the conversation for the id and attaches the text body, receiver and
 * typed attributes. It then adds the message to the local conversation before sending it
 * asynchronously. The send callback only logs the outcome under the tag from getLogTag, so callers
 * never learn whether sending worked.
 */
package com.yc.mob.hlhx.imsys.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.Map;

/**
 * 发送环信消息的工具类
 *
 */
public class EmMessageHelper {

    private static void sendTextMessage(String uid, String content, EMMessage.Type type, EMMessage.ChatType chatType, Map<String, Object> attributeMaps) {

        // 获取到与聊天人的会话对象，第二个参数决定是否是群聊
        EMConversation conversation = EMChatManager.getInstance().getConversation(uid, true);
        //创建一条文本消息，content为消息文字内容
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        message.setChatType(chatType);

        //设置消息body
        TextMessageBody txtBody = new TextMessageBody(content);
        message.addBody(txtBody);

        //设置接收人
        message.setReceipt(uid);

        // A null or empty map adds no attributes; only String, Integer and Boolean values are
        // copied, and values of any other type are skipped without notice.
        if (attributeMaps != null && attributeMaps.size() > 0) {
            String key = null;
            for (String str : attributeMaps.keySet()) {
                key = str;
                if (attributeMaps.get(key) instanceof String) {
                    message.setAttribute(key, (String) attributeMaps.get(key));
                } else if (attributeMaps.get(key) instanceof Integer) {
                    message.setAttribute(key, ((Integer) attributeMaps.get(key)).intValue());
                } else if (attributeMaps.get(key) instanceof Boolean) {
                    message.setAttribute(key, ((Boolean) attributeMaps.get(key)).booleanValue());
                }
            }
        }


        //把消息加入到此会话对象中
        conversation.addMessage(message);
        //发送消息
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            // These callbacks run when the send finishes; each only logs, so nothing is retried or
            // reported back to the caller.
            @Override
            public void onSuccess() {
                Logger.debug(getLogTag(), "发送成功...");
            }

            @Override
            public void onError(int arg0, String arg1) {
                Logger.debug(getLogTag(), "发送出错..." + arg1);
            }

            @Override
            public void onProgress(int arg0, String arg1) {
                Logger.debug(getLogTag(), "发送中..." + arg1);
            }

        });

    }

    /**
     * @param gid         群组的id
     * @param content     发送的内容
     * @param type        消息的类型
     * @param attributeMaps 消息附加属性集合
     */
    public static void sendGroupTextMessage(String gid, String content, EMMessage.Type type, Map<String, Object> attributeMaps) {
        sendTextMessage(gid, content, type, EMMessage.ChatType.GroupChat, attributeMaps);
    }

    /**
     * Shared tag used by all three callback log lines above.
     */
    public static String getLogTag() {
        return "EmmessageHelper:";
    }

}
