/*
 * Holds a chat group id, a nickname, an icon and another user's id for a notification.
 * nickNameOther and iconOther carry no @SerializedName and bind by field name.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

public class NotifiData {
    @SerializedName("hx_group_id")
    public String hxGroupId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("icon")
    public String icon;
    @SerializedName("other_u_id")
    public int otherUId;
    public String nickNameOther;
    public String iconOther;
}
