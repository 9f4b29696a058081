/*
 * Holds server timing values: three time strings read by field name, tp_outedtime read into
 * topicOutedTime, and overplus read as a long.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: GetuiTimeResponse
 *
 */
public class GetuiTimeResponse extends BaseResponse {

    public String nowServerTime;

    public String thatEndTime;

    public String gotCreateTime;

    @SerializedName("tp_outedtime")
    public String topicOutedTime;

    public long overplus;

}
