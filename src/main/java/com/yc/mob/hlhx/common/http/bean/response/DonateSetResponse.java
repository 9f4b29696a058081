/*
 * Holds donation data: the got_num count, picons as a string array, and cicons as a raw ArrayList
 * with untyped elements.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class: DonateSetResponse
 *
 */
public class DonateSetResponse extends BaseResponse {

    @SerializedName("got_num")
    public int donateNo;

    public String[] picons;

    public ArrayList cicons;

}
