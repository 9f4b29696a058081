/*
 * Declares Retrofit endpoints for pros: upgrade applications, reservations and their payment,
 * price updates, following, donation settings and an upload token. Each call runs asynchronously
 * through its Callback. Several pairs share one path and differ only in HTTP method or in body
 * versus query parameters, and the raw Map parameters accept any keys and values unchecked.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.ApplyRequest;
import com.yc.mob.hlhx.common.http.bean.request.FollowRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.request.TimeCheckRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdatePriceRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyInfoResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.DonateSetResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.FollowingAndRecExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.QiniuTokenResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveArgumentResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveCreateResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.common.http.bean.response.TimeCheckResponse;
import com.yc.mob.hlhx.common.http.bean.response.UpdatePriceResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ProApi {
    /**
     * uid is an int here, while the reservation and follow calls take long ids.
     */
    @GET("/v1/upgrade_info/{u_id}")
    void getUpgradeInfo(@Path("u_id") int uid, Callback<ApplyInfoResponse> callback);

    @POST("/v1/reserve/create")
    void createReserve(@Body ReserveCreateRequest reserveCreateRequest,
                       Callback<ReserveCreateResponse> callback);

    @POST("/v1/reserve/check")
    void checkReserveTime(@Body TimeCheckRequest timeCheckRequest,
                          Callback<TimeCheckResponse> callback);
    
    @POST("/v1/upgrade/new")
    void createUpgrade(@Body ApplyRequest applyRequest, Callback<BaseResponse> callback);


    /**
     * Shares its path with updatePriceByQuery; this one sends the request as a body.
     */
    @PUT("/v1/pro_price")
    void updatePrice(@Body UpdatePriceRequest updatePriceRequest,
                     Callback<UpdatePriceResponse> callback);

    @GET("/v1/reserve/ready/{c_uid}/{p_uid}")
    void getReserveArgument(@Path("c_uid") long clientUid,
                            @Path("p_uid") long proUid,
                            Callback<ReserveArgumentResponse> callback);


    /**
     * Combines two path ids with any extra query parameters taken from the map.
     */
    @GET("/v1/pay/ready/reserve/{c_uid}/{pro_uid}")
    void getReservePrepayInfo(@Path("c_uid") long clientUid,
                              @Path("pro_uid") long proUid,
                              @QueryMap Map map, Callback<ReservePreparePayResponse> callback);

    /**
     * Follow and unfollow share one path: POST with a body adds a follow, and DELETE with query
     * parameters removes it.
     */
    @POST("/v1/pro/nxat")
    void addFollow(@Body FollowRequest followRequest, Callback<BaseResponse> callback);

    @DELETE("/v1/pro/nxat")
    void removeFollow(
            @QueryMap Map map,
            Callback<BaseResponse> callback);

    /**
     * Follows the same uid, cp page and ps size path pattern as the other paged lists.
     */
    @GET("/v1/pro/nxat/{uid}/{cp}/{ps}")
    void getFollowingExperts(@Path("uid") Long uid, @Path("cp") int currentPager,
                             @Path("ps") int pageSize,
                             Callback<ExpertResponse> callback);

    /**
     * Returns followed and recommended experts together for one uid, with no paging.
     */
    @GET("/v1/pro/nxall/{uid}")
    void getFollowingAndRecExperts(@Path("uid") Long uid,
                                   Callback<FollowingAndRecExpertResponse> callback);

    /**
     * proId is a String path segment, placed before the fixed spinfo segment.
     */
    @GET("/v1/tip/pro/{pro_id}/spinfo")
    void getDonateSettings(@Path("pro_id") String proId, Callback<DonateSetResponse> callback);

    @PUT("/v1/pro_price")
    void updatePriceByQuery(@QueryMap Map map,
                     Callback<UpdatePriceResponse> callback);
    /**
     * Every request detail comes from the caller's map; only the path is fixed.
     */
    @GET("/v1/file/token")
    void getQiniuToken(@QueryMap Map map, Callback<QiniuTokenResponse> callback);
}
