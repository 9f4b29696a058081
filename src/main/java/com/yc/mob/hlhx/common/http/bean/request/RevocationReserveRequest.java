/*
 * Reservation state update that adds the reason for cancelling it.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class RevocationReserveRequest extends BaseReserveStateRequest {
    /**
     * 取消预约的原因
     * */
    public String reject_content;
}
