/*
 * Holds a typed list of navigation entries from JSON. Each entry carries a user id, a description,
 * a service count, a nickname, icons, a title and a target.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavListItemData {

    public String types;
    /**
     * The JSON array under data fills datas, which stays null when the key is absent.
     */
    @SerializedName("data")
    public List<NavItem> datas;

    public class NavItem {
        @SerializedName("u_id")
        public int uId;
        @SerializedName("pro_des")
        public String proDes;
        @SerializedName("srv_num")
        public int srvNum;
        @SerializedName("nickname")
        public String nickName;
        public String icon;
        @SerializedName("full_icon")
        public String fullIcon;
        @SerializedName("ui_title")
        public String uiTitle;
        @SerializedName("target")
        public String target;
    }
}
