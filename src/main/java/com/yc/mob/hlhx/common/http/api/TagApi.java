/*
 * Declares endpoints to list tags, read a user's tags and replace them. All of them are
 * asynchronous through a Callback.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.PersonalTagResponse;
import com.yc.mob.hlhx.common.http.bean.response.TagsResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * getPersonalTags takes an int id, while the deprecated getPersonalTagsOld takes a long id on a
 * different path.
 */
public interface TagApi {

    /**
     * @Description 获取标签列表
     * @param count  获取标签数量
     */
    @GET("/v1/tags/list/{count}")
    void getTagsList(@Path("count") long count, Callback<TagsResponse> callback);

    /**
     * 获取用户标签
     *
     * @param u_id
     */
    @GET("/v1/nxrcmdt/select_tag/{u_id}")
    void getPersonalTags(@Path("u_id") int u_id, Callback<PersonalTagResponse> callback);

    /**
     * 获取个人标签
     *
     * @param u_id
     */
    @Deprecated
    @GET("/v1/tags/{u_id}")
    void getPersonalTagsOld(@Path("u_id") long u_id, Callback<PersonalTagResponse> callback);

    /**
     * Sends the raw map's entries as query parameters of a PUT, so keys and values are not
     * type-checked. Only a BaseResponse comes back.
     */
    @PUT("/v1/tags")
    void updateTags(@QueryMap Map map, Callback<BaseResponse> callback);
}
