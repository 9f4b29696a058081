package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.SearchRequest;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * A single search endpoint. All criteria, including the like sort type, travel in the
 * SearchRequest body.
 */
public interface SearchApi {
    /**
     * 搜索 like=> type 1=>热门关注 (默认)2=>问答回复数量多 3=>话题最近 4=>预约最近
     *
     * @param request
     * @param callback
     */
    @POST("/v1/search")
    void search(@Body SearchRequest request, Callback<ExpertResponse> callback);
}
