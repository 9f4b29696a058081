/*
 * Declares the user-account endpoints: login and signup, profile summaries and details, phone
 * checks and password changes, nickname and username, cover and photo lists, coupons, real-name,
 * qualification and thesis records, and push notifications. Several reads exist as a Callback form
 * and a blocking form that returns the response directly, for example getUserSummary,
 * getUserSummary2 and getUserInfoDetail. sendNotification and sendNotificationAsync both post to
 * /v1/user/getui. Writes either send a request bean as the body or pass a raw map as query
 * parameters.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.ApplyCouponRequest;
import com.yc.mob.hlhx.common.http.bean.request.AptitudeRequest;
import com.yc.mob.hlhx.common.http.bean.request.NotificationRequest;
import com.yc.mob.hlhx.common.http.bean.request.RealNameRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdatePasswordRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThesisRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThumRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserCoverRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.request.UserLoginRequest;
import com.yc.mob.hlhx.common.http.bean.request.UserRegisterRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyCouponResponse;
import com.yc.mob.hlhx.common.http.bean.response.AptitudeResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.CouponExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.CouponResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.GetThesisResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetUserInfoDtlResponse;
import com.yc.mob.hlhx.common.http.bean.response.RealNameResponse;
import com.yc.mob.hlhx.common.http.bean.response.ThumbListResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserLoginResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Path ids are typed differently across methods: String for the summaries, long for photos and
 * coupons, and int for real name, qualifications and thesis. The caller must pass whichever type
 * the method declares.
 */
public interface UserApi {

    /**
     * login has only a blocking form. It returns UserLoginResponse on the calling thread, so on
     * Android it must run off the main thread.
     */
    @POST("/v1/user/login")
    UserLoginResponse login(@Body UserLoginRequest loginRequest);

    /**
     * Signup is asynchronous, and only the generic BaseResponse reaches the callback.
     */
    @POST("/v1/user/signup")
    void register(@Body UserRegisterRequest registerRequest, Callback<BaseResponse> callback);

    /**
     * 获取某人信息摘要
     *
     * @param id
     * @param callback
     */
    @GET("/v1/user_info/{id}")
    void getUserSummary(@Path("id") String id, Callback<GetSummaryResponse> callback);

    /**
     * Blocking overload of getUserSummary on the same URL. It returns GetSummaryResponse instead
     * of passing it to a callback.
     */
    @GET("/v1/user_info/{id}")
    GetSummaryResponse getUserSummary(@Path("id") String id);

    /**
     * user_Summary2
     */
    @GET("/v1/user_info2/{id}")
    void getUserSummary2(@Path("id") String id, Callback<GetSummaryResponse2> callback);

    /**
     * Blocking overload of getUserSummary2. It has the same path and response type and waits for
     * the reply on the calling thread.
     */
    @GET("/v1/user_info2/{id}")
    GetSummaryResponse2 getUserSummary2(@Path("id") String id);

    //获取用户信息详情
    @GET("/v1/user")
    void getUserInfoDetail(Callback<GetUserInfoDtlResponse> callback);
    /**
     * Blocking form of getUserInfoDetail. The path carries no user id.
     */
    @GET("/v1/user")
    GetUserInfoDtlResponse getUserInfoDetail();
    /**
     * 更新用户信息摘要(问答简介)(PUT)
     *
     * @param updateUserInfoRequest
     */
    @PUT("/v1/user_info")
    void updateUserInfo(@Body UpdateUserInfoRequest updateUserInfoRequest, Callback<BaseResponse> callback);

    /**
     * 验证手机号码
     *
     * @param phone
     */
    @POST("/v1/ckphone")
    void checkPhone(@Query("phone") String phone, Callback<BaseResponse> callback);

    /**
     * 找回密码检查手机号码
     *
     * @param phone
     * @param callback
     */
    @POST("/v1/fgpw/ckphone")
    void checkPhoneForReset(@Query("phone") String phone, Callback<UserLoginResponse> callback);


    /**
     * Sends the change as an UpdatePasswordRequest body. The reset flow in updatePasswordByFind
     * instead passes a raw map as query parameters on a different path.
     */
    @PUT("/v1/user/password")
    void updatePassword(@Body UpdatePasswordRequest request, Callback<BaseResponse> callback);

