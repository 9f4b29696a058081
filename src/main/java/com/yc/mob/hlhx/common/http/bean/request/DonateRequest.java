/*
 * Request with a single tip_id string identifying the tip order.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class DonateRequest extends BaseRequest {
    /**
     * 打赏订单Id
     */
    public String tip_id;

}
