/*
 * Process-wide singleton that reads app and device identity once, from the context it is built
 * with: the channel from manifest meta-data, the version name, and a device id. Each lookup
 * swallows its own failure, so any getter may return null. Later getInstance calls ignore their
 * context and return the first instance. Debug mode is the only value that changes afterwards.
 */
package com.yc.mob.hlhx.framework.manager.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.TextUtil;
import com.yc.mob.hlhx.framework.manager.AppInfoProvider;

/**
 * 应用程序信息
 */
public class AppInfo extends AppInfoProvider {

    private static AppInfoProvider instance;

    private String channelId;

    private String versionName;

    /**
     * Starts false and changes only through setDebugMode.
     */
    private boolean debugMode;

    private boolean initialized;

    private String deviceId;

    public static AppInfoProvider getInstance (Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    private AppInfo (Context context) {
        loadInfo(context);
    }

    private void loadInfo (Context context) {


        ApplicationInfo appInfo = null;

        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                // Stays null when the manifest has no meta-data or no UMENG_CHANNEL entry.
                this.channelId = appInfo.metaData.getString("UMENG_CHANNEL");
            }

        } catch (PackageManager.NameNotFoundException e) {

        }

        try {
            // 当前应用的版本名称
            String versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;

            this.versionName = versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }

        try {

            // The device id comes from the first non-empty source, in order: the telephony device
            // id, then the Wi-Fi MAC address, then Settings.Secure.ANDROID_ID. A lookup that
            // throws, for example because a permission is missing, leaves deviceId as it was and
            // moves on.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {}

        try {
            if (TextUtil.isEmpty(deviceId)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                deviceId =  wifiInfo.getMacAddress();// mac地址
            }
        } catch (Exception e) {}

        if (TextUtil.isEmpty(deviceId)) {
            try {

                // Reads from the application's content resolver, not from the context passed in.
                deviceId = Settings.Secure.getString(JApplication.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean isDebugMode () {
        return debugMode;
    }

    @Override
    public void setDebugMode (boolean debugMode) {
        this.debugMode = debugMode;
    }


    @Override
    public String getDeviceId () {
        return deviceId;
    }

    @Override
    public String getChannelId () {
        return channelId;
    }

    @Override
    public String getVersionName () {
        return versionName;
    }
}
