package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One expert row of the search, follow, coupon and home lists.
 */
public class Expert implements Serializable {
    @SerializedName("u_id")
    public long uId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("ui_icon")
    public String uiIcon;
    @SerializedName("ui_title")
    public String uiTitle;
    @SerializedName("ui_summary")
    public String uiSummary;
    public String price;
    public int star;
    @SerializedName("srv_num")
    public int consultNum;
    @SerializedName("u_ated_number")
    public int followerAcct;
    @SerializedName("backcover")
    public String backCover;
    public List<String> tags;
    public String descript;
    public String des2;
    @SerializedName("title_page")
    public String titlePage;
    /**
     * "t" (any case) for an expert the user follows.
     */
    @SerializedName("nxated")
    public String isFollowed;

    /**
     * Set by the brain-trust list on the first row of each section; not sent by the server.
     */
    public transient boolean showFollowingSection;
    public transient boolean showRecSection;
}
