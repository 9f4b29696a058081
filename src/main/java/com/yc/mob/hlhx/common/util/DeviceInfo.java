package com.yc.mob.hlhx.common.util;

import android.os.Build;

/**
 * Device values for the user-agent header. Not framework.manager.DeviceInfo, which covers the
 * screen and the network.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
