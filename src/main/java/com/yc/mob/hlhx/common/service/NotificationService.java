package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * 消息通知Service
 */

public abstract class NotificationService extends Controller {

    /**
     * Declarations only. Each method takes the Context to show in and returns nothing to the
     * caller.
     */
    public abstract void showError(final Context context, final String message);

    public abstract void showText(final Context context, final String message);

    public abstract void showAlert(final Context context, final boolean ok, final String title, final GetuiDbData data);

    public abstract void showUserInfo(Context context, GetSummaryResponse2.UserInfo userInfo);

    public abstract void showMessage(final Context context, GetuiDbData data);

    public abstract void showMessageWithTitle(Context context, String title, GetuiDbData data);

    /**
     * All share details arrive as plain strings, and nothing is checked at this level.
     */
    public abstract void showShareDialog(final Context context, final String url, String title, String iconurl, String contentType, String id);
}
