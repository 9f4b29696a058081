/*
 * Reads payment detail rows from the "data" array, with the count inherited as totals.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: PaymentDetailsResponse
 *
 */
public class PaymentDetailsResponse extends BaseListResponse {


    @SerializedName("data")
    public List<Detail> paymentDetails;

    /**
     * Every amount and the create_time timestamp are strings read by field name, so parse them
     * before computing.
     */
    public class Detail {

        public String ref1;

        public String balance;

        public String types;

        public String charge;

        public String credit;

        public String create_time;
    }
}
