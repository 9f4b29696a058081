/*
 * Holds a flat balance-check result that has msg but no status field. The amounts are floats, and
 * the key pro_price maps to proPrice.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class: CheckBalanceResponse
 *
 */
public class CheckBalanceResponse implements Serializable {

    public float balance;

    public int mins;

    public String msg;

    @SerializedName("pro_price")
    public float proPrice;
}
