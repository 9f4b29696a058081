package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Splash;

public class SplashResponse extends BaseResponse {

    /**
     * null when no splash is set.
     */
    public Splash re;
}
