/*
 * Declares a Retrofit endpoint that fetches one page of a user's orders; type fills the first path
 * segment, and cp and ps give the page and its size.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.OrderListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface OrderApi {

    @GET("/v1/nxmst/{type}/{uid}/{cp}/{ps}")
    void getOrders(@Path("type") String type,
                   @Path("uid") Long uid,
                   @Path("cp") int currentPage,
                   @Path("ps") int pageSize,
                   Callback<OrderListResponse> callback);
}
