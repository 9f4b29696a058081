/*
 * Carries the coupon object returned under the key "re".
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Coupon;

/**
 * Class: ApplyCouponResponse
 *
 */
public class ApplyCouponResponse extends BaseResponse {

    public Coupon re;
}
