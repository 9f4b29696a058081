/*
 * Paged recharge history: dpshis holds one page of Recharge rows and the total count.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Recharge;

import java.util.List;

/**
 * Class: RechargeResponse
 *
 */
public class RechargeResponse extends BaseListResponse {

    public RechargeList dpshis;

    public class RechargeList {

        public List<Recharge> list;

        public int totals;
    }
}
