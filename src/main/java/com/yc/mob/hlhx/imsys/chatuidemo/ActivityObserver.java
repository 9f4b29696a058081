package com.yc.mob.hlhx.imsys.chatuidemo;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.yc.mob.hlhx.imsys.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信聊天助手：初始化聊天服务，保存联系人、用户名与token，并记录前台的聊天界面
 */
public class ActivityObserver {

    /**
     * Set by the constructor; JApplication creates the one instance in a field initializer, before
     * any context exists, so the constructor touches nothing else.
     */
    private static ActivityObserver instance;

    private Context appContext;

    private Map<String, User> contacts;

    private String username;

    private String token;

    /**
     * Chat screens currently in the foreground, the latest first.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    public ActivityObserver() {
        instance = this;
    }

    public static ActivityObserver getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMChat.getInstance().init(appContext);
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isConnected();
    }

    public Map<String, User> getContacts() {
        if (contacts == null) {
            contacts = new HashMap<String, User>();
        }
        return contacts;
    }

    public void setContacts(Map<String, User> contacts) {
        this.contacts = contacts;
    }

    /**
     * Falls back to the user the chat service is logged in as.
     */
    public String getUsername() {
        if (username == null) {
            return EMChatManager.getInstance().getCurrentUser();
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Logs out of the chat service and forgets the user's contacts, name and token.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        contacts = null;
        username = null;
        token = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void register(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void unregister(Activity activity) {
        activityList.remove(activity);
    }
}
