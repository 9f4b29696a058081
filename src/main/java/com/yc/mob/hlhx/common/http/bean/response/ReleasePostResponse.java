/*
 * Server reply to a post release, adding the post to BaseResponse's fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Post;

public class ReleasePostResponse extends BaseResponse {

    /**
     * The post just released.
     */
    public Post po;
}
