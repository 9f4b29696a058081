/*
 * Holds the full record of one reservation between a client and a pro as decoded by Gson,
 * including prices, durations, status codes, comment data and the applied times. Description text
 * arrives as a nested object of up to five strings, alongside a separate image string. Amounts
 * stay strings here, while both user ids are longs and both durations are ints.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Reserve implements Serializable {

    /**
     * Gson fills info1 to info5 from the info_des object, leaving any absent entry null.
     */
    public class InfoDesc implements Serializable {
        public String info1;
        public String info2;
        public String info3;
        public String info4;
        public String info5;
    }

    @SerializedName("info_img")
    public String infoImg;

    @SerializedName("info_des")
    public InfoDesc infoDesc;

    /**
     * The key m_id is exposed as id, while rs_id goes to rsId, so they are separate identifiers.
     */
    @SerializedName("m_id")
    public String id;
    @SerializedName("rs_invite")
    public String rsInvite;
    @SerializedName("accnt_duration")
    public int accountDuration;
    @SerializedName("apply_duration")
    public int applyDuration;
    @SerializedName("pro_income")
    public String proIncome;
    public String hppt;
    public String brokerage;
    @SerializedName("client_u_id")
    public long clientId;
    @SerializedName("client_nickname")
    public String cilentNickName;
    @SerializedName("client_icon")
    public String clientIconUrl;
    @SerializedName("pro_phone")
    public String proPhone;
    @SerializedName("pro_u_id")
    public long proUid;
    @SerializedName("pro_price")
    public String proPrice;
    public int fraction;
    @SerializedName("final_subtotal")
    public String finalSubTotal;
    @SerializedName("rs_sta")
    public String rsSta;
    @SerializedName("bz_sta")
    public String bzState;
    @SerializedName("bz_sta_des")
    public String bzStateDesc;
    @SerializedName("cmmt_sta")
    public String commentState;
    @SerializedName("cmmt_content")
    public String commentContent;
    public String content;
    @SerializedName("pro_nickname")
    public String proNickName;
    @SerializedName("pro_icon")
    public String proIconUrl;
    @SerializedName("client_phone")
    public String clientPhone;
    @SerializedName("rs_reject_content")
    public String rejectContent;
    @SerializedName("rs_subtotal")
    public String rsSubTotal;
    @SerializedName("subtotal")
    public String subTotal;
    /**
     * is_cancel must be a JSON boolean; a missing key leaves isCancel false.
     */
    @SerializedName("is_cancel")
    public boolean isCancel;
    /**
     * rs_apply_times must be a JSON array of strings; a missing key leaves appliedTime null.
     */
    @SerializedName("rs_apply_times")
    public ArrayList<String> appliedTime;
    @SerializedName("rs_id")
    public String rsId;
    @SerializedName("rs_accept_time")
    public String acceptTime;
    @SerializedName("rs_accept_time_full")
    public String rsAcceptTimeFull;
    public String createdAt;
}
