package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 删除清空会话
 */
public class TopicRequest extends BaseRequest {

}
