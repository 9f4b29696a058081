/*
 * Reads notification settings from the key "re" into a Notification object.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Notification;

/**
 * Class: NotificationResponse
 *
 */
public class NotificationResponse extends BaseResponse {

    @SerializedName("re")
    public Notification setting;
}
