/*
 * Groups the parts of the home screen in one object: topics, banner images, experts, popular tags
 * and the search box hint, each public and possibly null.
 */
package com.yc.mob.hlhx.common.bean;

import com.yc.mob.hlhx.common.http.bean.response.BannerImgResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.Tag;
import com.yc.mob.hlhx.common.http.bean.response.TopicResponse;

import java.util.List;

public class HomePageData {
    public TopicResponse topics;
    public BannerImgResponse bannerImgs;
    public ExpertResponse experts;
    public List<Tag> popularTags;

    public String searchHint;
}
