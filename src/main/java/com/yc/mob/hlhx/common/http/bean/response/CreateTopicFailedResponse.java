/*
 * Carries the pro_price string that is returned when creating a topic fails.
 */
package com.yc.mob.hlhx.common.http.bean.response;

/**
 * Class: CreateTopicFailedResponse
 *
 */

public class CreateTopicFailedResponse extends BaseResponse {

    public String pro_price;
}
