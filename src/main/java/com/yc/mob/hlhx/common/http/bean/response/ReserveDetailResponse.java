/*
 * Wraps one reservation's details, a Reserve, under the data key.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Reserve;

public class ReserveDetailResponse extends BaseResponse {

    public Reserve data;
}
