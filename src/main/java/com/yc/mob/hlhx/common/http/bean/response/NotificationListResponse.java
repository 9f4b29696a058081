/*
 * Lists notifications with an unread count, kept next to the inherited totals.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Notifi;

import java.util.List;

/**
 * Class: NotificationListResponse
 *
 */
public class NotificationListResponse  extends BaseListResponse {

    public List<Notifi> list;

    public int unread;
}
