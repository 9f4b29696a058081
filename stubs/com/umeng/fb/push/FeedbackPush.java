// Stand-in for the Umeng feedback SDK (com.umeng.fb.push.FeedbackPush): no developer replies are pushed,
// so init does nothing.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean enabled) {
    }
}
