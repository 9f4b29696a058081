package com.yc.mob.hlhx.common.http.bean.response;

public class ReserveCreateResponse extends BaseResponse {

    /**
     * Carries the new reservation's rs_id.
     */
    public Data data;

    public String getRsId() {
        return data.reserveId;
    }
}
