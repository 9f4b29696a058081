/*
 * Reads the JSON code value into registerCode.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

public class Note {

    @SerializedName("code")
    public String registerCode;
}
