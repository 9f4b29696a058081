/*
 * The user's own tags come from userTag as plain strings. The tags key holds Tag objects and fills
 * recommendTag.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: PersonalTagResponse
 *
 */
public class PersonalTagResponse extends BaseResponse {

    @SerializedName("userTag")
    public List<String> tags;

    @SerializedName("tags")
    public List<Tag> recommendTag;
}
