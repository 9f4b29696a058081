/*
 * Request with one rs_id string naming the reservation order.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ReserveCallRequest extends BaseRequest {
    /**
     * 订单预约的id
     */
    public String rs_id;

}
