/*
 * Push notification settings: platform, user id, on/off state, push id and app version, plus a
 * NoSoundDuration value in section.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.yc.mob.hlhx.common.http.bean.NoSoundDuration;

public class NotificationRequest extends BaseRequest {
    /**
     * 类型（Android/IOS）
     */
    public String sys;

    /**
     * 用户Id
     */
    public long u_id;

    /**
     * 状态（开启/关闭）
     */
    public String sta;

    /**
     * 个推Id
     */
    public String getui_id;

    /**
     * 版本号
     */
    public String version;

    public NoSoundDuration section;
}
