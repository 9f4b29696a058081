/*
 * Carries a splash entry read from fs-prefixed JSON keys: duration, a start and end time window,
 * picture, type code, user id and URL. The methods compare the type with fixed codes and check the
 * current time against the window.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Splash implements Serializable {
    /**
     * fsDuration
     */
    @SerializedName("fsDuration")
    public int duration;

    /**
     * fsEndDate
     */
    @SerializedName("fsEndDate")
    public long endTime;

    /**
     * fsBeginDate
     */
    @SerializedName("fsBeginDate")
    public long startTime;

    /**
     * fsPic
     */
    @SerializedName("fsPic")
    public String pic;

    /**
     * fsType
     */
    @SerializedName("fsType")
    public int type;
    /**
     * fsUid
     */
    @SerializedName("fsUid")
    public int uId;

    @SerializedName("fsUrl")
    public String url;

    public final int HOME_PAGE = 1;

    public final int H5 = 2;

    public final int NONE = 0;

    public boolean isH5() {
        return type == H5;
    }

    public boolean isUserHomePage() {
        return type == HOME_PAGE;
    }

    public boolean avaliable() {
        // Milliseconds are divided by 1000, so startTime and endTime must be epoch seconds; both
        // bounds are inclusive.
        long now = System.currentTimeMillis() / 1000;
        return now <= endTime && now >= startTime;
    }
}
