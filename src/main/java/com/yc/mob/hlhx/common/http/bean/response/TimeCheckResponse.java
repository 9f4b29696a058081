package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeCheckResponse extends BaseResponse {

    /**
     * The asked times that are still free, in TimeCheckRequest.reserve_times form.
     */
    @SerializedName("reserve_times")
    public List<String> avaliableTime;

    public List<String> getAvaliableTime() {
        return avaliableTime;
    }
}
