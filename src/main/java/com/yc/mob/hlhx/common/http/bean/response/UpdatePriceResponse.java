/*
 * Response bean for a price change: result holds the saved phone price, and askPrice holds the
 * al_price value.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

public class UpdatePriceResponse extends BaseResponse {

    /**
     * The saved phone consultation price.
     */
    public String result;

    @SerializedName("al_price")
    public String askPrice;
}
