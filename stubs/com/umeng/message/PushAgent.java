// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): enabling it does nothing; no Umeng pushes come.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
    }
}
