/*
 * Carries a UserInfo object under the myinfo key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

public class GetUserInfoDtlResponse extends BaseResponse {

    public UserInfo myinfo;

}
