/*
 * Maps the "curriculum_vitae" array to a list of strings. This class does not extend BaseResponse,
 * so it has no status or msg.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: AptitudeResponse
 *
 */
public class AptitudeResponse {

    @SerializedName("curriculum_vitae")
    public List<String> photes;

}
