/*
 * Reads the "data" array into a list of Thesis items, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.http.bean.Thesis;

import java.util.List;

/**
 * Class: GetThesisResponse
 *
 */
public class GetThesisResponse extends BaseResponse {

    @SerializedName("data")
    public List<Thesis> datas;
}
