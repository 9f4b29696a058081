/*
 * Declares the ask endpoints for Retrofit. Each method returns nothing and delivers the parsed
 * response, or the failure, to its Callback, so every call runs asynchronously.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.ImAskRequest;
import com.yc.mob.hlhx.common.http.bean.request.ImContentRequest;
import com.yc.mob.hlhx.common.http.bean.request.ImUpdateStateRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ChatDetailResponse;
import com.yc.mob.hlhx.common.http.bean.response.ImAskResponse;
import com.yc.mob.hlhx.common.http.bean.response.ImContentResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface AskApi {
    @POST("/v1/pay/ask/create")
    void createAsk(@Body ImAskRequest request, Callback<ImAskResponse> callback);

    @POST("/v1/ask/content")
    void postAskContent(@Body ImContentRequest request, Callback<ImContentResponse> callback);

    @PUT("/v1/ask")
    void updateAskState(@Body ImUpdateStateRequest request, Callback<BaseResponse> callback);

    /**
     * Uses the same PUT path as updateAskState, but the parameters go in the query string instead
     * of a request body.
     */
    @PUT("/v1/ask")
    void updateAskByQuery(@QueryMap Map<String, Object> params, Callback<BaseResponse> callback);

    /**
     * acId fills the ma_id path segment.
     */
    @GET("/v1/ask/{ma_id}")
    void getAskDetail(@Path("ma_id") String acId, Callback<ChatDetailResponse> callback);
}