    /**
     * 找回密码更改密码
     *
     * @param params
     * @param callback
     */
    @PUT("/v1/fgpw/password")
    void updatePasswordByFind(@QueryMap Map params, Callback<BaseResponse> callback);

    /**
     * The raw map's entries become query parameters of the PUT, so nothing checks their keys or
     * types.
     */
    @PUT("/v1/user/nickname")
    void updateNickname(@QueryMap Map params, Callback<BaseResponse> callback);

    /**
     * Built the same way as updateNickname, but targets /v1/user/username.
     */
    @PUT("/v1/user/username")
    void updateUsername(@QueryMap Map params, Callback<BaseResponse> callback);

    /**
     * Reads a user's photo list. updateThumb writes it back through PUT /v1/user/tumblr/json.
     */
    @GET("/v1/user/tumblr/{u_id}")
    void getThumbList(@Path("u_id") long u_id, Callback<ThumbListResponse> callback);

    /**
     * Goes to /v1/user/info, which is a different path from the /v1/user_info used by
     * updateUserInfo.
     */
    @PUT("/v1/user/info")
    void updateUserCover(@Body UpdateUserCoverRequest request, Callback<BaseResponse> callback);

    /**
     * Sends the whole UpdateThumRequest as the PUT body. Only a BaseResponse comes back.
     */
    @PUT("/v1/user/tumblr/json")
    void updateThumb(@Body UpdateThumRequest request, Callback<BaseResponse> callback);

    /**
     * Paged coupon list. u_id 5, cp 2 and ps 10 give /v1/coupon/list/5/2/10.
     */
    @GET("/v1/coupon/list/{u_id}/{cp}/{ps}")
    void getCoupons(@Path("u_id") long u_id, @Path("cp") int cp, @Path("ps") int ps, Callback<CouponResponse> callback);

    /**
     * Posts the ApplyCouponRequest body and receives an ApplyCouponResponse rather than the
     * generic BaseResponse.
     */
    @POST("/v1/coupon/recipient")
    void applyCoupon(@Body ApplyCouponRequest request, Callback<ApplyCouponResponse> callback);

    /**
     * 获取用户的真实姓名和身份证号码
     *
     * @param u_id
     * @param callback
     */
    @GET("/v1/user/idname/{u_id}")
    void getRealName(@Path("u_id") int u_id, Callback<RealNameResponse> callback);

    /**
     * 提交真实姓名和身份证号码
     *
     * @param realNameRequest
     * @param callback
     */
    @PUT("/v1/user/person")
    void updateRealName(@Body RealNameRequest realNameRequest, Callback<BaseResponse> callback);

    /**
     * 发送推送消息到个推
     *
     * @param request
     */
    @POST("/v1/user/getui")
    BaseResponse sendNotification(@Body NotificationRequest request);

    /**
     * 更新答主资质
     *
     * @param request
     */
    @PUT("/v1/user/curriculum_vitae")
    void updateAptitude(@Body AptitudeRequest request, Callback<BaseResponse> callback);

    /**
     * 获取答主资质
     *
     * @param u_id
     */
    @GET("/v1/user/curriculum_vitae/{u_id}")
    void getAptitude(@Path("u_id") int u_id, Callback<AptitudeResponse> callback);

    /**
     * 获取用户论文
     *
     * @param u_id
     * @param callback
     */
    @GET("/v1/user/thesis/{u_id}")
    void getThesis(@Path("u_id") int u_id, Callback<GetThesisResponse> callback);

    /**
     * 添加论文
     *
     * @param request
     * @param callback
     */
    @PUT("/v1/user/thesis")
    void updateThesis(@Body UpdateThesisRequest request, Callback<BaseResponse> callback);

    /**
     * 提取某个优惠券下面用户
     *
     * @param coupon_id
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/coupon/pro/{coupon_id}/{cp}/{ps}")
    void getExpertCoupons(@Path("coupon_id") long coupon_id, @Path("cp") int cp, @Path("ps") int ps, Callback<CouponExpertResponse> callback);

    /**
     * 更新通知消息(ASYNC)
     */
    @POST("/v1/user/getui")
    void sendNotificationAsync(@Body NotificationRequest phone, Callback<BaseResponse> callback);
}
