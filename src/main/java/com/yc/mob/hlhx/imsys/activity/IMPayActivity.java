/*
 * Question-payment screen: once the chosen payment completes, onPaymentDone creates an ask between
 * the selected user and the current user. Every successful reply posts a MineFragment.CountEvent
 * and ends loading, then the reply's payStatus decides whether the screen closes and which screen
 * opens next. A failed request shows its message as a toast and leaves this screen open.
 */
package com.yc.mob.hlhx.imsys.activity;

import com.yc.mob.hlhx.common.http.bean.request.ImAskRequest;
import com.yc.mob.hlhx.common.http.bean.response.ImAskResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * onPaymentDone sends the ask request once payment is done, with the coupon id when one applies.
 */
public class IMPayActivity extends BasePayActivity {

	@Override
	public void onPaymentDone() {
		submitAskRequest();
	}

	@Override
	public String getPageName() {
		return "IMPay";
	}

	@Override
	public void initData() {
		setToolbarTitle("支付");
	}

	private void submitAskRequest() {
		ImAskRequest imAskRequest = new ImAskRequest();
		// userInfo comes from the user_info extra and must be non-null here.
		imAskRequest.pro_u_id = userInfo.uId;
		imAskRequest.client_u_id = accountService.getCurrentUser().uId;
		// The coupon id is sent only while isCouponEnabled holds, so a coupon with a blank cId is
		// never sent.
		if (isCouponEnabled()) {
			imAskRequest.client_coupon_id = imPayHolder.getCouponOption().cId;
		}
		
		Callback callback = new Callback() {
			@Override
			public void failure(RetrofitError error) {

				// Shows the error message and ends loading so the user can tap pay again.
				ToastHelper.showShort(error.getMessage());
				stopLoading();
			}

			@Override
			public void success(Object response, Response arg1) {
				handleAskResponse((ImAskResponse) response, arg1);
			}

			// Both known payStatus values close this screen and hand off to payService. Any other
			// value only stops loading and leaves the screen open.
			public void handleAskResponse(ImAskResponse askResponse, Response response) {
				postCountEvent();

				stopLoading();

				if ("needcontent".equalsIgnoreCase(askResponse.payStatus)) {
					// finish only schedules closing, so this activity can still serve as the
					// context for opening the next screen.
					finish();
					payService.openImRequest(IMPayActivity.this, userInfo, askResponse.maId);
				} else if ("chatgroup".equalsIgnoreCase(askResponse.payStatus)) {
					finish();
					payService.openGroupChat(IMPayActivity.this, askResponse.groupId);
				}

			}
		};

		ApiClient.getInstance().askApi.createAsk(imAskRequest, callback);
	}

	private void postCountEvent() {

		EventBus.getDefault().post(new MineFragment.CountEvent() {
			@Override
			public int getCount() {
				// The count -1 is posted once per successful ask, whatever its payStatus.
				return -1;
			}
		});

	}
}
