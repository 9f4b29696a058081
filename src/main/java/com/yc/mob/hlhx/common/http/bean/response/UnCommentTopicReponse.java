package com.yc.mob.hlhx.common.http.bean.response;

public class UnCommentTopicReponse extends BaseResponse {

    /**
     * Number of topics the user has not commented on yet.
     */
    public int re;
}
