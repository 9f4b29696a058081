/*
 * An extended profile bean that repeats every UserInfo key of GetSummaryResponse and adds
 * reservation, average, service-count, recommendation, thesis, tag and tip keys. The two classes
 * share no type, so a key changed in one must also be changed in the other.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Thesis;

import java.io.Serializable;
import java.util.List;

/**
 * Class: GetSummaryResponse2
 *
 */
public class GetSummaryResponse2 extends BaseResponse {


    /**
     * Created up front, so it is not null after new or when the user_info key is absent.
     */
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

        @SerializedName("fraction")
        public int rating;

        @SerializedName("u_ated_number")
        public int followerCount;

        @SerializedName("nxated")
        public boolean followed;

        @SerializedName("is_ask")
        public boolean isAsk;

        @SerializedName("is_reserve")
        public boolean isReserve;

        @SerializedName("al_price")
        public String askPrice;

        @SerializedName("rich_summary")
        public String richSummary;

        @SerializedName("section")
        public String section;

        @SerializedName("tp_length")
        public int serviceLength;

        @SerializedName("tp_counts")
        public int serviceTime;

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

        /**
         * The key avg_coin is read as a string into avgEvaluation. Parse it before doing
         * arithmetic.
         */
        @SerializedName("avg_coin")
        public String avgEvaluation;

        /**
         * rs_id is the same key that Data maps to reserveId.
         */
        @SerializedName("rs_id")
        public String rsId;

        @SerializedName("srv_num")
        public int serviceNum;

        @SerializedName("ui_rcm_des")
        public String recommedDesc;

        @SerializedName("thesis")
        public List<Thesis> thesis;

        @SerializedName("tags")
        public List<String> tags;

        /**
         * The key tip_spinfo reuses DonateSetResponse. Its inherited status, msg and err are
         * filled only if those keys appear inside this nested object.
         */
        @SerializedName("tip_spinfo")
        public DonateSetResponse donateList;


    }

}
