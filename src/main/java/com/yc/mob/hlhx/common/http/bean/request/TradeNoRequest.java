package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 获取支付流水号
 */
public class TradeNoRequest extends BaseRequest {

    /**
     * 支付类型 (支付宝（ALIPAY),微信（WECHAT))
     */
    public String type;

    /**
     * 支付金额
     */
    public String credit;

    /**
     * 用户Id
     */
    public long u_id;

}
