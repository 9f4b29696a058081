package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's own details (GetUserInfoDtlResponse.myinfo). Passed between screens as an
 * extra, so it is Serializable.
 */
public class UserInfo implements Serializable {

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("username")
    public String userName;

    public String icon;

    public String phone;

    /**
     * One-letter state, compared with UserIsProSta codes.
     */
    public String ispro;

    @SerializedName("tip_unread")
    public int tipUnRead;

    public String balance;

    public String pbalance;

    public String price;

    public double rating;
}
