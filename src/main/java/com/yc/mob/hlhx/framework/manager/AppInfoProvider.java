/*
 * Abstract source of app-level facts: the debug flag, device and channel ids, and the version
 * name.
 */
package com.yc.mob.hlhx.framework.manager;

/**
 * 应用程序信息
 */
public abstract class AppInfoProvider {

    public abstract boolean isDebugMode ();

    public abstract void setDebugMode (boolean debugMode);

    public abstract String getDeviceId ();

    public abstract String getChannelId ();

    public abstract String getVersionName ();
}
