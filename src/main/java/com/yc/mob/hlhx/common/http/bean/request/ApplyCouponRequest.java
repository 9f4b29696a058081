package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 申请使用优惠券
 */
public class ApplyCouponRequest extends BaseRequest {
    /**
     * 字符型	N	20	优惠券名称
     */
    public String code_name;

    /**
     * 用户id
     */
    public long client_u_id;
}
