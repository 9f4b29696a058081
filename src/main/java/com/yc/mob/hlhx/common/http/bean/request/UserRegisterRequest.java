/*
 * Registration data as strings: phone, phone verification code, nickname and password.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class UserRegisterRequest extends BaseRequest {
    /**
     * 用户电话/登录手机号码
     */
    public String phone;

    /**
     * 手机验证码
     */
    public String vcode;

    /**
     * 用户基本信息
     */
    public String nickname;

    /**
     * 密码
     * */
    public String password;

}
