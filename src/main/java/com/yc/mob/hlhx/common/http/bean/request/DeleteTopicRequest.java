/*
 * Request with one tp_id string naming the session to delete.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class DeleteTopicRequest extends BaseRequest {
    /**
     * 会话id
     */
    public String tp_id;
}
