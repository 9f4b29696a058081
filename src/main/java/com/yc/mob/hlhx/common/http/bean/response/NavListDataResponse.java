/*
 * Reads list items from the "data" array. The overall count comes from the inherited totals field.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.NavListItemData;

import java.util.List;

/**
 * Class: NavListDataResponse
 *
 */
public class NavListDataResponse extends BaseListResponse {

    @SerializedName("data")
    public List<NavListItemData> navListItemDatas;

}
