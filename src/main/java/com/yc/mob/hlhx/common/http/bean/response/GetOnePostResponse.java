/*
 * Returns one post read from "po", together with its comments read from cmmts. Each comment's
 * snake_case keys map to camelCase fields. A totals count is also inherited at the top level,
 * separate from the comment count.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Post;

import java.util.List;

public class GetOnePostResponse extends BaseListResponse {

    @SerializedName("po")
    public Post post;

    public Cmmts cmmts;

    /**
     * The ids u_id and reply_u_id are ints, while cmmt_id and ob_id are strings. Compare each with
     * the matching type.
     */
    public class Cmmt {

        @SerializedName("cmmt_id")
        public String cmmtId;

        @SerializedName("u_id")
        public int uId;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("cmmt_content")
        public String cmmtContent;

        @SerializedName("createdAt")
        public String createdAt;

        @SerializedName("ob_id")
        public String obId;

        @SerializedName("ob_type")
        public String obType;

        @SerializedName("sq")
        public int sq;

        @SerializedName("reply_u_id")
        public int replyUId = -1;

        @SerializedName("reply_to_nickname")
        public String replyToNickName;

    }

    /**
     * The number of comments is kept in this totals field. It is distinct from the totals
     * inherited by the outer response.
     */
    public class Cmmts {

        @SerializedName("list")
        public List<Cmmt> lists;

        public int totals;
    }


}
