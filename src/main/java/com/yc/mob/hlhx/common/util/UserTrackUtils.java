package com.yc.mob.hlhx.common.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics for visited user pages.
 */
public class UserTrackUtils {

    /**
     * Records that the page of the given user was opened.
     */
    public static void trackUser(Activity activity, String userId) {
        MobclickAgent.onEvent(activity, "user_page", String.valueOf(userId));
    }
}
