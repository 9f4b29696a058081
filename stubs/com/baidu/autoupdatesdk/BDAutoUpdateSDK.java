// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK): a check always answers
// "no update" (both infos null) on the main thread; there is nothing to download or install.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }

    public static void cpUpdateInstall(Context context, String apkPath) {
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo updateInfo, CPUpdateDownloadCallback callback) {
        callback.onFail(new IllegalStateException("no update"), "no update");
    }
}
