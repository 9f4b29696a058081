/*
 * Starts a tip payment for an order whose id is the last path segment of the launching intent's
 * data URI. It finishes at once when the URI or id is missing. When no pro user id is stored, it
 * shows a toast and returns. Otherwise it asks the payment API to prepare the tip for the current
 * user, the pro user and the order. On a response, the callback hands it to
 * payService.openDonatePay.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 执行打赏动作
 * 
 */
public class PreparePayActivity extends Activity {

	private UserService userService = JApplication.getServiceManager().getService(UserService.class);
	private PayService payService = JApplication.getServiceManager().getService(PayService.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getData() == null) {
			finish();
			return;
		}
		// For a data URI ending in "/tip/123", orderId is "123"; the blank check below covers a
		// URI with no usable last segment.
		final String orderId = getIntent().getData().getLastPathSegment();
		if (CommonUtils.isBlank(orderId)) {
			finish();
			return;
		}

		Callback callback = new Callback<PreparePayResponse>() {

			@Override
			public void success(PreparePayResponse preparePayResponse, Response response) {

				handleSuccess(preparePayResponse, response);
			}

			public void handleSuccess(PreparePayResponse preparePayResponse, Response response) {
				// On success the activity finishes only on a non-null response. On a null body
				// it stays open.
				if (preparePayResponse != null) {
					GetSummaryResponse2.UserInfo userInfo = (new GetSummaryResponse2()).new UserInfo();
					// Only uId is filled in, from the same stored pro user id that is passed as
					// the second argument of prepareTipPay.
					userInfo.uId = Long.valueOf(PrefsHelper.getProUid(PreparePayActivity.this));
					payService.openDonatePay(PreparePayActivity.this, orderId, preparePayResponse, userInfo);
					finish();
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// A failed request is logged, a message is shown to the user and the activity closes.
				Logger.debug("PreparePay", retrofitError.getMessage());
				ToastHelper.showShort("暂时不能打赏，请稍后重试");
				finish();
			}
		};

		String proUserId = PrefsHelper.getProUid(PreparePayActivity.this);
		// Unlike the two earlier exits, this path shows a toast but does not call finish.
		if (TextUtils.isEmpty(proUserId)) {
			ToastHelper.showShort("暂时不能打赏，请稍后重试");
			return;
		}
		// The request is asynchronous: onCreate returns right away, and the activity closes later
		// from the callback.
		ApiClient.getInstance().paymentApi.prepareTipPay(userService.getCurrentUser().uId, Long.valueOf(proUserId), orderId, callback);
	}
}
