/*
 * Declares Retrofit endpoints for home screen data: slider images, recommended pros, the nav bar
 * and nav lists, recommended topics and main pros, each delivered to a Callback.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.response.BannerImgResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.common.http.bean.response.NavBarResponse;
import com.yc.mob.hlhx.common.http.bean.response.NavListDataResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface HomeApi {
    /**
     * The caller's screen width becomes the last path segment.
     */
    @GET("/v1/files/slider/{width}")
    void getBannerImgs(@Path("width") int screenWidth, Callback<BannerImgResponse> callback);

    @GET("/v1/nxrcmdt/pros/{uid}/{pagesize}")
    void getRecommendPros(@Path("uid") long uid,
                          @Path("pagesize") int pagesize,
                          Callback<ExpertResponse> callback);

    @GET("/v1/main/navbar/{uid}")
    void getNavBar(@Path("uid") long uid, Callback<NavBarResponse> callback);

    /**
     * action becomes the first segment, followed by uid, the page number cp and the page size ps.
     */
    @GET("/v1/main/navlist/{action}/{uid}/{cp}/{ps}")
    void getNavList(@Path("action") String action, @Path("uid") long uid, @Path("cp") int cPage,
                     @Path("ps") int pSize, Callback<NavListDataResponse> callback);

    @GET("/v1/recommend/topics")
    void getRecommendTopics(Callback<TopicResponse> callback);

    @GET("/v1/main/pro")
    void getMainPros(Callback<MainProResponse> callback);
}
