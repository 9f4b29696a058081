package com.yc.mob.hlhx.common.http.bean.response;

public class QiniuTokenResponse extends BaseResponse {

    /**
     * Upload token and the key the file is stored under.
     */
    public String token;

    public String key;
}
