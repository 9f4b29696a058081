// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): init gives the chat the app's Context (for
// where its files go); the app then tells it that it is ready for chat events, which the in-process service
// only records.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.PathUtil;

public class EMChat {
    private static final EMChat instance = new EMChat();
    private volatile boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        PathUtil.getInstance().initDirs(context);
    }

    public void setAppInited() {
        appInited = true;
    }
}
