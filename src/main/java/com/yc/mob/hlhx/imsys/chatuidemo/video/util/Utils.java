/*
 * Tells whether the device runs API level 11 (Honeycomb) or higher.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.video.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Utils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
