package com.yc.mob.hlhx.common.http.bean.request;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;

/**
 * 消息转发使用的bean对象 请求参数
 */
public class ImContentRequest extends BaseResponse {
    /**
     * 唯一标识
     * */
    public String ma_id;


    /**
     * 唯一格式化数据
     */
    public String ma_content;
}
