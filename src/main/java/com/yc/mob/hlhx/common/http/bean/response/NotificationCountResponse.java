/*
 * Carries a NotificationCount object under the data key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.NotificationCount;

/**
 * Class: NotificationCountResponse
 *
 */
public class NotificationCountResponse extends BaseResponse {

    public NotificationCount data;
}
