/*
 * Single entry to chat message handling: getMessageModule returns the MessageHandler held by the
 * ConversationItemSource singleton, so every caller shares that one handler.
 */
package com.yc.mob.hlhx.imsys.im.core;

import com.yc.mob.hlhx.imsys.data.source.ConversationItemSource;

/**
 * 聊天组件入口：消息模块即会话数据源的消息处理器
 */
public class ImComponent {

    private static ImComponent instance = new ImComponent();

    public static ImComponent getInstance() {
        return instance;
    }

    public ConversationItemSource.MessageHandler getMessageModule() {
        return ConversationItemSource.getInstance().getMessageHandler();
    }
}
