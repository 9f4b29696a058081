/*
 * Maps a call topic record from JSON through Gson's @SerializedName keys and adds three flag
 * checks on its string status fields. Each check first rejects a blank field, then compares it
 * with a single letter, ignoring case.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.util.CommonUtils;

import java.io.Serializable;

public class CallTopic implements Serializable {
    @SerializedName("client_phone")
    public String clientPhone;
    @SerializedName("pro_u_id")
    public long proUId;
    @SerializedName("client_u_id")
    public long clientId;
    @SerializedName("pro_price")
    public float proPrice;
    @SerializedName("create_time")
    public String createTime;
    /**
     * tp_fraction is read as a double here, while Comment keeps its rating as a float.
     */
    @SerializedName("tp_fraction")
    public double rating;
    @SerializedName("tp_contents")
    public String content;
    @SerializedName("tp_cb")
    public String tpCallback;
    @SerializedName("tp_done")
    public String tpDone;
    @SerializedName("sta")
    public String sta;
    @SerializedName("tp_appraised")
    public String commented;
    @SerializedName("tp_id")
    public String topicId;
    @SerializedName("uncb_sta")
    public String unCallbackSta;
    @SerializedName("uncb_time")
    public String unCallbackTime;
    @SerializedName("tp_done_time")
    public String tpDoneTime;
    @SerializedName("client_icon")
    public String clientIcon;
    @SerializedName("pro_icon")
    public String proIcon;
    /**
     * The JSON key vd_time fills a field named updateTime, so the field name does not match the
     * key.
     */
    @SerializedName("vd_time")
    public String updateTime;

    public boolean isCalledBack() {
        // True only for "T" or "t". For example, tp_cb of "t" gives true, while "F" or a missing
        // key gives false.
        return !CommonUtils.isBlank(tpCallback) && "T".equalsIgnoreCase(tpCallback);
    }

    public boolean isDone() {
        return !CommonUtils.isBlank(tpDone) && "T".equalsIgnoreCase(tpDone);
    }

    public boolean isTimeOut() {
        // The letter is inverted here: isTimeOut is true when uncb_sta is "F", so "T" or a missing
        // key means not timed out.
        return !CommonUtils.isBlank(unCallbackSta) && "F".equalsIgnoreCase(unCallbackSta);
    }
}
