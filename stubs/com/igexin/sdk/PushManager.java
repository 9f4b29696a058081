// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): initialize does nothing. Pushes (action 10001
// with a payload, 10002 with a client id) reach the app's PushReceiver as the broadcast its manifest declares.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }
}
