/*
 * Reservation state update that adds the reason text for an invitation.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class InviteReserveStateRequest extends BaseReserveStateRequest {
    /**
     * 邀请面谈的原因内容
     * */
    public String content;
}
