/*
 * The returned Retrofit callback keeps the activity, the user and the PayService. On success it
 * chooses one PayService call by matching payStatus against three fixed strings, and any other
 * status does nothing. A failure is only logged.
 */
package com.yc.mob.hlhx.common.util;

import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.log.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds the callback for an IM consultation request: by payStatus it opens the payment, the
 * question screen or the chat group. The activity's loading state ends either way.
 */
public class PayCallbackFactory {

    private static final String ASK_PAY_STATUS = "askpay";
    private static final String NEED_CONTENT_STATUS = "needcontent";
    private static final String CHAT_GROUP_STATUS = "chatgroup";

    public Callback<PreparePayResponse> createPayCallback(final BaseFragmentActivity activity,
            final GetSummaryResponse2.UserInfo userInfo, final PayService payService) {
        return new Callback<PreparePayResponse>() {
            @Override
            public void success(PreparePayResponse response, Response response2) {
                // Runs before every check in both branches, so loading ends even for a null reply
                // or an unknown status.
                activity.stopLoading();
                if (response == null) {
                    ToastHelper.showShort("加载数据出错，请退出重试");
                    return;
                }
                // payStatus must be non-null, since equals is called on it.
                if (response.payStatus.equals(ASK_PAY_STATUS)) {
                    payService.payWithPreparedOrder(activity, response, userInfo);
                } else if (response.payStatus.equals(NEED_CONTENT_STATUS)) {
                    // The maId from the reply is passed on to the question screen.
                    payService.openImRequest(activity, userInfo, response.maId);
                } else if (response.payStatus.equals(CHAT_GROUP_STATUS)) {
                    // Only the group id from the reply is used for this status.
                    payService.openGroupChat(activity, response.groupId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                activity.stopLoading();
                // String.valueOf turns a null message into the text "null" before logging.
                Logger.error("PayCallbackFactory", String.valueOf(error.getMessage()));
            }
        };
    }
}
