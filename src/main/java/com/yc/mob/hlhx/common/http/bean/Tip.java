/*
 * Holds one tip record read from snake_case JSON keys: the tip id, the client and pro user ids,
 * the price as a double, the content, a type string and two counts.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tip implements Serializable {
    @SerializedName("got_num")
    public int goNum;

    @SerializedName("client_u_id")
    public long clientUid;

    @SerializedName("for_num")
    public int forNum;

    @SerializedName("tip_price")
    public double tipPrice;

    @SerializedName("pro_u_id")
    public long proUid;

    @SerializedName("tip_content")
    public String content;

    @SerializedName("tip_nx_type")
    public String type;

    @SerializedName("tip_id")
    public long tipId;
}
