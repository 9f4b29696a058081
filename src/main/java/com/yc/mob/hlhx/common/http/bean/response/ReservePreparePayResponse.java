package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Reserve;

/**
 * PreparePayResponse plus the reservation's note text and picture, under the same keys as in
 * Reserve.
 */
public class ReservePreparePayResponse extends PreparePayResponse {

    @SerializedName("info_des")
    public Reserve.InfoDesc info_des;

    @SerializedName("info_img")
    public String infoImg;
}
