/*
 * Login reply read by Gson, mapping the server's snake_case keys such as u_id, ui_icon and
 * tp_outtime onto camelCase fields. The user id is a long, and the flags stay as text.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: UserLoginResponse
 *
 */
public class UserLoginResponse extends BaseResponse {

    @SerializedName("u_id")
    public long userId;

    @SerializedName("username")
    public String userName;

    @SerializedName("nickname")
    public String nickName;

    public String phone;

    @SerializedName("ui_icon")
    public String iconUrl;

    /**
     * Kept as the server's one-letter text, like User.isPro.
     */
    @SerializedName("ispro")
    public String isPro;

    /**
     * Kept as the server's text, like isPro, not turned into a boolean.
     */
    @SerializedName("isclient")
    public String isClient;

    @SerializedName("tp_outtime")
    public int tpOutTime;
}
