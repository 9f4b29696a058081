/*
 * Wraps one ReserveArgument under the reply's data key.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.ReserveArgument;

public class ReserveArgumentResponse extends BaseResponse {

    public ReserveArgument data;
}
