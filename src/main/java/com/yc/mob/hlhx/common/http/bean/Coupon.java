/*
 * Describes one coupon from JSON: its value, validity window, scope, state texts and the id list
 * under pro. getFormatedTime rewrites a server timestamp into a dotted date for display.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Coupon implements Serializable {

    @SerializedName("sta_des2")
    public String state;
    @SerializedName("content")
    public String content;
    @SerializedName("charge_sta")
    public String chargeState;
    @SerializedName("couponPrice")
    public String couponValue;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("scope_pro")
    public String scope;
    @SerializedName("sta_des")
    public String stateDesc;
    @SerializedName("nx_cid")
    public int couponId;
    @SerializedName("pro")
    public List<Integer> pro;

    /**
     * Per-instance formatters: sdf prints yyyy.MM.dd, and sdf2 parses incoming yyyy-MM-dd hh:mm:ss
     * text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public String getFormatedTime(String date) {
        String dateToFormat = date;
        try {
            // If parsing fails, the input string is returned unchanged, so text already in
            // yyyy.MM.dd form passes straight through.
            Date d = sdf2.parse(date);
            dateToFormat = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToFormat;
    }
}
