/*
 * Reads the JSON object under "re" into a map from string keys to string values.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Class: DictResponse
 *
 */
public class DictResponse extends BaseResponse {

    @SerializedName("re")
    public Map<String, String> dicts;
}
