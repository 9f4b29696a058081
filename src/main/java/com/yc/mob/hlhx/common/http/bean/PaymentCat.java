/*
 * Holds a payment's subject, body, total fee as a string, and a description read from the
 * _descript key.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentCat implements Serializable {
    public String subject;
    public String body;
    @SerializedName("total_fee")
    public String totalFee;
    @SerializedName("_descript")
    public String desc;
}
