/*
 * Describes a tip reply: a numeric tip_id, the tip's type and content strings, and an hx_group_id
 * kept in mId.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: DonateReplyResponse
 *
 */
public class DonateReplyResponse extends BaseResponse {

    @SerializedName("tip_id")
    public int tipId;

    @SerializedName("tip_nx_type")
    public String tipType;

    @SerializedName("tip_content")
    public String tipContent;

    @SerializedName("hx_group_id")
    public String mId;

}
