/*
 * Declares payment and chat entry points with empty start and stop, so subclasses implement only
 * the four abstract methods.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * PayService
 */

public abstract class PayService extends Controller{
    @Override
    public void start() {}

    @Override
    public void stop() {}

    /**
     * The user info travels with the prepared order, while openGroupChat needs only the group id.
     */
    public abstract void payWithPreparedOrder(Context context, PreparePayResponse r, final GetSummaryResponse2.UserInfo userInfo);
    public abstract void openGroupChat(Context context, String groupId);
    /**
     * Unlike payWithPreparedOrder, the donation flow also carries the order id alongside the
     * prepared payment response and user info.
     */
    public abstract void openDonatePay(Context context, final String orderId, PreparePayResponse r, final GetSummaryResponse2.UserInfo userInfo);
    /**
     * Takes the order id last, after the user info.
     */
    public abstract void openImRequest(Context context, final GetSummaryResponse2.UserInfo userInfo, final String orderId);
}
