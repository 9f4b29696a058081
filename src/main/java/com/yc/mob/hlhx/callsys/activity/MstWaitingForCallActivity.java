/*
 * Caller-side waiting screen built on WaitingForCallActivity. It shows the request message, plus
 * an apology line when the screen was reopened through a callback authorization. A countdown of
 * the user's tpOuttime seconds switches to a ringing display after five seconds and, for the
 * client, offers callback authorization from the halfway point. Call events arrive through
 * onEvent: tp_ok opens ConnectWaitingActivity, tp_done routes to a call-over screen, tp_no shows
 * the decline, and the no-answer and broken events show alerts. The waiting flag is shared by the
 * timer, back, cancel and the events, and it decides whether leaving offers authorization or
 * simply finishes.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.CallOverIntentData;
import com.yc.mob.hlhx.common.http.bean.WebScoketCallResult;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;
import com.yc.mob.hlhx.framework.core.JApplication;

public class MstWaitingForCallActivity extends WaitingForCallActivity {
    /**
     * One-shot flags, so each onTick action fires at most once per countdown.
     */
    boolean warningShown = false;
    boolean authorizedShown = false;
    /**
     * Read from the "callback" extra and false when that extra is absent. It picks the apology
     * line, the alert wording and whether cancel offers authorization.
     */
    boolean fromCallback;
    Button cancelButton;
    private NotificationService authorizeService = JApplication.getServiceManager().getService(NotificationService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromCallback = getIntent().getBooleanExtra("callback", false);
        // A blank callMessage adds no bubbles at all, not even the apology line.
        if (!CommonUtils.isBlank(callMessage)) {
            mMsgListView.addView(createRightMessageView(callMessage),
                    msgLayoutParams);
            if (fromCallback) {
                mMsgListView.addView(createLeftMessageView("抱歉，刚刚未能及时接听您的咨询。感谢授权回拨，希望能帮到您。"), msgLayoutParams);
            }
        }
    }

    @Override
    public void initViews() {
        // The view is inflated with a null parent, so the containerLayoutParams passed to addView
        // decide its layout.
        rootView = getBottomView();
        mContainerLayout.addView(rootView, containerLayoutParams);
        cancelButton = (Button) rootView.findViewById(R.id.kw_callsys_waiting_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public View getBottomView() {
        return LayoutInflater.from(this).inflate(
                R.layout.kw_callsys_activity_mst_waiting_bottom, null);
    }

    @Override
    public void loadCallInfo() {
        // tpOuttime is in seconds, and the timer ticks once per second.
        int timeout = service.getCurrentUser().tpOuttime;
        avatarView.startSpinning(true);
        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is floored to whole seconds. With tpOuttime 60, the ringing
                // display fires on the tick where 55 seconds remain.
                if (timeout - millisUntilFinished / 1000 == 5 && !warningShown) {
                    warningShown = true;
                    avatarView.stopSpinning();
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) avatarView.getLayoutParams();
                    ripperLayout.startRipple(avatarView.getWidth() / 2 - avatarView.getBorderWidth(),
                            ripperLayout.getWidth() / 2,
                            avatarView.getHeight() / 2 + params.topMargin);
                    titleInfo.setLabel("对方正在振铃...");
                    applyTitleInfo(titleInfo);
                }
                // Only the client of the call record is offered callback authorization.
                if (service.getCurrentUser().uId ==
                        callRecord.clientId) {
                    // With tpOuttime 60, the offer appears once 30 or fewer whole seconds remain.
                    if (timeout / 2 >= millisUntilFinished / 1000 && !authorizedShown) {
                        authorizedShown = true;
                        mAuthorizedLayout.setVisibility(View.VISIBLE);
                        mAuthorizedLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The topic is cancelled before the authorization screen opens,
                                // and this screen then closes.
                                cancelTopic();
                                authorizeService.openCallbackAuth(MstWaitingForCallActivity.this, callRecord);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
                mAvatarImg.stopSpinning();
                ripperLayout.stopRipple();
                // waiting is cleared before the timeout dialog, so back or cancel afterwards just
                // finishes.
                waiting = false;
                onRequestTimeout();
            }
        }.start();
    }

    @Override
    public ProgressCircleImageView findAvatarView() {
        return mAvatarImg;
    }

    private void onRequestTimeout() {
        titleInfo.setLabel("请求已超时");
        applyTitleInfo(titleInfo);
        mAuthorizedLayout.setVisibility(View.GONE);
        JApplication.getServiceManager().onCallTimeout();
        // The dialog's only button dismisses it and closes the screen.
        DialogUtil.createButtonDialog(this, "对方暂无回应","您可尝试稍后再拨或选择其他智客进行咨询。",
                new String[]{"确定"},
                new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        }}).show();
    }

    @Override
    public void onBackPressed() {
        // While waiting, back goes through cancel, which may ask about authorization. Otherwise it
        // closes straight away.
        if (waiting) {
            cancel();
        } else {
            finish();
        }
    }

    public void onEvent(CallResultProvider callResultProvider) {
        final WebScoketCallResult result = callResultProvider.fetchResult();
        // The alert plays for every event before the event is examined.
        alertPlayer.start();
        if (result.event.equals("tp_no")) {
            // Only the view changes are posted to the UI thread. The timer, the session and the
            // waiting flag are handled at once on the delivering thread. Because waiting becomes
            // false, the relabelled button then simply finishes through cancel.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShort("对方已取消");
                    titleInfo.setLabel("对方婉拒请求");
                    applyTitleInfo(titleInfo);
                    cancelButton.setText("返回");
                    mMsgListView.addView(createLeftMessageView(result.noContent),
                            msgLayoutParams);
                }
            });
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
                    cancelButton.setVisibility(View.GONE);
                    startActivityForResult(new Intent(MstWaitingForCallActivity.this,
                            ConnectWaitingActivity.class), requestCode);
                }
            });
        }  else if ("tp_done".equalsIgnoreCase(result.event)) {
            waiting = false;
            CallOverIntentData data = new CallOverIntentData();
            data.title = "呼叫结束";
            data.topicId = result.topicId;
            // callSession is inherited, and its stored nicknames fill the call-over data in the
            // same way ConnectWaitingActivity fills them.
            data.proNickName = callSession.getTpId();
            data.clientNickName = callSession.getClientUId();
            Intent intent = new Intent();
            intent.putExtra("data", data);
            if (result.clientUid == service.getCurrentUser().uId) {
                intent.setClass(this, MstCallOverActivityActivity.class);
            } else if (result.proUid == service.getCurrentUser().uId) {
                intent.setClass(this, SlvCallOverActivityActivity.class);
            }
            startActivity(intent);
            postDismissEvent();
            finish();
        } else if ("slv_noanswer".equalsIgnoreCase(result.event)) {
            // fromCallback chooses between two wordings of each outcome, for this event and for
            // mst_broken below.
            if (fromCallback) {
                showAlert("提示", "抱歉，系统无法呼通您的电话，可能是因为您的电话停机、无信号等原因，请检查您的号码");
            } else {
                showAlert("提示", "抱歉，对方电话号码存在异常，本次咨询呼叫已被迫取消。本次咨询未计费");
            }
        } else if ("mst_broken".equalsIgnoreCase(result.event)) {
            if (fromCallback) {
                showAlert("提示", "对方暂时回绝了您的电话，请稍后联系。本次咨询未计费");
            } else {
                showAlert("提示", "您主动拒接了优答400电话的呼叫，本次咨询取消。如您未接到400电话，可能是因为您安装的安全软件拦截了我们的呼叫，请关闭或添加号码信任后再试。");
            }
        }
    }

    /**
     * The topic is cancelled before the dialog appears, so both buttons leave it cancelled. The
     * second button also opens callback authorization before closing. After a callback, or once
     * waiting has ended, cancel just finishes.
     */
    public void cancel() {
        if (waiting && !fromCallback) {
            cancelTopic();
            DialogUtil.createButtonDialog(
                    this, "试一下授权回拨？","您可以取消本次咨询，也可以尝试授权对方在空闲时主动回拨您的电话。",
                    new String[]{"取消", "确定授权"},
                    new DialogInterface.OnClickListener[]{
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            authorizeService.openCallbackAuth(MstWaitingForCallActivity.this,
                                    callRecord);
                            finish();
                        }
                    }}).show();
        } else {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "MasterWaitingForCall";
    }
}
