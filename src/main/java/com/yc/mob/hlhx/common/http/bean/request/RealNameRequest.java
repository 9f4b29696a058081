/*
 * Full name, photo file key, idNo and user id, sent under the keys fullname, idphoto, idno and
 * u_id, without BaseRequest fields.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

public class RealNameRequest {
    /**
     * 姓名
     * */
    @SerializedName(value = "fullname" )
    public String fullName;

    /**
     * 照片文件key
     */
    @SerializedName(value = "idphoto" )
    public String idPhoto;

    /**
     * idno
     */
    @SerializedName(value = "idno" )
    public String idNo;

    /**
     * 用户Id
     */
    @SerializedName(value = "u_id" )
    public int uId;
}
