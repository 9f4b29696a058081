// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): counts nothing and sends nothing;
// reported errors go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void reportError(Context context, String error) {
        Log.w("MobclickAgent", error);
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }
}
