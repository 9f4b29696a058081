/*
 * Empty subclass of BaseResponse; it reads only the fields that BaseResponse declares.
 */
package com.yc.mob.hlhx.common.http.bean.response;

public class TradeNoResponse extends BaseResponse {
}
