// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroupManager): the groups of the in-process chat
// service. A group is known from the first group message sent to its id (or the first group conversation
// opened on it); the backend hands out the ids, and every account in the process takes part in every group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    /** Made on first use, so a test can drop it (a new process starts with an empty service). */
    private static EMGroupManager instance;

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<GroupReomveListener> listeners = new ArrayList<GroupReomveListener>();

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    public synchronized void addGroupChangeListener(GroupReomveListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeGroupChangeListener(GroupReomveListener listener) {
        listeners.remove(listener);
    }

    /** Groups live in memory here; there is nothing to load. */
    public void loadAllGroups() {
    }

    synchronized EMGroup knowGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }
}
