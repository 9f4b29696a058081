/*
 * Asks a pro for a chat on behalf of a client, with an optional coupon id.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ImAskRequest extends BaseRequest {
    /**
     * 会话发起方Id
     */
    public long client_u_id;
    /**
     * 会话接收方Id
     */
    public long pro_u_id;
    /**
     * 字符型	32	优惠券id，若无数据请传空字符串
     */
    public String client_coupon_id;
}
