/*
 * Adds an int totals count to the shared status fields for list responses.
 */
package com.yc.mob.hlhx.common.http.bean.response;

/**
 * Class: BaseListResponse
 *
 */
public class BaseListResponse extends BaseResponse {

    public int totals;
}
