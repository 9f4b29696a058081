/*
 * Sends a user id with a list of Thumb items under the key tumblr.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.yc.mob.hlhx.common.http.bean.Thumb;

import java.util.List;

public class UpdateThumRequest extends BaseRequest {
    /*用户id*/
    public long u_id;
    /*修改的头像信息，上传图片地址模式，文字&&上传图片模式 不可上传本地图片*/
    public List<Thumb> tumblr;
}
