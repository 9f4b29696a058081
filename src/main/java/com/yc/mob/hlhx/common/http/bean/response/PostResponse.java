/*
 * Wraps a post list under polist together with its count, an icon and a nickname.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Post;

import java.util.List;

/**
 * Class: PostResponse
 *
 */
public class PostResponse extends BaseResponse {

    /**
     * Created up front, so it is not null after new or when the polist key is absent.
     */
    public PostList polist = new PostList();

    public class  PostList {

        public List<Post> list;

        public int totals;

        public String icon;

        @SerializedName("nickname")
        public String nickName;
    }
}
