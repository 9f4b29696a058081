// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroup): a chat group of the in-process chat service;
// its id doubles as its username and, as nothing names groups here, as its name.
package com.easemob.chat;

public class EMGroup extends EMContact {
    EMGroup(String groupId) {
        this.username = groupId;
        this.nick = groupId;
    }

    public String getGroupId() {
        return username;
    }

    public String getGroupName() {
        return nick;
    }
}
