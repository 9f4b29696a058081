/*
 * Extends the reservation state update with the time the provider accepted.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class AcceptReserveStateRequest extends BaseReserveStateRequest {
    /**
     * 服务者同意的时间
     * */
    public String rs_accept_time;
}
