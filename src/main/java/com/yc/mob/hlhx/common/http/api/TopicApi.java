/*
 * Declares the Q&A topic endpoints: fetching topics and their final results, a pre-check and
 * sending of callbacks, callback authorization, balance checks, and creating, updating and
 * deleting topics, plus notifications. getTopic and getNotificationTopic each come in two forms.
 * The blocking form returns the parsed response and holds the calling thread until the server
 * replies. The async form passes the response to a Callback. /v1/tpdone/{tp_id} is mapped twice,
 * by getTopicResult and getTopicDone, each into a different response class.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.AuthRequest;
import com.yc.mob.hlhx.common.http.bean.request.CallbackRequest;
import com.yc.mob.hlhx.common.http.bean.request.CheckBalanceRequest;
import com.yc.mob.hlhx.common.http.bean.request.CreateTopicRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateTopicRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.CallbackResponse;
import com.yc.mob.hlhx.common.http.bean.response.CheckBalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.CreateTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetuiTimeResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicPreCheckResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResultResponse;
import com.yc.mob.hlhx.common.http.bean.response.TpdoneResponse;
import com.yc.mob.hlhx.common.http.bean.response.UnCommentTopicReponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * deleteTopic and checkGetuiTime take raw Maps, so their entries go out without type checks.
 * deleteTopic's entries become query parameters of a DELETE, and checkGetuiTime's map becomes the
 * POST body.
 */
public interface TopicApi {
    /**
     * 获取所有的未评论的话题
     *
     * @param u_id
     * @param callback
     */
    @GET("/v1/topic/uncomment/{uid}")
    void getUncommentTopics(@Path("uid") long u_id, Callback<UnCommentTopicReponse> callback);

    /**
     * 获取问答详细信息
     *
     * @param tp_id
     * @param callback
     */
    @GET("/v1/topic/{tp_id}")
    void getTopic(@Path("tp_id") String tp_id, Callback<CallTopicResponse> callback);

    /**
     * 问题的最终结果
     *
     * @param tp_id
     * @param callback
     */
    @GET("/v1/tpdone/{tp_id}")
    void getTopicResult(@Path("tp_id") String tp_id, Callback<TopicResultResponse> callback);

    /**
     * 第一次发送图片校验
     *
     * @param tp_id
     * @param callback
     */

    @GET("/v1/topic/cb/{tp_id}")
    void getTopicPreCheck(@Path("tp_id") String tp_id, Callback<TopicPreCheckResponse> callback);

    /**
     * 删除Topic
     *
     * @param params
     * @param callback
     */
    @DELETE("/v1/topic")
    void deleteTopic(@QueryMap Map params, Callback<BaseResponse> callback);


    /**
     * Posts the CallbackRequest under the same /v1/topic/cb prefix as getTopicPreCheck, which the
     * comment above describes as the check before the first image is sent. The reply is parsed
     * into CallbackResponse.
     */
    @POST("/v1/topic/cb/send")
    void sendCallback(@Body CallbackRequest request, Callback<CallbackResponse> callback);

    /**
     * Posts the AuthRequest body. Only the generic BaseResponse comes back.
     */
    @POST("/v1/topic/cb/auth")
    void authCallback(@Body AuthRequest request, Callback<BaseResponse> callback);

    /**
     * Goes to /v1/vi/check, outside /v1/topic. It sits beside the /v1/vi/{uid} balance path that
     * PaymentApi.getBalance reads.
     */
    @POST("/v1/vi/check")
    void checkBalance(@Body CheckBalanceRequest request, Callback<CheckBalanceResponse> callback);

    /**
     * 创建topic
     *
     * @param request
     * @param callback
     */
    @POST("/v1/topic")
    void createTopic(@Body CreateTopicRequest request, Callback<CreateTopicResponse> callback);

    /**
     * 更新话题
     *
     * @param request
     * @param callback
     */
    @PUT("/v1/topic")
    void updateTopic(@Body UpdateTopicRequest request, Callback<BaseResponse> callback);

    /**
     * Blocking overload of getTopic. It uses the same URL and response class, but Java tells the
     * two apart by parameter list, and this one returns the response instead of handing it to a
     * callback.
     */
    @GET("/v1/topic/{tp_id}")
    CallTopicResponse getTopic(@Path("tp_id") String tp_id);

    /**
     * 获取个推发送时间
     *
     * @param phone
     */
    @POST("/v1/topic/ckgtuitime")
    GetuiTimeResponse checkGetuiTime(@Body Map phone);

    /**
     * 获取通知消息（问答）
     *
     * @param uid
     * @return
     */
    @GET("/v1/topic/ntopt/{uid}")
    NotificationResponse getNotificationTopic(@Path("uid") long uid);

    /**
     * Async counterpart of getNotificationTopic. It uses the same URL and response type, delivered
     * through the Callback.
     */
    @GET("/v1/topic/ntopt/{uid}")
    void getNotificationTopicAsync(@Path("uid") long uid, Callback<NotificationResponse> callback);

    /**
     * Uses the same URL as getTopicResult but parses the reply into TpdoneResponse. Which fields
     * get filled depends on which of the two methods the caller picks.
     */
    @GET("/v1/tpdone/{tp_id}")
    void getTopicDone(@Path("tp_id") String tp_id, Callback<TpdoneResponse> tpdoneResponseCallback);
}
