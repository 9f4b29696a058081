/*
 * Request body with a single user id field on top of BaseRequest.
 */
package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 获取入驻时审核前协议所需参数
 */
public class ApplyRequest extends BaseRequest {
    public long u_id;

}
