/*
 * Declares Retrofit endpoints to page through a user's notices and to mark them read or clear
 * them.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationListResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface NoticeApi {
    @GET("/v1/notice/{uId}/{cp}/{ps}")
    void getNotices(@Path("uId") int uId,@Path("cp") int currentPage, @Path("ps") int pageSize,
                    Callback<NotificationListResponse> callback);

    /**
     * Uses the same path as getNotices with cp and ps fixed at 0, and takes a long uid where
     * getNotices takes an int.
     */
    @GET("/v1/notice/{uId}/0/0")
    void getLatestNotice(@Path("uId") long uId, Callback<NotificationListResponse> callback);

    /**
     * Both PUT calls send their parameters only in the query string.
     */
    @PUT("/v1/notice/read")
    void markNoticesRead(@QueryMap Map<String, Object> params, Callback<BaseResponse> callback);

    @PUT("/v1/notice/clear")
    void clearNotices(@QueryMap Map<String, Object> params, Callback<BaseResponse> callback);

}
