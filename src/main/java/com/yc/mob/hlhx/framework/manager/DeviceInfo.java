/*
 * Abstract device facts and actions: screen size in pixels, dp-to-pixel conversion, an alert that
 * can be started and stopped, and a network check.
 */
package com.yc.mob.hlhx.framework.manager;

import android.content.Context;

/**
 * 设备相关信息
 */
public abstract class DeviceInfo {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int dpToPx(float dpValue);

    public abstract void startAlert(int repeat);

    public abstract void stopAlert();

    public abstract boolean isNetworkConnected(Context context);

}
