/*
 * Reads coupons from data.list. The overall count comes from the totals field inherited at the top
 * level.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Coupon;

import java.util.List;

/**
 * Class: CouponResponse
 *
 */
public class CouponResponse extends BaseListResponse {

    public Data data;

    public class Data {
        public List<Coupon> list;
    }
}
