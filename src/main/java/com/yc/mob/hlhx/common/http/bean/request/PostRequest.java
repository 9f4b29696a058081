package com.yc.mob.hlhx.common.http.bean.request;

/**
 * Only the page number pe is added to BaseRequest.
 */
public class PostRequest extends BaseRequest {

    /**
     * 数字型	N	10	分页编码
     */
    public int pe;
}
