/*
 * One page of expert search results: pros holds the Expert rows and a totals count.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Expert;

import java.util.List;

/**
 * Class: ExpertResponse
 *
 */
public class ExpertResponse extends BaseListResponse {

    public Pros pros;

    public class Pros {

        @SerializedName("list")
        public List<Expert> expertList;

        public int totals;
    }

    /**
     * get and getSize both read pros.expertList, so they need pros and its list present; get also
     * needs a position within the list.
     */
    public Expert get(int position) {
        return pros.expertList.get(position);
    }

    public int getSize() {
        return pros.expertList.size();
    }
}
