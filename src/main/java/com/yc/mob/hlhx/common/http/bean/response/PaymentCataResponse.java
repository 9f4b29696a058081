/*
 * Describes payment options: per-channel lists of PaymentCat under paycatas, and per-channel URL
 * strings read from payurl.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.PaymentCat;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: PaymentCataResponse
 *
 */
public class PaymentCataResponse extends BaseResponse {

    public PayCatas paycatas;

    @SerializedName("payurl")
    public PayUrl payUrl;

    /**
     * The channel keys must equal these field names, because none of them carries a
     * SerializedName.
     */
    public class PayUrl {

        public String weiqianbao;

        public String zhifubao;
    }

    /**
     * Each list is read from the JSON key with the same name. A channel key the server does not
     * send has no field here and is ignored.
     */
    public class PayCatas {

        public List<PaymentCat> zhifubao = new ArrayList<>();

        public List<PaymentCat> kaowo = new ArrayList<>();

        public List<PaymentCat> weiqianbao = new ArrayList<>();

        public List<PaymentCat> wangyin = new ArrayList<>();


    }
}
