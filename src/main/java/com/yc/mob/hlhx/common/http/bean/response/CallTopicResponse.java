/*
 * Carries one call topic object under the topic key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.CallTopic;

/**
 * Class: CallTopicResponse
 *
 */
public class CallTopicResponse extends BaseResponse {

    public CallTopic topic;
}
