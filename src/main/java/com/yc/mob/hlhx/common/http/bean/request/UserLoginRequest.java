/*
 * Login data: the phone as username, the password, plus the version and sys strings.
 */
package com.yc.mob.hlhx.common.http.bean.request;

/**
 * 用户登录请求参数
 * */
public class UserLoginRequest extends BaseRequest {
    /**
     * 手机号
     */
    public String username;

    /**
     * 密码
     */
    public String password;

    public String version;

    public String sys;
}
