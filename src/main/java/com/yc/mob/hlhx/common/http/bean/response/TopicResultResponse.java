package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

/**
 * Result of a finished call (/v1/tpdone).
 */
public class TopicResultResponse extends BaseResponse {

    public Tpre tpre;

    public Vi vi;

    public String hppt;

    public class Tpre implements Serializable {

        /**
         * Call length in seconds.
         */
        public long duration;

        public String subtotal;
    }

    public class Vi implements Serializable {

        public String hbalance;

        public String pbalance;
    }
}
