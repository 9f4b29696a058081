/*
 * Withdrawal request: user id, account number and name, plus a charge amount as a double.
 */
package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 发起提现所需参数
 * */
public class WithDrawRequest extends BaseRequest {
    /**
     * 用户id
     * */
    public long u_id;

    /**
     * withdrawals_no
     * 账号
     * */
    public String withdrawals_no;

    /**
     * withdrawals_name
     * 标记
     * */
    public String withdrawals_name;


    public double charge;
}
