// Stand-in for the Easemob chat SDK (com.easemob.chat.EMConversation): one user's conversation with a user
// or a group in the in-process chat service. Like the SDK, a conversation loaded at login holds only its latest
// messages in memory (getAllMessages, getMsgCount, getMessage); the "load more from the database" calls bring
// older ones in, a page before the given message at a time; getAllMsgCount counts them all.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** Index of the first message in memory; the ones before it are only "in the database". */
    private int loadedFrom;

    EMConversation() {
    }

    /** Adds the message unless one with its id is already here. */
    public synchronized void addMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) < 0) {
            messages.add(message);
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getMsgCount() {
        return messages.size() - loadedFrom;
    }

    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? loadedFrom : Math.min(loadedFrom, Math.max(0, indexOf(startMsgId)));
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<EMMessage>(messages.subList(start, end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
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
            if (i < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(loadedFrom + position);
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
        loadedFrom = 0;
    }

    /** Keeps only the latest messages in memory, as a login loads them. */
    synchronized void unloadOlderThan(int latest) {
        loadedFrom = Math.max(0, messages.size() - latest);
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
