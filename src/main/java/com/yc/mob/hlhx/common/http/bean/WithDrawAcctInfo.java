/*
 * Holds withdrawal account data from the server: the account number, name and type, plus the
 * doubles read from wdwlower into lowest and from ybalance into avaliableAmt.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于记录提现相关信息，获得来自于服务器
 * */
public class WithDrawAcctInfo implements Serializable {

    /**
     * withdrawals_no
     * 账号
     * */
    @SerializedName("withdrawals_no")
    public String number;

    /**
     * withdrawals_name
     * 标记
     * */
    @SerializedName("withdrawals_name")
    public String name;

    /**
     * withdrawals_type
     * 账号类型
     * */
    @SerializedName("withdrawals_type")
    public String type;

    @SerializedName("wdwlower")
    public double lowest;

    @SerializedName("ybalance")
    public double avaliableAmt;
}
