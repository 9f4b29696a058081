/*
 * Response bean whose data field holds one WithDrawAcctInfo.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.WithDrawAcctInfo;

public class WithDrawTradAcctResponse extends BaseResponse {

    public WithDrawAcctInfo data;
}
