package com.yc.mob.hlhx.imsys.chatuidemo.dao;

import android.content.Context;

import com.easemob.chat.EMChatManager;

/**
 * 本地会话记录
 */
public class ConversationDao {

    public ConversationDao(Context context) {
    }

    /**
     * Clears the stored messages of the conversation with this user or group.
     */
    public void deleteConversation(String username) {
        EMChatManager.getInstance().clearConversation(username);
    }
}
