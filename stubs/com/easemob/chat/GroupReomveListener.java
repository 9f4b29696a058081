// Stand-in for the Easemob chat SDK (com.easemob.chat.GroupReomveListener, spelled as the SDK spells it):
// told when the user is removed from a group or a group is dissolved. The in-process service neither
// removes users nor dissolves groups, so it never calls these.
package com.easemob.chat;

public abstract class GroupReomveListener {
    public abstract void onUserRemoved(String groupId, String groupName);

    public abstract void onGroupDestroy(String groupId, String groupName);
}
