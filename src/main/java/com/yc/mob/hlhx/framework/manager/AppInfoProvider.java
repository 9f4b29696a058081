package com.yc.mob.hlhx.framework.manager;

/**
 * 应用程序信息
 */
public abstract class AppInfoProvider {

    public abstract boolean isEnabled ();

    public abstract void setEnabled (boolean enabled);

    public abstract String getDeviceId ();

    public abstract String getChannelId ();

    public abstract String getVersionName ();
}
