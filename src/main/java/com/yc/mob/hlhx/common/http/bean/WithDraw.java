/*
 * Holds one withdrawal record with every value, amounts and times included, kept as a string.
 * SerializedName maps the snake_case keys to camelCase fields, while charge, balance, ref1 and
 * ref3 use their own names as keys.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithDraw implements Serializable {
    @SerializedName("dbt_id")
    public String dbtId;
    
    @SerializedName("create_time")
    public String createTime;
    
    public String charge;
    
    @SerializedName("dbt_sta")
    public String dbtSta;
    
    public String ref3;
    
    @SerializedName("dbt_time")
    public String dbtTime;
    
    @SerializedName("vip_id")
    public String vipId;
    
    public String balance;
    
    @SerializedName("ybalance")
    public String yBalance;
    
    @SerializedName("dbt_no")
    public String dbtNo;
    public String ref1;
}
