// Stand-in for the Easemob chat SDK (com.easemob.chat.EMConversation): one user's conversation with a user
// or a group in the in-process chat service. All its messages are held in memory, so the "load more from the
// database" calls find nothing older.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation() {
    }

    /** Adds the message unless one with its id is already here. */
    public synchronized void addMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) < 0) {
            messages.add(message);
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return Collections.emptyList();
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return Collections.emptyList();
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i >= 0) {
            messages.remove(i);
        }
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized EMMessage findMessage(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : messages.get(i);
    }

    synchronized void clear() {
        messages.clear();
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
