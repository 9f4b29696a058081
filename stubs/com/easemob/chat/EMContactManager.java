// Stand-in for the Easemob chat SDK (com.easemob.chat.EMContactManager): the logged-in user's blacklist;
// the in-process chat service delivers nothing from a blacklisted user to that user.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        EMChatManager.getInstance().addToBlackList(username);
    }
}
