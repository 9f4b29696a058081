/*
 * Reservation state update that adds the provider's reason for rejecting.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class RejectReserveStateRequest extends BaseReserveStateRequest {
    /**
     * 服务者拒绝的原因
     * */
    public String reject_content;
}
