/*
 * Holds the data for preparing a payment: the payment descriptions, a title block, the price, a
 * payment URL, charge entries under paycatas, the client balance and the ma_id, pay_status and
 * hx_group_id identifiers. The nested types are inner classes, so their serialized form also
 * carries the enclosing response, which is Serializable through BaseResponse.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class: PrepareImPayResponse
 *
 */
public class PrepareImPayResponse extends BaseResponse{

    /**
     * Created empty, so loops over payDescs need no null check after new or when the key is
     * absent.
     */
    @SerializedName("paydesc")
    public List<PayDesc> payDescs = new ArrayList<>();

    @SerializedName("pro_price")
    public String proPrice;

    @SerializedName("payurl")
    public PayUrl payUrl;

    @SerializedName("paytitle")
    public PayTitle payTitle;

    @SerializedName("paycatas")
    public PayCats paycatas;

    /**
     * The key client_balance is a double here, while PreparePayResponse reads the same key as a
     * string. The two beans cannot be swapped for each other.
     */
    @SerializedName("client_balance")
    public double clientBalance;

    @SerializedName("ma_id")
    public String maId;

    @SerializedName("pay_status")
    public String payStatus;

    @SerializedName("hx_group_id")
    public String groupId;

    public class PayUrl implements Serializable {

        public String zhifubao;

    }

    public class PayDesc implements Serializable {

        public String icon;

        public String title;

        public String content;

        public String paycata;

        /**
         * This is a primitive boolean, so it is false when the key is missing.
         */
        public boolean chosen;
    }

    /**
     * Only the zhifubao key inside paycatas is mapped. Any other channel key there is ignored.
     */
    public class PayCats implements Serializable {

        public List<PayCata> zhifubao = new ArrayList<>();
    }


    public class PayCata implements Serializable {

        /**
         * The key _descript, with its leading underscore, is renamed to desc.
         */
        @SerializedName("_descript")
        public String desc;

        /**
         * The key total_fee is a double here but a string in PreparePayResponse.
         */
        @SerializedName("total_fee")
        public double totalFee;

        public String subject;

        public String body;
    }


    public class PayTitle implements Serializable {

        public String icon;

        public String title;

        public String content;

        public String price;
    }
}
