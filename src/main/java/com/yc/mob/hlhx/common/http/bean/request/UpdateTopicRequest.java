package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 刷新最新会话
 */
public class UpdateTopicRequest extends BaseRequest {


    /*需要更新的用户id*/
    public String tp_id;

    /*修改的sta*/
    public String sta;

    /*未回复内容*/
    public String no_contents;
}
