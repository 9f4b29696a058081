/*
 * Static wrappers over android.util.Log that drop every message unless the application's service
 * manager reports debug mode. The flag is read again on each call, so a change takes effect at
 * once; printTrace is gated the same way.
 */
package com.yc.mob.hlhx.framework.log;

import android.util.Log;

import com.yc.mob.hlhx.framework.core.JApplication;

public class Logger {
    public static void debug(String tag, String message) {
        if (isEnabled()) Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (isEnabled()) Log.e(tag, message);

    }

    public static void info(String tag, String message) {
        if (isEnabled()) Log.i(tag, message);

    }

    public static void verbose(String tag, String message) {
        if (isEnabled()) Log.v(tag, message);

    }

    public static void warn(String tag, String message) {
        if (isEnabled()) Log.w(tag, message);

    }

    public static void printTrace(Throwable tr) {
        if (isEnabled()) tr.printStackTrace();
    }

    private static boolean isEnabled() {
       return JApplication.getServiceManager().isDebugMode();
    }

}
