package com.yc.mob.hlhx.common.http.bean.response;

/**
 * The balances after the withdrawal.
 */
public class WithDrawResponse extends BaseResponse {

    public BalanceResponse.Balance data;
}
