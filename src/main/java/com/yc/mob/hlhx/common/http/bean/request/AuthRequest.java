/*
 * Sends quick_sta together with the topic id and both the pro and client user ids.
 */
package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 支付结果认证请求
 */
public class AuthRequest extends BaseRequest {
    public String quick_sta;
    public String tp_id;
    public long pro_u_id;
    public long client_u_id;

}
