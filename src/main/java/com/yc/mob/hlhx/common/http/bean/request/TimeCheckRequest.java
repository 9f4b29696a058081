package com.yc.mob.hlhx.common.http.bean.request;

import java.util.List;

/**
 * 检查预约时间是否可用
 */
public class TimeCheckRequest extends BaseRequest {


    /**
     * 被预约者id
     */
    public long client_u_id;

    /**
     * 预约的时间（时间戳）
     * 格式是预约单位哦
     * 2017072208300905
     */
    public List<String> reserve_times;

}
