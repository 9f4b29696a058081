/*
 * Holds one topic item: id, title, order, target URL and cover image, where the last two come from
 * snake_case JSON keys.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Topic implements Serializable {
    public long id;
    public String title;
    public int order;

    @SerializedName("target_url")
    public String targetUrl;

    @SerializedName("cover_img")
    public String coverImg;
}
