/*
 * Declares Retrofit endpoints to create a free ask, load dictionaries and read a user's
 * notification count; the free ask answer uses the pay preparation response type.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.ConsultServiceRequest;
import com.yc.mob.hlhx.common.http.bean.response.DictResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationCountResponse;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MiscApi {

    @POST("/v1/free_ask")
    void createFreeAsk(@Body ConsultServiceRequest request, Callback<PreparePayResponse> callback);

    @GET("/v1/swenans")
    void getDicts(Callback<DictResponse> callback);

    /**
     * uid is a String here, unlike the numeric uids in the other interfaces.
     */
    @GET("/v1/mainnt/{uid}")
    void getNotificationCount(@Path("uid") String uid, Callback<NotificationCountResponse> callback);
}
