/*
 * Holds the detail of one chat between a client and a pro as decoded by Gson, including nicknames,
 * icons, prices, status codes and comment data. Most fields take their JSON key from
 * @SerializedName. hppt and subtotal have no annotation, so they bind to keys spelled like the
 * fields.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatDetail implements Serializable {
    @SerializedName("pro_nickname")
    public String proNickName;
    @SerializedName("client_nickname")
    public String clientNickName;
    @SerializedName("client_u_id")
    public long clientUid;
    @SerializedName("pro_u_id")
    public long proUid;
    @SerializedName("client_icon")
    public String clientIcon;
    @SerializedName("pro_icon")
    public String proIcon;
    @SerializedName("live_duration")
    public long liveDuration;
    /**
     * coupon_price and pro_price are kept as strings here, unlike pro_price in CallTopic, which is
     * a float.
     */
    @SerializedName("coupon_price")
    public String couponPrice;
    @SerializedName("hx_group_id")
    public String groupId;
    @SerializedName("ma_content")
    public String maContent;
    @SerializedName("pro_price")
    public String proPrice;
    @SerializedName("ma_fraction")
    public int maFraction;
    @SerializedName("cmmt_sta")
    public String commentSta;
    @SerializedName("cmmt_content")
    public String commentContent;
    @SerializedName("sta")
    public String sta;
    @SerializedName("bz_sta")
    public String chatStatus;
    @SerializedName("bz_sta_des")
    public String bzStaDesc;
    @SerializedName("tip_sta")
    public String tipSta;
    /**
     * The key isClientReject is read into isCanReject, and Gson expects a JSON boolean for it.
     */
    @SerializedName("isClientReject")
    public boolean isCanReject;
    @SerializedName("ma_id")
    public String maId;
    @SerializedName("reject_content")
    public String rejectContent;
    @SerializedName("accnt_to")
    public String accntTo;
    public double hppt;
    public String subtotal;
}
