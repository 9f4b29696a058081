/*
 * Declares Retrofit endpoints to fetch one page of an expert's comments and to post a new comment.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.CommentRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.CommentResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CommentApi {
    /**
     * cp is the page number and ps the page size, both sent as path segments after the expert's
     * uid.
     */
    @GET("/v1/comments/{p_uid}/{cp}/{ps}")
    void getComments(@Path("p_uid") long expertUid,
                     @Path("cp") int currentPager,
                     @Path("ps") int pageSize,
                     Callback<CommentResponse> callback);

    @POST("/v1/cmmt")
    void postComment(@Body CommentRequest commentRequest,
                     Callback<BaseResponse> callback);
}
