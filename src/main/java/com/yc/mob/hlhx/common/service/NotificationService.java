/*
 * Declares navigation entry points for notification-driven screens, each taking the Context to
 * open from plus the ids or push record the target screen needs; implementations supply the
 * behavior.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * 消息通知Service
 */

public abstract class NotificationService extends Controller {

    public abstract void openGroupChat(final Context context, final String groupId);

    public abstract void openTopicDetail(final Context context, final String topicId);

    /**
     * Overloads openWaitingForCall; this form adds a boolean callback flag before the message,
     * while the three-argument form below takes only the message and the push record.
     */
    public abstract void openWaitingForCall(final Context context, final boolean callback, final String msg, final GetuiDbData data);

    public abstract void openSendRequest(Context context, GetSummaryResponse2.UserInfo userInfo);

    public abstract void openCallbackAuth(final Context context, GetuiDbData data);

    public abstract void openWaitingForCall(Context context, String msg, GetuiDbData data);

    /**
     * All call details arrive as plain strings, and nothing is checked at this level.
     */
    public abstract void openExternalUrl(final Context context, final String url, String callType, String topicId, String proName, String cliName);
}
