/*
 * Has the same three keys and fields as ImAskResponse (ma_id, hx_group_id and pay_status) but
 * shares no type with it.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: ImContentResponse
 *
 */
public class ImContentResponse extends BaseResponse {

    @SerializedName("ma_id")
    public String  maId;

    @SerializedName("hx_group_id")
    public String  groupId;

    @SerializedName("pay_status")
    public String payStatus;
}
