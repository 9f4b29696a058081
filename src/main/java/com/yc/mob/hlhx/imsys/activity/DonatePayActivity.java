/*
 * Donation screen over BasePayActivity: once the chosen payment completes, onPaymentDone sends a
 * donate request carrying the tip id. A successful reply ends loading, opens the result web page,
 * posts EventBus events chosen by the reply's tip type and closes the screen; a failed request
 * only ends loading and the screen stays open.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.os.Bundle;

import com.yc.mob.hlhx.common.http.bean.request.DonateRequest;
import com.yc.mob.hlhx.common.http.bean.response.DonateReplyResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pays a tip identified by tip_id. After payment, onPaymentDone sends the donate request and shows
 * the result page.
 */
public class DonatePayActivity extends BasePayActivity {

	private static final String	FREE_TYPE	= "free";
	private static final String	ASK_TYPE	= "ask";

	WebViewService	webViewService		= JApplication.getServiceManager().getService(WebViewService.class);
	/**
	 * Set from the successful reply before postPaidEvents, because the posted DonateReplyEvent
	 * reads this field whenever getReply is called.
	 */
	DonateReplyResponse donateReply;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPayBtn.setText("马上支付");
	}

	@Override
	public void onPaymentDone() {
		DonateRequest donateRequest = new DonateRequest();
		donateRequest.tip_id = tipId;

		Callback callback = new Callback() {
			@Override
			public void failure(RetrofitError arg0) {
				stopLoading();
			}

			@Override
			public void success(Object response, Response arg1) {
				handleReply((DonateReplyResponse) response, arg1);
			}

			public void handleReply(DonateReplyResponse reply, Response response) {
				stopLoading();

				WebViewService.WebViewRequest webRequest = new WebViewService.WebViewRequest();
				// The page path ends with the tip id; the host comes from the hlhx.web.host system
				// property, falling back to a built-in default.
				String messageTemp = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/reward-send/success/" + tipId;
				webRequest.url = messageTemp;
				webViewService.openUrl(DonatePayActivity.this, webRequest);

				donateReply = reply;
				String tipType = donateReply.tipType;
				postPaidEvents(tipType);
				// Runs after the web page is opened and the events are posted, so the events go
				// out before this screen closes.
				finish();
			}
		};

		ApiClient.getInstance().tipApi.sendDonate(donateRequest, callback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public String getPageName() {
		return "DonatePay";
	}

	@Override
	public void initData() {
		setToolbarTitle("打赏支付");
	}

	private void postCloseEvent() {
		// shouldClose returns true, so every CloseEvent subscriber is told to close.
		EventBus.getDefault().post(new CloseableWebViewActivity.CloseEvent() {
			@Override
			public boolean shouldClose() {
				return true;
			}
		});
	}

	private void postPaidEvents(String type) {
		// Only the ask tip type, compared without case, also posts the reply event; every
		// successful donation posts the close event.
		if (ASK_TYPE.equalsIgnoreCase(type)) {
			postDonateReplyEvent();
		}
		postCloseEvent();
	}

	private void postDonateReplyEvent() {
		EventBus.getDefault().post(new ChatActivity.DonateReplyEvent() {

			@Override
			public DonateReplyResponse getReply() {
				return donateReply;
			}
		});
	}


}
