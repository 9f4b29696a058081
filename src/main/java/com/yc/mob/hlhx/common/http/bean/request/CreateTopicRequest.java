/*
 * Data for opening a topic: client and pro ids, content, price string and client phone, sent
 * without extending BaseRequest.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import java.io.Serializable;

public class CreateTopicRequest implements Serializable {
    /**
     * 用户id
     */
    public long client_u_id;
    /**
     * 服务者id
     */
    public long pro_u_id;
    /**
     * 服务内容
     */
    public String tp_contents;
    /**
     * 服务价格
     */
    public String pro_price;
    /**
     * 用户电话
     * */
    public String client_phone;
}
