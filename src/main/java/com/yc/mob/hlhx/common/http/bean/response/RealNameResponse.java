/*
 * Real-name record returned by the server: full name, ID number and ID photo.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Same keys as RealNameRequest.
 */
public class RealNameResponse extends BaseResponse {

    @SerializedName("fullname")
    public String fullName;

    @SerializedName("idno")
    public String idNo;

    @SerializedName("idphoto")
    public String idPhoto;
}
