/*
 * Sends the photo file names under the key curriculum_vitae and the user id under u_id, without
 * extending BaseRequest.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AptitudeRequest {
    /**
     * 云文件名，多个之间用半角逗号分隔
     */
    @SerializedName("curriculum_vitae")
    public List<String> photos;

    /**
     * 数字型	N	19	个人Id
     */
    @SerializedName("u_id")
    public int uId;

}
