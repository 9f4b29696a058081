/*
 * Carries the data for preparing a payment, with the same keys as PrepareImPayResponse plus a
 * subtotal. It reads client_balance and total_fee as strings, and its PayTitle adds duration and
 * subtotal. The two classes share no types, so a change to one is not reflected in the other.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class: PreparePayResponse
 *
 */
public class PreparePayResponse extends BaseResponse{

    /**
     * Created empty, so it is not null after new or when the paydesc key is absent.
     */
    @SerializedName("paydesc")
    public List<PayDesc> payDescs = new ArrayList<>();

    /**
     * A subtotal exists both here at the top level and inside PayTitle. Each is read separately
     * from its own key.
     */
    @SerializedName("subtotal")
    public String subTotal;

    @SerializedName("pro_price")
    public String proPrice;

    @SerializedName("payurl")
    public PayUrl payUrl;

    @SerializedName("paytitle")
    public PayTitle payTitle;

    @SerializedName("paycatas")
    public PayCats paycatas;

    /**
     * Read as a string, so a JSON number arrives as its text and must be parsed before use.
     */
    @SerializedName("client_balance")
    public String clientBalance;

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

        public boolean chosen;
    }

    public class PayCats implements Serializable {

        /**
         * Only the zhifubao key inside paycatas is mapped. Any other channel key there is ignored.
         */
        public List<PayCata> zhifubao = new ArrayList<>();
    }


    public class PayCata implements Serializable {

        @SerializedName("_descript")
        public String desc;

        /**
         * Kept as a string here, unlike the double used in PrepareImPayResponse.
         */
        @SerializedName("total_fee")
        public String totalFee;

        public String subject;

        public String body;
    }


    /**
     * Compared with PrepareImPayResponse.PayTitle, this adds duration and subtotal, both as
     * strings.
     */
    public class PayTitle implements Serializable {

        public String icon;

        public String duration;

        public String title;

        public String content;

        public String subtotal;

        public String price;
    }
}
