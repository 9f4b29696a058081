/*
 * Request with one u_price string holding the new consultation price.
 */
package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 更新咨询价格
 */
public class UpdatePriceRequest extends BaseRequest {
    public String u_price;

}
