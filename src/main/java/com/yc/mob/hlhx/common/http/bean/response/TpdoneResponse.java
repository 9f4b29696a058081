package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * The same /v1/tpdone reply as TopicResultResponse, read with the order id as well.
 */
public class TpdoneResponse extends TopicResultResponse {

    @SerializedName("m_id")
    public String mId;
}
