/*
 * Carries one chat detail object under the key "re", along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.ChatDetail;

/**
 * Class: ChatDetailResponse
 *
 */
public class ChatDetailResponse extends BaseResponse {

    public ChatDetail re;
}
