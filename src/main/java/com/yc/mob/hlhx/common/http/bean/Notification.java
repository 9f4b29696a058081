/*
 * Stores a user's notification settings from JSON, including a system name, a mute period as a
 * nested start and end pair, the getui_id value, a version and a type.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通知设置实体
 */
public class Notification implements Serializable {
    @SerializedName("sv_id")
    public long svId;
    @SerializedName("u_id")
    public long uId;
    @SerializedName("sv_sys")
    public String system;
    @SerializedName("nosound_section")
    public NoSoundDuration muteDuration;

    public String sta;

    @SerializedName("getui_id")
    public String getuiId;

    @SerializedName("sv_version")
    public String version;

    @SerializedName("istype")
    public String type;
}
