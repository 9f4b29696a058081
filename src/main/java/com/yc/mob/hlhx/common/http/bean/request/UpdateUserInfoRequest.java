/*
 * Request setting a user's summary and icon path by user id.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class UpdateUserInfoRequest extends BaseRequest {
    /*要修改的用户id*/
    public long id;
    /*要修改的简介*/
    public String summary;
    /*要修改的头像路径*/
    public String icon;
}
