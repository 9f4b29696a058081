/*
 * Returns one label string under the label key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

/**
 * Class: GiftResponse
 *
 */
public class GiftResponse extends BaseResponse {

    public String label;
}
