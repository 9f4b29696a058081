/*
 * Reservation settings read from JSON: price, min, max and default duration, min and max content,
 * a current time string, a placeholder and the fields info0 to info5.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReserveArgument implements Serializable {
    public Object info0;
    public String info1;
    public String info2;
    public String info3;
    public String info4;
    public String info5;
    @SerializedName("price")
    public String price;
    @SerializedName("minduration")
    public int minDuration;
    @SerializedName("maxduration")
    public int maxDuration;
    @SerializedName("defduration")
    public int defDuration;
    @SerializedName("maxcontent")
    public int maxContent;
    @SerializedName("mincontent")
    public int minContent;
    @SerializedName("nowtime")
    public String now;
    /**
     * Gson fills this from the key smallunit, so the field name and the JSON key differ.
     */
    @SerializedName("smallunit")
    public int frequency;
    public String placeholder;
}
