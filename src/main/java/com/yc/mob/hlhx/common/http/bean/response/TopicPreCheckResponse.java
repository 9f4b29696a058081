package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

public class TopicPreCheckResponse extends BaseResponse {

    public CbInfo re;

    public class CbInfo implements Serializable {

        /**
         * The amount held for the call.
         */
        public String prepay;
    }
}
