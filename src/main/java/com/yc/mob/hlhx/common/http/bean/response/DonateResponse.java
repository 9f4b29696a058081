/*
 * Carries one Tip object under the tip key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Tip;

/**
 * Class: DonateResponse
 *
 */
public class DonateResponse extends BaseResponse {

    public Tip tip;
}
