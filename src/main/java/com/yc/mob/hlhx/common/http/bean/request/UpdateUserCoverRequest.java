/*
 * Updates a user's page: the user id, a title sent under the key ui_title, the summary and the
 * back cover.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

public class UpdateUserCoverRequest extends BaseRequest {
    /**
     * 主键
     * */
    public long u_id;

    /**
     * ui_title
     * */
    @SerializedName("ui_title")
    public String uiTitle;

    /**
     * summary
     * */
    public String summary;

    /**
     * backcover
     * */
    public String backcover;

}
