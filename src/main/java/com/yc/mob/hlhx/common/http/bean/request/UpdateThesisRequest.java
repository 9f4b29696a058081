package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 更新论文
 */
public class UpdateThesisRequest extends BaseRequest {
    /**
     * 用户id
     */
    @SerializedName("u_id")
    public int uId;

    /**
     * 推荐论文，格式±u_id|ti_id|listen_num|content_str
     */
    @SerializedName("thesis_ary")
    public List<String> thesisArray;
}
