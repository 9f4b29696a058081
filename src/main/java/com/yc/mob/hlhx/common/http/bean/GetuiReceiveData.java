/*
 * Carries the payload of a received push message decoded from JSON and classifies it by string
 * codes. Most predicates test the type field, ignoring case. isTip tests obType instead, and
 * getSys maps tabName to a fixed system label. Each type check returns false when the field is
 * null or empty, so an unset type matches none of them.
 */
package com.yc.mob.hlhx.common.http.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetuiReceiveData implements Serializable {
    @SerializedName("icon")
    public String icon;
    @SerializedName("client_u_id")
    public long clientId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("pro_u_id")
    public long proId;
    @SerializedName("targeturl")
    public String targeturl;
    @SerializedName("pro_nickname")
    public String proNickName;
    @SerializedName("client_nickname")
    public String nickName;
    @SerializedName("ispro")
    public int isPro;
    @SerializedName("ob_id")
    public String obId;
    @SerializedName("ob_type")
    public String obType;
    @SerializedName("ob_title")
    public String obTitle;
    @SerializedName("ob_content")
    public String obContent;
    @SerializedName("tp_id")
    public String topicId;
    public String title;
    public String contents;
    public String sound;
    public String type;
    public long overplus;
    /**
     * port_name and port_num give a tab and a count for it; getSys reads only the name.
     */
    @SerializedName("port_name")
    public String tabName;
    @SerializedName("port_num")
    public int count;
    @SerializedName("uid")
    public int uId;
    @SerializedName("rsId")
    public String rsId;

    public boolean isTopic() {
        // True when type is "topic" or "cb_topic" in any letter case, for example "CB_TOPIC".
        return !TextUtils.isEmpty(type) && (isCreateTopic() || isCallbackTopic());
    }

    public boolean isCreateTopic() {
        return "topic".equalsIgnoreCase(type);
    }

    public boolean isCallbackTopic() {
        return "cb_topic".equalsIgnoreCase(type);
    }

    /**
     * Returns one of four labels for home, social, experts or mine. Any other or null tabName
     * gives an empty string, which callers must handle. For example, port_name "Social" yields
     * MomentSys.
     */
    public String getSys() {
        if ("home".equalsIgnoreCase(tabName)) {
            return "HomeSys";
        } else if ("social".equalsIgnoreCase(tabName)) {
            return "MomentSys";
        } else if ("experts".equalsIgnoreCase(tabName)) {
            return "ExpertSys";
        } else if ("mine".equalsIgnoreCase(tabName)) {
            return "MineSys";
        } else {
            return "";
        }

    }

    public boolean isTip() {
        return !TextUtils.isEmpty(obType) && "tip".equalsIgnoreCase(obType);
    }

    public boolean isAsk() {
        return !TextUtils.isEmpty(type) && "notice_ask".equalsIgnoreCase(type);
    }

    public boolean isExpert() {
        return !TextUtils.isEmpty(type) && "expert".equalsIgnoreCase(type);
    }

    public boolean isActivity() {
        return !TextUtils.isEmpty(type) && "activity".equalsIgnoreCase(type);
    }

    public boolean isNotice() {
        return !TextUtils.isEmpty(type) && "notice".equalsIgnoreCase(type);
    }

    public boolean isOther() {
        return !TextUtils.isEmpty(type) && "other".equalsIgnoreCase(type);
    }

    public boolean isReserve() {
        return !TextUtils.isEmpty(type) && "reserve".equalsIgnoreCase(type);
    }
}
