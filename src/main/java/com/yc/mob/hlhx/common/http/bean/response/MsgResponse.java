package com.yc.mob.hlhx.common.http.bean.response;

/**
 * Class: MsgResponse
 *
 */
public class MsgResponse extends BaseListResponse {
}
