// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatManager): a small in-process chat service.
// - login(user, password, callback) makes that user the current one (any non-empty name; the backend owns the
//   accounts) and loads the latest 20 messages of each of their conversations into memory; logout() clears it. Each user has a conversation per peer user and per group.
// - sendMessage(message, callback) stores the message in its sender's conversation, gives a copy (direction
//   RECEIVE, unread) to the receiver (a user, or for a group every other account this process has seen, and
//   later ones when they first appear), then calls back onSuccess (same thread). A user's blacklist keeps out
//   what a blacklisted sender sends to that user. Command messages (Type.CMD) are not stored, only heard.
// - Listeners registered for EventNewMessage hear each copy delivered to the logged-in user (on the sending
//   thread).
// - getConversation never returns null; getAllConversations holds only conversations with messages.
// Everything lives in memory for the life of the process.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {
    /** Made on first use, so a test can drop it (a new process starts with an empty service). */
    private static EMChatManager instance;
    /** Conversations kept while nobody is logged in. */
    private static final String NOBODY = "";
    /** Messages per conversation a login loads into memory. */
    private static final int LOADED_AT_LOGIN = 20;

    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, List<EMMessage>> groupMessages = new LinkedHashMap<String, List<EMMessage>>();
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(1, "no user name");
            return;
        }
        synchronized (this) {
            currentUser = username;
            for (EMConversation conversation : store(username).values()) {
                conversation.unloadOlderThan(LOADED_AT_LOGIN);
            }
        }
        callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** Conversations live in memory here; there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversation(store(me()), id);
    }

    public synchronized EMConversation getConversation(String id, boolean isGroup) {
        if (isGroup) {
            EMGroupManager.getInstance().knowGroup(id);
        }
        return getConversation(id);
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> result = new Hashtable<String, EMConversation>();
        for (Map.Entry<String, EMConversation> entry : store(me()).entrySet()) {
            if (entry.getValue().getMsgCount() > 0) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : store(me()).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : store(me()).values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized void clearConversation(String id) {
        EMConversation conversation = store(me()).get(id);
        if (conversation != null) {
            conversation.clear();
        }
    }

    public synchronized void deleteConversation(String id, boolean isGroup) {
        store(me()).remove(id);
    }

    /** Puts the message into the logged-in user's conversation for it, without sending it. */
    public synchronized void importMessage(EMMessage message, boolean notUsed) {
        String id = message.conversationId();
        if (id != null) {
            conversation(store(me()), id).addMessage(message);
        }
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        List<EMMessage> heard = new ArrayList<EMMessage>();
        synchronized (this) {
            String sender = message.getFrom();
            String to = message.getTo();
            if (sender == null || to == null) {
                message.status = EMMessage.Status.FAIL;
                heard = null;
            } else {
                message.status = EMMessage.Status.INPROGRESS;
                boolean stored = message.getType() != EMMessage.Type.CMD;
                if (stored) {
                    conversation(store(sender), to).addMessage(message);
                }
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    EMGroupManager.getInstance().knowGroup(to);
                    if (stored) {
                        List<EMMessage> log = groupMessages.get(to);
                        if (log == null) {
                            log = new ArrayList<EMMessage>();
                            groupMessages.put(to, log);
                        }
                        if (!log.contains(message)) {
                            log.add(message);
                        }
                    }
                    for (String user : new ArrayList<String>(stores.keySet())) {
                        if (!user.equals(sender) && !user.equals(NOBODY)) {
                            deliver(user, message, heard);
                        }
                    }
                } else if (!to.equals(sender)) {
                    deliver(to, message, heard);
                }
                message.status = EMMessage.Status.SUCCESS;
            }
        }
        if (heard == null) {
            callback.onError(1, "not logged in");
            return;
        }
        for (EMMessage copy : heard) {
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, copy));
        }
        callback.onSuccess();
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, new HashSet<EMNotifierEvent.Event>(Arrays.asList(events)));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    synchronized void addToBlackList(String username) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        Set<String> blacklist = blacklists.get(currentUser);
        if (blacklist == null) {
            blacklist = new HashSet<String>();
            blacklists.put(currentUser, blacklist);
        }
        blacklist.add(username);
    }

    private String me() {
        return currentUser == null ? NOBODY : currentUser;
    }

    /** The user's conversations; a user first seen here gets the group messages sent so far. */
    private Hashtable<String, EMConversation> store(String user) {
        Hashtable<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new Hashtable<String, EMConversation>();
            stores.put(user, store);
            if (!user.equals(NOBODY)) {
                for (List<EMMessage> log : groupMessages.values()) {
                    for (EMMessage message : log) {
                        if (!user.equals(message.getFrom())) {
                            deliver(user, message, null);
                        }
                    }
                }
            }
        }
        return store;
    }

    private EMConversation conversation(Hashtable<String, EMConversation> store, String id) {
        EMConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            store.put(id, conversation);
        }
        return conversation;
    }

    /** Gives the user a copy of the message; a copy for the logged-in user goes into heard. */
    private void deliver(String user, EMMessage message, List<EMMessage> heard) {
        Set<String> blacklist = blacklists.get(user);
        if (blacklist != null && blacklist.contains(message.getFrom())) {
            return;
        }
        EMMessage copy = message.copyForReceiver();
        if (copy.getType() != EMMessage.Type.CMD) {
            EMConversation conversation = conversation(store(user), copy.conversationId());
            if (conversation.findMessage(copy.getMsgId()) != null) {
                return;
            }
            conversation.addMessage(copy);
        }
        if (heard != null && user.equals(currentUser)) {
            heard.add(copy);
        }
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
