/*
 * Client id, pro id and price string for a balance check, without BaseRequest fields.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import java.io.Serializable;

public class CheckBalanceRequest implements Serializable {
    /**
     * 用户id
     */
    public long client_u_id;
    /**
     * 服务者id
     */
    public long pro_u_id;

    /**
     * 服务价格
     */
    public String pro_price;
}
