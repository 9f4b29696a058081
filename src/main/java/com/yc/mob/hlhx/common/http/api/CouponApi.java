/*
 * Declares a Retrofit endpoint that fetches coupon options for one client and pro pair, with both
 * ids given as int path segments.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.CouponOptionResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface CouponApi {
    @GET("/v1/pay/coupon/{client_uid}/{pro_uid}")
    void getCouponOptions(@Path("client_uid") int clientUid,
                          @Path("pro_uid") int proUid, Callback<CouponOptionResponse> callback);
}
