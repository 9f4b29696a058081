/*
 * Sends SMS verification codes and checks them. The two send methods block the caller and return
 * BaseResponse directly, while the code check is asynchronous.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * The phone number travels as a query parameter on a POST, not in a request body.
 */
public interface SmsApi {

    // 发送验证码
    @POST("/v1/smsapi")
    BaseResponse sendSms(@Query("phone") String phone);

    //检查验证码
    @POST("/v1/ckvcode")
    void checkVerifyCode(@QueryMap Map<String, Object> param, Callback<BaseResponse> callback);

    /**
     * 找回密码发送验证码
     *
     * @param phone
     * @return
     */
    @POST("/v1/fgpw/smsapi")
    BaseResponse sendResetPasswordSms(@Query("phone") String phone);
}
