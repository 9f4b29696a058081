/*
 * Response bean whose topics field holds the returned list of Topic beans.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Topic;

import java.util.List;

public class TopicResponse extends BaseResponse {

    public List<Topic> topics;
}
