/*
 * Request naming the pro being consulted and the asking client.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ConsultServiceRequest extends BaseRequest {
    /**
     * 咨询的服务者Id
     */
    public long pro_u_id;

    /**
     * 发起咨询的用户Id
     */
    public long client_u_id;

}
