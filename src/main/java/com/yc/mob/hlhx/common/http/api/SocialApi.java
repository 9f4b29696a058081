package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.LikeRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReleasePostRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.DelCommentResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetOnePostResponse;
import com.yc.mob.hlhx.common.http.bean.response.PostResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReleasePostResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * @Description：朋友圈关联接口
 */
public interface SocialApi {

    /**
     * 获取所有朋友圈日志
     *
     * @param params
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/social/po/all/{cp}/{ps}")
    void getAllPosts(@QueryMap Map<String, Object> params, @Path("cp") int cp, @Path("ps") int ps, Callback<PostResponse> callback);

    /**
     * 获取推送消息
     * @param params
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/social/po/nxat/{cp}/{ps}")
    void getFollowingPosts(@QueryMap Map<String, Object> params, @Path("cp") int cp, @Path("ps") int ps, Callback<PostResponse> callback);

    /**
     * 获取单条朋友圈日志
     *
     * @param pe       message为点赞列表，comment为评论列表
     * @param poId
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/social/po/one/{poId}/{cp}/{ps}")
    void getOnePost(@Query("pe") String pe, @Path("poId") String poId, @Path("cp") int cp, @Path("ps") int ps, Callback<GetOnePostResponse> callback);

    /**
     * 获取自己的朋友圈日志
     *
     * @param params
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/social/po/mine/{cp}/{ps}")
    void getMinePosts(@QueryMap Map<String, Object> params, @Path("cp") int cp, @Path("ps") int ps, Callback<PostResponse> callback);

    /**
     * 获取特定用户的朋友圈日志
     *
     * @param params
     * @param uu_id
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/social/po/list/{uid}/{cp}/{ps}")
    void getUserPosts(@QueryMap Map<String, Object> params, @Path("uid") long uu_id, @Path("cp") int cp, @Path("ps") int ps, Callback<PostResponse> callback);

    /**
     * 发布朋友圈
     *
     * @param releasePostRequest
     * @param callback
     */
    @POST("/v1/social/po")
    void releasePost(@Body ReleasePostRequest releasePostRequest, Callback<ReleasePostResponse> callback);

    /**
     * 删除朋友圈
     *
     * @param params
     * @return
     */
    @DELETE("/v1/social/po")
    BaseResponse deletePost(@QueryMap Map<String, Object> params);

    /**
     * 点赞朋友圈
     *
     * @param likeRequest
     * @param callback
     */
    @POST("/v1/social/like")
    void likePost(@Body LikeRequest likeRequest, Callback<BaseResponse> callback);

    /**
     * 取消点赞(DELETE)
     *
     * @param map
     * @param callback
     */
    @DELETE("/v1/social/like")
    void unlikePost(@QueryMap Map map, Callback<BaseResponse> callback);

    /**
     * 评论朋友圈
     *
     * @param params
     * @return
     */
    @POST("/v1/social/cmmt")
    public BaseResponse postComment(@QueryMap Map<String, Object> params);

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    @DELETE("/v1/social/cmmt")
    public DelCommentResponse deleteComment(@QueryMap Map<String, Object> params);
}
