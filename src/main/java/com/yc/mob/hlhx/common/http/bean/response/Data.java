/*
 * Maps the key rs_id to reserveId. The class is package-private, so only code in this package can
 * use it.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class Data implements Serializable {

    @SerializedName("rs_id")
    public String reserveId;
}
