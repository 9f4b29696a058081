/*
 * Maps one "data" object to ProImgInfo. It holds the source and cropped image strings, the width,
 * height and x_point as ints, a show flag, the owner's id, nickname and title, and a list of copy
 * lines.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: MainProResponse
 *
 */
public class MainProResponse extends BaseResponse {

    @SerializedName("data")
    public ProImgInfo data;

    public class ProImgInfo {

        @SerializedName("list_index")
        public int listIndex;

        @SerializedName("src_img")
        public String  srcImg;

        @SerializedName("crop_img")
        public String  cropImg;

        @SerializedName("img_w")
        public int imgW;

        @SerializedName("img_h")
        public int imgH;

        @SerializedName("x_point")
        public int xPoint;

        /**
         * The key is_show is a string, not a boolean, so check it by its text.
         */
        @SerializedName("is_show")
        public String isShow;

        @SerializedName("pro_u_id")
        public int proUId;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("ui_title")
        public String  uiTitle;

        /**
         * The key copywriter_cmmt must be a JSON array of strings.
         */
        @SerializedName("copywriter_cmmt")
        public List<String> copyWriters;
    }
}
