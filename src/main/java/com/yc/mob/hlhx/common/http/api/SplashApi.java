package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.SplashResponse;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * @Description：闪屏页接口类
 */

public interface SplashApi {
    /**
     * @param callback
     * @Description 获取闪屏
     */
    @GET("/v1/flash")
    void getSplash(Callback<SplashResponse> callback);

}
