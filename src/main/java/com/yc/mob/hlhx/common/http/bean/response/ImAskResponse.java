/*
 * Returns an ask's identifiers as strings: ma_id, hx_group_id mapped to groupId, and pay_status.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: ImAskResponse
 *
 */
public class ImAskResponse extends BaseResponse {

    @SerializedName("ma_id")
    public String  maId;

    @SerializedName("hx_group_id")
    public String  groupId;

    @SerializedName("pay_status")
    public String payStatus;

}
