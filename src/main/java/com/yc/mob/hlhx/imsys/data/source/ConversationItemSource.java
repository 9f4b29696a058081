package com.yc.mob.hlhx.imsys.data.source;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment;

import de.greenrobot.event.EventBus;

/**
 * 会话数据源：收到的环信消息经 MessageHandler 分发到消息列表、未读数和聊天界面
 */
public class ConversationItemSource {

    private static ConversationItemSource instance = new ConversationItemSource();

    private MessageHandler messageHandler = new MessageHandler();

    public static ConversationItemSource getInstance() {
        return instance;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public static class MessageHandler {

        /**
         * A message that arrived while no chat screen shows its conversation.
         */
        public void onNewMessage(EMMessage message) {
            handleNotify(message);
        }

        /**
         * A message for the open chat. Command messages carry the chat status ("chatStarted",
         * "chatClosed[:free|:paid]", "chatRejected") and are passed to the chat screen.
         */
        public void handleReceived(final EMMessage message) {
            if (message.getType() == EMMessage.Type.CMD) {
                final String action = ((CmdMessageBody) message.getBody()).action;
                EventBus.getDefault().post(new ChatActivity.ChatStatusEvent() {
                    @Override
                    public String getChatStatus() {
                        return action;
                    }

                    @Override
                    public EMMessage getRejectMessage() {
                        return message;
                    }
                });
            }
        }

        /**
         * A message for another conversation: the message tab counts one more unread and the
         * message list reloads.
         */
        public void handleNotify(EMMessage message) {
            if (message.getType() == EMMessage.Type.CMD) {
                return;
            }
            EventBus.getDefault().post(new MainActivity.UnreadEvent() {
                @Override
                public String getTabTag() {
                    return "MsgSys";
                }

                @Override
                public int getCount() {
                    return 1;
                }

                @Override
                public boolean isRead() {
                    return false;
                }
            });
            EventBus.getDefault().post(new MsgsysFragment.ReloadEvent() {
                @Override
                public boolean shouldReload() {
                    return true;
                }
            });
        }

        /**
         * Loads the groups and conversations of the logged-in user.
         */
        public void sync() {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
        }
    }
}
