// Stand-in for the Easemob chat SDK (com.easemob.chat.EMContact): a chat party (user or group) by its name.
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public EMContact() {
    }

    public String getUsername() {
        return username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
