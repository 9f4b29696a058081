/*
 * Maps a user profile read from "user_info" into UserInfo, renaming short keys such as
 * u_ated_number and tp_counts to readable fields. userInfo is created up front, so it is not null
 * after new or when Gson finds no user_info key.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class: GetSummaryResponse
 *
 */
public class GetSummaryResponse extends BaseResponse {

    @SerializedName("user_info")
    public UserInfo userInfo = new UserInfo();

    public class UserInfo implements Serializable {

        @SerializedName("u_id")
        public long uId;

        @SerializedName("ui_icon")
        public String uiIcon;

        @SerializedName("ui_title")
        public String uiTitle;

        @SerializedName("price")
        public String price;

        @SerializedName("average_fraction")
        public float avgFraction;

        /**
         * The key "fraction" fills rating as an int, while average_fraction fills avgFraction as a
         * float. Keep the two apart.
         */
        @SerializedName("fraction")
        public int rating;

        @SerializedName("u_ated_number")
        public int followerCount;

        /**
         * These are primitive booleans, so a missing key or a JSON null leaves them false.
         */
        @SerializedName("nxated")
        public boolean followed;

        @SerializedName("is_ask")
        public boolean isAsk;

        @SerializedName("al_price")
        public String askPrice;

        @SerializedName("rich_summary")
        public String richSummary;

        @SerializedName("section")
        public String section;

        /**
         * The keys tp_length and tp_counts are read as ints into serviceLength and serviceTime.
         * The field names do not echo the keys, so search by the key.
         */
        @SerializedName("tp_length")
        public int serviceLength;

        @SerializedName("tp_counts")
        public int serviceTime;

        /**
         * The key ispro is kept as a string rather than a boolean, unlike nxated and is_ask.
         */
        @SerializedName("ispro")
        public String isPro;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("ui_summary")
        public String summary;

        @SerializedName("backcover")
        public String backCover;

        @SerializedName("h_id")
        public int hId;

        @SerializedName("star")
        public int star;

    }

}
