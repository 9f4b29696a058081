package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索
 */
public class SearchRequest extends BaseRequest {

    /**
     * 排序方式
     */
    @SerializedName(value = "sc")
    public String order;

    /**
     * 排序
     */
    @SerializedName(value = "order")
    public String type;

    /**
     * 关键字
     */
    public String keywords;

    /**
     * 当前页面
     */
    public int cp;

    /**
     * 页面大小
     */
    public int ps;


}
