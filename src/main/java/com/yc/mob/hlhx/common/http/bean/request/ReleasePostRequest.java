package com.yc.mob.hlhx.common.http.bean.request;

/**
 * This extends nothing, so only u_id and content are serialized.
 */
public class ReleasePostRequest {

    /**
     * 数字型	19	用户Id
     */
    public int u_id;

    /**
     * 字符型	N	1000	发表内容
     */
    public String content;
}
