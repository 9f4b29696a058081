/*
 * Request with a single username field holding the new user name.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ChangeUserNameRequest extends BaseRequest {
    /**
     * 字符型	N	50	需要改变的用户名
     */
    public String username;
}
