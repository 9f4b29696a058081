package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Expert;

import java.util.List;

/**
 * Class: FollowingAndRecExpertResponse
 *
 */
public class FollowingAndRecExpertResponse extends BaseListResponse {

    public Pros pros;

    public class Pros {

        /**
         * Experts the user follows.
         */
        @SerializedName("list")
        public List<Expert> expertList;

        /**
         * Recommended experts, listed after the followed ones.
         */
        @SerializedName("rec_list")
        public List<Expert> recExpertList;
    }
}
