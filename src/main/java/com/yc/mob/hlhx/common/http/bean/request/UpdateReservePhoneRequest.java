/*
 * Sets a new phone for reservation rs_id; u_id is a boxed Long, so it may be null.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class UpdateReservePhoneRequest extends BaseRequest {
    /**
     * 订单预约的id
     */
    public String rs_id;
    /**
     * 电话号
     * */
    public String phone;
    /**
     * 咨询师id
     * */
    public Long u_id;

}
