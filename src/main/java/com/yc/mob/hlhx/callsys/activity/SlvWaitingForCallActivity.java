/*
 * Hosts the screen where the called party decides on an incoming call request, and it drives that
 * request to its end. onCreate starts the alert and shows the request text. loadCallInfo starts a
 * ripple animation and a countdown of callRecord.overplus seconds; when the countdown ends, the
 * call is given up as timed out. The accept and deny buttons send an UpdateTopicRequest with sta
 * "Y" or "N". Both requests share topicCallback, which uses pendingResult to tell them apart.
 * onEvent reacts to server call events by cancelling, connecting, ending the call or showing an
 * alert.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.CallOverIntentData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.http.bean.WebScoketCallResult;
import com.yc.mob.hlhx.common.http.bean.request.UpdateTopicRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.CountDownHelper;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.mainsys.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SlvWaitingForCallActivity extends WaitingForCallActivity implements View.OnClickListener {

    /**
     * Whether this call was started as an authorized callback
     */
    private boolean callbackRequested;

    public enum RESULT {
        ACCEPT,
        DENY
    }

    /**
     * Must be set before every updateTopic call that uses topicCallback, because handleSuccess
     * switches on it and a null value would throw there.
     */
    private RESULT pendingResult;
    /**
     * Shared by the accept and deny requests; the outcome depends on the pendingResult set just
     * before the request.
     */
    retrofit.Callback<BaseResponse> topicCallback = new retrofit.Callback<BaseResponse>() {

	@Override
	public void success(BaseResponse result, Response response) {
	    handleSuccess(result, response);
	}

	public void handleSuccess(BaseResponse result, Response response) {
	    // ACCEPT stops the countdown and the alert but keeps the screen open until a "tp_ok" event
	    // arrives; DENY closes the screen at once.
	    switch (pendingResult) {
	    case ACCEPT:
		cancelTimer();
		alertPlayer.release();
		break;
	    case DENY:
		alertPlayer.release();
		finish();
		break;
	    }
	};

	@Override
	public void failure(RetrofitError error) {
	    // Any failure, whichever request it was, stops the timer and the alert and closes the
	    // screen.
	    Log.e(getPageName(), error.getMessage());
	    cancelTimer();
	    alertPlayer.release();
	    finish();
	}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	alertPlayer.start(this, 0);
	if (!CommonUtils.isBlank(callRecord.contents)) {
	    mMsgListView.addView(createLeftMessageView(callRecord.contents), msgLayoutParams);
	}
	callbackRequested = getIntent().getBooleanExtra("callback", false);
	if (callbackRequested) {
	    mMsgListView.addView(createRightMessageView("抱歉，刚刚未能及时接听您的咨询。感谢授权回拨，希望能帮到您。"), msgLayoutParams);
	}
	// Clears the timer held by CountDownHelper; this activity's own countDownTimer is created
	// later, in loadCallInfo.
	CountDownHelper.cancelTimer();
    }

    @Override
    public void initViews() {
	rootView = getBottomView();
	mContainerLayout.addView(rootView, containerLayoutParams);
	acceptButton = (ImageView) rootView.findViewById(R.id.kw_callsys_waiting_accept);
	denyButton = (ImageView) rootView.findViewById(R.id.kw_callsys_waiting_deny);
	denyButton.setOnClickListener(this);
	acceptButton.setOnClickListener(this);
    }

    /**
     * UI work is posted through runOnUiThread, so this handler can run off the main thread; the
     * alert is stopped first for every event.
     */
    public void onEvent(CallResultProvider event) {
	alertPlayer.stop();
	WebScoketCallResult result = event.fetchResult();
	if (result.event.equals("tp_cancel")) {
	    runOnUiThread(new Runnable() {

	    @Override
	    public void run() {
		ToastHelper.showShort("对方已取消");
		finish();
	    }
	});
	    // Runs before the posted toast and finish, so the session is stopped even while the UI
	    // step is still queued.
	    alertPlayer.release();
	    cancelTimer();
	    stopCallSession();
	    waiting = false;
	} else if ("tp_ok".equals(result.event)) {
	    cancelTimer();
	    waiting = false;
	    runOnUiThread(new Runnable() {

	@Override
	public void run() {
	    titleInfo.setLabel("请求已接通");
	    applyTitleInfo(titleInfo);
	    denyButton.setVisibility(View.GONE);
	    acceptButton.setVisibility(View.GONE);
	    Intent intent = new Intent(SlvWaitingForCallActivity.this, ConnectWaitingActivity.class);
	    startActivityForResult(intent, requestCode);
	}
    });
	} else if ("tp_done".equalsIgnoreCase(result.event)) {
	    waiting = false;
	    CallOverIntentData data = new CallOverIntentData();
	    data.title = "呼叫结束";
	    data.topicId = result.topicId;
	    data.proNickName = callSession.getTpId();
	    data.clientNickName = callSession.getClientUId();
	    Intent intent = new Intent();
	    intent.putExtra("data", data);
	    // Picks the call-over screen by role: the client gets MstCallOverActivityActivity and the
	    // consultant gets SlvCallOverActivityActivity.
	    if (result.clientUid == service.getCurrentUser().uId) {// 若当前登录的用户是客户
		intent.setClass(this, MstCallOverActivityActivity.class);
	    } else if (result.proUid == service.getCurrentUser().uId) {// 若当前登录的是顾问
		intent.setClass(this, SlvCallOverActivityActivity.class);
	    }
	    startActivity(intent);
	    postDismissEvent();
	    finish();
	} else if ("slv_noanswer".equalsIgnoreCase(result.event)) {
	    showAlert("提示", "抱歉，系统无法呼通您的电话，可能是因为您的电话停机、无信号等原因，请检查您的号码");
	} else if ("mst_broken".equalsIgnoreCase(result.event)) {
	    showAlert("提示", "抱歉，对方电话号码存在异常，本次咨询呼叫已被迫取消，本次呼叫免费。");
	}
    }

    @Override
    public void onBackPressed() {
	// Back does not leave the screen; it opens the deny-reason popup, the same as the deny button.
	denyCall();
    }

    @Override
    public View getBottomView() {
	return LayoutInflater.from(this).inflate(R.layout.kw_callsys_activity_slv_waiting_bottom, null);
    }

    @Override
    public void loadCallInfo() {
	// Taken as seconds, since it is multiplied by 1000 below: overplus 30 gives a 30000 ms
	// countdown with 1000 ms ticks.
	long duration = callRecord.overplus;
	// Waits for layout so the view sizes are known. The listener then removes itself so the ripple
	// starts only once. API 15 and lower need the older removal method.
	ripperLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

    @Override
    public void onGlobalLayout() {
	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAvatarImg.getLayoutParams();
	// Ripple radius is half the avatar width minus its border, for example 100 / 2 − 4 = 46. The
	// centre is mid-width, at the avatar's half height plus its top margin.
	ripperLayout.startRipple(mAvatarImg.getWidth() / 2 - mAvatarImg.getBorderWidth(), ripperLayout.getWidth() / 2,
		mAvatarImg.getHeight() / 2 + params.topMargin);
	if (Build.VERSION.SDK_INT <= 15) {
	    ripperLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	} else {
	    ripperLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
    }
    });
	countDownTimer = new CountDownTimer(1000 * duration, 1000) {

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
	mAvatarImg.stopSpinning();
	ripperLayout.stopRipple();
	waiting = false;
	JApplication.getServiceManager().stopAlert();
	// On timeout, unless this was a callback, posts notification id 0. Tapping it opens
	// MainActivity, which gets a Push with tag "HomeSys" that targets CallBackAuthDetailActivity
	// for this topic.
	if (!callbackRequested) {
	    // 接听超时，发送未处理的通话
	    Intent intent = new Intent();
	    Push push = new Push();
	    intent.setClass(SlvWaitingForCallActivity.this, MainActivity.class);
	    push.topicId = callRecord.getTopicId();
	    push.tag = "HomeSys";
	    push.target = CallBackAuthDetailActivity.class.getName();
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    intent.putExtra("data", push);
	    new NotificationHelper().showNotificationWithId(SlvWaitingForCallActivity.this, 0, "未处理的通话请求", callRecord.getContents(), intent);
	}

	alertPlayer.release();
	cancelTimer();
	stopCallSession();
	finish();
    }

    };
	countDownTimer.start();
    }

    @Override
    public ProgressCircleImageView findAvatarView() {
	return mAvatarImg;
    }

    private void showDenyReasons(final List<String> messages) {
	// A new popup is built only when none is showing, so repeated deny taps don't stack popups.
	if (denyReasonPopup == null || !denyReasonPopup.isShowing()) {
	    denyReasonPopup = new DenyMsgPopupWindow(this, new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    switch (v.getId()) {
		    case R.id.ok:
			String msg;
			// The last entry is the free-text reason appended in denyCall. Its text comes from the
			// EditText stored in the clicked view's tag; other entries use the list string itself.
			if (denyReasonPopup.getSelectedIndex() == denyReasonPopup.getMessages().size() - 1) {
			    msg = ((EditText) v.getTag()).getText().toString();
			} else {
			    msg = (String) denyReasonPopup.getMessages().get(denyReasonPopup.getSelectedIndex());
			}
			// A blank reason shows a toast, and break leaves the popup open so the user can fix
			// it.
			if (CommonUtils.isBlank(msg)) {
			    Toast.makeText(SlvWaitingForCallActivity.this, "拒绝理由不能为空！", Toast.LENGTH_SHORT).show();
			    break;
			} else {
			    UpdateTopicRequest request = new UpdateTopicRequest();
			    request.sta = "N";
			    request.no_contents = msg;
			    request.tp_id = callRecord.topicId;
			    pendingResult = RESULT.DENY;
			    ApiClient.getInstance().topicApi.updateTopic(request, topicCallback);
			}
		    // After the deny request is sent, control falls through into this case, so the popup
		    // closes too.
		    case R.id.cancle:
			if (denyReasonPopup != null && denyReasonPopup.isShowing()) {
			    denyReasonPopup.dismiss();
			}
			break;
		    }
		}

	    }, messages);
	    denyReasonPopup.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
    }

    private DenyMsgPopupWindow denyReasonPopup = null;
    private ImageView denyButton;

    private ImageView acceptButton;

    @Override
    public String getPageName() {
	return "SlvWaingForCall";
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.kw_callsys_waiting_deny:
	    denyCall();
	    break;
	case R.id.kw_callsys_waiting_accept:
	    acceptCall();
	    break;
	}
    }

    /**
     * 接受通话请求
     */
    public void acceptCall() {
	// With no callRecord nothing is sent and the screen stays as it is.
	if (this.callRecord != null) {
	    UpdateTopicRequest request2 = new UpdateTopicRequest();
	    request2.sta = "Y";
	    request2.tp_id = this.callRecord.topicId;
	    pendingResult = RESULT.ACCEPT;
	    ApiClient.getInstance().topicApi.updateTopic(request2, topicCallback);
	}
    }

    /**
     * 拒绝通话请求
     */
    public void denyCall() {
	String msgs[] = null;
	// The reason list depends on the role: the client's list when the current user is the call's
	// client, otherwise the other list.
	if (callRecord.clientId == service.getCurrentUser().uId) {
	    msgs = getResources().getStringArray(R.array.callsys_cdeny_msg);
	} else {
	    msgs = getResources().getStringArray(R.array.callsys_bdeny_msg);
	}
	List<String> tmp = new ArrayList<String>();
	for (int i = 0, len = msgs.length; i < len; i++) {
	    tmp.add(msgs[i]);
	}
	// Added last on purpose: showDenyReasons treats the final index as the free-text reason.
	tmp.add(getResources().getString(R.string.callsys_other_reason));
	showDenyReasons(tmp);
    }

}
