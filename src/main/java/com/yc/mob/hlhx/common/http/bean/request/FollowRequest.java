package com.yc.mob.hlhx.common.http.bean.request;

/**
 * Uses the same two keys as ConsultServiceRequest: client_u_id and pro_u_id.
 */
public class FollowRequest extends BaseRequest {
    /**
     * Long型	N	用户
     */
    public long client_u_id;

    /**
     * Long型	N	服务者id
     */
    public long pro_u_id;

}
