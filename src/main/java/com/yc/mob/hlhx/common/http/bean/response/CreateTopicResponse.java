/*
 * Returns the id of the new topic, read from tp_id, together with a schema string.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: CreateTopicResponse
 *
 */

public class CreateTopicResponse extends BaseResponse {

    @SerializedName("tp_id")
    public String topicId;

    public String schema;
}
