package com.yc.mob.hlhx.common.http.bean.response;

import java.util.List;

public class TagsResponse extends BaseResponse {

    public List<Tag> tags;

    /**
     * Hint text for the search bar.
     */
    public String search;
}
