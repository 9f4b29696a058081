/*
 * Like request: the user id as a long and the target id as a string.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class LikeRequest extends BaseRequest {
    public long u_id;
    public String id;
}
