package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 进驻专家请求基类
 */
public class ExpertRequest extends BaseRequest {

    /**
     * 当前页
     */
    public long uid;

    /**
     * 页面大小
     */
    public long pageSize;
}
