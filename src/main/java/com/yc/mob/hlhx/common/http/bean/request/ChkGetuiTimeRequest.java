/*
 * Request with one create_time string field holding a timestamp.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ChkGetuiTimeRequest extends BaseRequest {
    /**
     * 时间戳
     */
    public String create_time;

}
