/*
 * Comment request: target ob_id, type, text and a float score.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class CommentRequest extends BaseRequest {
    public String ob_id;
    public String type;
    /*评论内容*/
    public String content;
    /*评论分数*/
    public float fraction;
}
