/*
 * Represents an order whose type string is checked against ask, reserve and ads, with its status
 * codes held in a nested Detail. The predicates derive the order's state from data.bzSta and
 * data.commentSta, ignoring case. Every predicate except isReserve reads fields of data, at least
 * when its type test passes, so data must be set before calling them.
 */
package com.yc.mob.hlhx.common.http.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {

    public String type;

    public Detail data;
    @SerializedName("pro_u_id")
    public long proId;
    @SerializedName("client_u_id")
    public long clientId;

    public long id;
    public String sta;
    @SerializedName("ob_id")
    public String obId;
    @SerializedName("client_icon")
    public String clientIcon;
    @SerializedName("pro_icon")
    public String proIcon;

    @SerializedName("client_nickname")
    public String clientNickName;
    @SerializedName("pro_nickname")
    public String proNickName;

    @SerializedName("create_time")
    public String createTime;

    public class Detail implements Serializable {
        public String subtotal;
        public String content;
        public String hppt;
        public double brokerage;
        public int fraction;
        @SerializedName("pro_income")
        public double proIncome;
        @SerializedName("bz_sta")
        public String bzSta;
        @SerializedName("bz_sta_des")
        public String bzStaDesc;
        @SerializedName("cmmt_sta")
        public String commentSta;
        @SerializedName("cmmt_content")
        public String commentContent;
        @SerializedName("coupon_price")
        public String couponPrice;
        @SerializedName("m_id")
        public String mId;
        @SerializedName("pro_price")
        public String proPrice;
        @SerializedName("hx_group_id")
        public String groupId;
        public String sta;
        public double duration;
    }

    public boolean chatCompleted() {
        // True for an ask order whose bzSta is d, h or a and whose commentSta is t. For example,
        // type ASK with bzSta H and commentSta T gives true.
        return "ask".equalsIgnoreCase(type) && ("d".equalsIgnoreCase(data.bzSta) || chatFinished()) && "t".equalsIgnoreCase(data.commentSta);
    }

    public boolean reserveCompleted() {
        // Same shape as chatCompleted but for reserve orders, with cmmted taking the place of d.
        return "reserve".equalsIgnoreCase(type) && ("cmmted".equalsIgnoreCase(data.bzSta) || chatFinished()) && "t".equalsIgnoreCase(data.commentSta);
    }

    public boolean callCompleted() {
        // True for an ads order with bzSta d and commentSta t. callFinished runs first, so data is
        // not read for other types.
        return callFinished() && "t".equalsIgnoreCase(data.commentSta);
    }

    public boolean callFinished() {
        return "ads".equalsIgnoreCase(type) && "d".equalsIgnoreCase(data.bzSta);
    }

    public boolean chatFinished() {
        // This check ignores type, so h or a count as finished for any order type. canceled shares
        // the a code, so a canceled order also reports finished.
        return "h".equalsIgnoreCase(data.bzSta) || "a".equalsIgnoreCase(data.bzSta);
    }

    public boolean isNew() {
        return "n".equalsIgnoreCase(data.bzSta);
    }

    public boolean isOnProgress() {
        // True when bzSta is l or w.
        return "l".equalsIgnoreCase(data.bzSta) || "w".equalsIgnoreCase(data.bzSta);
    }

    public boolean needComment() {
        // Requires a finished chat or call, commentSta f and an empty comment text. Any comment
        // text blocks it even while commentSta is f.
        return (chatFinished() || callFinished()) && "f".equalsIgnoreCase(data.commentSta) && TextUtils.isEmpty(data.commentContent);
    }

    public boolean reserveDoFurtherStep() {
        // True for a reserve order whose bzSta is any of applying, accept, working or done.
        return "reserve".equalsIgnoreCase(type) &&
                ("applying".equalsIgnoreCase(data.bzSta) || "accept".equalsIgnoreCase(data.bzSta) || "working".equalsIgnoreCase(data.bzSta) || "done".equalsIgnoreCase(data.bzSta));
    }

    public boolean canceled() {
        return "a".equalsIgnoreCase(data.bzSta);
    }

    public boolean isReserve() {
        return "reserve".equalsIgnoreCase(type);
    }
}
