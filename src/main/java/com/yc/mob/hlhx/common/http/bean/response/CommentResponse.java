/*
 * Nests a comment list and its count under datas. This totals is a separate field from any count
 * at the top level.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Comment;

import java.util.List;

/**
 * Class: CommentResponse
 *
 */
public class CommentResponse extends BaseResponse {

    public Datas datas;

    public class Datas {
        public List<Comment> list;

        public int totals;
    }
}
