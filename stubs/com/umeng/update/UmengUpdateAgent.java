// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): every check answers "no update"
// (status 1, no response) to the listener, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** There is never an update to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    private static void answerNoUpdate() {
        final UmengUpdateListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            });
        }
    }
}
