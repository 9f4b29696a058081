/*
 * Reads experts from data.list. The overall count comes from the totals field inherited at the top
 * level.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Expert;

import java.util.List;

/**
 * Class: CouponExpertResponse
 *
 */
public class CouponExpertResponse extends BaseListResponse {

    public Data data;

    public class Data {
        public List<Expert> list;
    }
}
