/*
 * Holds one balance log entry from JSON: three reference strings, a credit amount, two balances,
 * and log, vip and va ids. hBalance has no @SerializedName and binds by its own name.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recharge implements Serializable {
    public String ref1;
    public String ref2;
    public String ref3;
    public double credit;
    public String hBalance;
    @SerializedName("log_date")
    public String logDate;
    @SerializedName("userfulbalance")
    public double userfulBalance;
    @SerializedName("log_id")
    public String logId;
    @SerializedName("vip_id")
    public String vipId;
    @SerializedName("va_id")
    public String vaId;
}
