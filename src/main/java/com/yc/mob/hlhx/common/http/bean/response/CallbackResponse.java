/*
 * Returns a single schema string under the schema key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

/**
 * Class: CallbackResponse
 *
 */
public class CallbackResponse extends BaseResponse {

    public String schema;
}
