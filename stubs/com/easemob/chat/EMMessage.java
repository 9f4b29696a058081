// Stand-in for the Easemob chat SDK (com.easemob.chat.EMMessage): a message of the in-process chat service.
// A message is created by its sender (from = the logged-in user, direction SEND); each receiver keeps its own
// copy (same id, direction RECEIVE, unread) in its own conversation.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, LOCATION, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status = Status.CREATE;

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /** The receiver's copy of this message. */
    synchronized EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.chatType = chatType;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.unread = true;
        // The body object is shared with the sender's message rather than copied, so both sides
        // see the same body, whereas the Easemob SDK delivers each receiver a message rebuilt by
        // its server.
        copy.body = body;
        copy.attributes.putAll(attributes);
        return copy;
    }

    /** Id of the conversation this message belongs to on its holder's side. */
    String conversationId() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    boolean isUnread() {
        return unread;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("no attribute " + key);
        }
        return String.valueOf(value);
    }

    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
