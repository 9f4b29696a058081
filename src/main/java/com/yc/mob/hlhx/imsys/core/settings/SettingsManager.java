/*
 * Keeps four on/off chat settings in a private SharedPreferences file, each read with true as its
 * default, so a key never written reads as enabled. One shared instance holds the application
 * context's preferences. init must run once before getInstance, which returns null until then.
 */
package com.yc.mob.hlhx.imsys.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置（新消息通知、声音、震动、扬声器），保存在 SharedPreferences 中，默认全部开启
 */
public class SettingsManager {

    private static final String PREFS_NAME = "im_settings";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_SPEAKER = "speaker";

    private static SettingsManager instance;

    private SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls still create one instance; later calls, even with another
     * Context, keep the first instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        // commit writes synchronously before returning, and each setter follows this same pattern
        // for its own key.
        prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).commit();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SOUND, enabled).commit();
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_VIBRATE, enabled).commit();
    }

    public boolean isSpeakerEnabled() {
        return prefs.getBoolean(KEY_SPEAKER, true);
    }

    public void setSpeakerEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SPEAKER, enabled).commit();
    }
}
