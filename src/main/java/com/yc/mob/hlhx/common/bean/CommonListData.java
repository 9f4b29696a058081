/*
 * Adds a typed list field t to the base list response.
 */
package com.yc.mob.hlhx.common.bean;

import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;

import java.util.List;

public class CommonListData<T> extends BaseListResponse {
    public List<T> t;
}
