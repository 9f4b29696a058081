/*
 * Declares the reservation endpoints: reading a reservation's detail, changing its state,
 * inviting, starting a call, paying and changing the phone number. Each call is asynchronous
 * through a Callback. Every write returns only a BaseResponse, so a caller that needs the
 * reservation's new state has to read it again with getReserveDetail. Payment goes to
 * /v1/pay/reserve rather than under /v1/reserve.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.BaseReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.request.InviteReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCallRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReservePayRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateReservePhoneRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveDetailResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ReserveApi {

    /**
     * 获取预约详情
     *
     * @param res_id
     * @param paramenters
     * @param callback
     */
    @GET("/v1/reserve/{id}")
    void getReserveDetail(@Path("id") String res_id, @QueryMap Map<String, String> paramenters, Callback<ReserveDetailResponse> callback);

    /**
     * 修改状态(普通状态)
     *
     * @param request
     * @param callback
     */
    @PUT("/v1/reserve/edit")
    void editReserveState(@Body BaseReserveStateRequest request, Callback<BaseResponse> callback);


    /**
     * A separate POST endpoint with its own request type. It is not the PUT /v1/reserve/edit used
     * by editReserveState, so an invite does not go through the ordinary state change.
     */
    @POST("/v1/reserve/invite")
    void inviteReserve(@Body InviteReserveStateRequest request, Callback<BaseResponse> callback);

    /**
     * 预约通话
     *
     * @param request
     * @param callback
     */
    @POST("/v1/reserve/call")
    void callReserve(@Body ReserveCallRequest request, Callback<BaseResponse> callback);

    /**
     * 确认支付
     *
     * @param request
     * @param callback
     */
    @POST("/v1/pay/reserve")
    void payReserve(@Body ReservePayRequest request, Callback<BaseResponse> callback);

    /**
     * Sends the new phone number in the request body with PUT. The reply carries only the generic
     * result.
     */
    @PUT("/v1/reserve/phone")
    void updateReservePhone(@Body UpdateReservePhoneRequest request, Callback<BaseResponse> callback);

}
