/*
 * Declares the tip endpoints: a tip's detail, paged tip lists, sending a tip and marking a tip as
 * read. markTipReaded is the only synchronous one. It returns BaseResponse directly and blocks the
 * calling thread, while the others deliver their result to a Callback.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.DonateRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.DonateReplyResponse;
import com.yc.mob.hlhx.common.http.bean.response.DonateResponse;
import com.yc.mob.hlhx.common.http.bean.response.RewardResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * tip_id is a String in getDonateDetail but an int in markTipReaded, so a caller that holds one
 * form must convert it before making the other call. In getReward, uId 7, cp 1 and ps 10 give
 * /v1/tip/{type}/7/1/10.
 */
public interface TipApi {

    /**
     * 获取打赏详情
     *
     * @param tip_id
     * @param callback
     */
    @GET("/v1/tip/{tip_id}")
    void getDonateDetail(@Path("tip_id") String tip_id, Callback<DonateResponse> callback);

    /**
     * @param type
     * @param uId
     * @param cp
     * @param ps
     * @param callback
     * @Description 获取打赏列表
     */
    @GET("/v1/tip/{type}/{uId}/{cp}/{ps}")
    void getReward(@Path("type") String type, @Path("uId") int uId, @Path("cp") int cp, @Path("ps") int ps, Callback<RewardResponse> callback);

    /**
     * 打赏请求
     *
     * @param donateRequest
     * @param callback
     */
    @POST("/v1/pay/tip")
    void sendDonate(@Body DonateRequest donateRequest, Callback<DonateReplyResponse> callback);


    /**
     * 把打赏标题设置为已读
     *
     * @param tip_id
     * @return
     */
    @PUT("/v1/tip/readed")
    public BaseResponse markTipReaded(@Query("tip_id") int tip_id);
}
