/*
 * Maps the "data" array to coupon options. Their snake_case keys, such as nx_cid and coupon_price,
 * are renamed to camelCase fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: CouponOptionResponse
 *
 */
public class CouponOptionResponse extends BaseResponse {

    @SerializedName("data")
    public List<CouponOption> datas;

    /**
     * Every value here, price and times included, is held as a string. A JSON number under one of
     * these keys is read as its text. Callers must parse the values before comparing or computing
     * with them.
     */
    public class CouponOption {

        @SerializedName("nx_cid")
        public String cId;

        @SerializedName("nx_create")
        public String createTime;

        @SerializedName("coupon_price")
        public String couponPrice;

        @SerializedName("scope_str")
        public String scopeStr;

        @SerializedName("date_str")
        public String dateStr;

        @SerializedName("scope_pro")
        public String scopePro;

        @SerializedName("start_time")
        public String startTime;

        @SerializedName("end_time")
        public String endTime;

    }
}
