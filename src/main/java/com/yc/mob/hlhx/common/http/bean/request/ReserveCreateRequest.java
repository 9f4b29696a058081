package com.yc.mob.hlhx.common.http.bean.request;

import java.util.List;

/**
 * 新建视频预约
 */
public class ReserveCreateRequest extends BaseRequest {

    /**
     * 用户ID
     */
    public long client_u_id;

    /**
     * 咨询师ID
     */
    public long pro_u_id;

    /**
     * 预约时间
     */
    public List<String> reserve_times;

    /**
     * 咨询目标
     */
    public String content;

    /**
     * 咨询时长
     */
    public int duration;

}
