package com.yc.mob.hlhx.common.http.bean.request;

/**
 * The user id goes under the key id, as an int.
 */
public class UpdatePasswordRequest extends BaseRequest {
    /**
     * 数字型	N	19	用户Id
     */
    public int id;

    /**
     * 字符型	N	12	用户旧密码
     */
    public String old_password;

    /**
     * 字符型	N	12	用户新密码
     */
    public String new_password;
}
