/*
 * Extends BaseListResponse; the nested wdwhis object holds the WithDraw list and an int totals
 * beside it.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.WithDraw;

import java.util.List;

/**
 * Class: WithdrawListResponse
 *
 */
public class WithdrawListResponse extends BaseListResponse {

    public WithDrawList wdwhis;

    public class WithDrawList {

        public List<WithDraw> list;

        public int totals;
    }
}
