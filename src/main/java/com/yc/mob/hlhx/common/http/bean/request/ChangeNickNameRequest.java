/*
 * Request pairing a user id with the new nickname to store.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class ChangeNickNameRequest extends BaseRequest {
    /*要修改的用户id*/
    public long id;
    /*要修改的昵称*/
    public String nickname;
}
