/*
 * Base for screens that wait for a call to connect. onCreate reads the call record and message
 * from the intent and builds the waiting layout. It then runs the subclass hooks initViews,
 * findAvatarView and loadCallInfo, registers on EventBus and opens a WebSocketHelper session for
 * the record's topic. Subclasses handle the CallResultProvider events the helper posts. They can
 * end the wait with showAlert or cancelTopic, which both cancel the countdown and clear waiting.
 * onDestroy undoes the setup: EventBus registration, timer, socket and alert sound.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.alert.AlertPlayer;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.WebScoketCallResult;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.WebSocketHelper;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;
import com.yc.mob.hlhx.common.widget.RipperLinearLayout;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 等待通话界面的基类：读取通话记录，加入该话题的 socket 房间，并把结果事件交给子类处理。
 */
public abstract class WaitingForCallActivity extends JFragmentActivity {

    /**
     * Posted over EventBus by WebSocketHelper for each call event of the room.
     */
    public interface CallResultProvider {
        /**
         * Returns the call event carried by this posted object.
         */
        WebScoketCallResult fetchResult();
    }

    /**
     * Deserialized from the getuidata extra; onCreate dereferences it for the topic id and
     * nicknames, so the extra must be present.
     */
    protected GetuiDbData callRecord;
    protected String callMessage;
    protected UserService service = JApplication.getServiceManager().getService(UserService.class);

    protected View rootView;
    protected LinearLayout mContainerLayout;
    protected LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    protected LinearLayout mMsgListView;
    protected LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    protected ProgressCircleImageView mAvatarImg;
    protected ProgressCircleImageView avatarView;
    protected RipperLinearLayout ripperLayout;
    protected View mAuthorizedLayout;

    /**
     * Nothing in this class starts it; it stays null until a subclass assigns one, which is why
     * cancelTimer checks for null.
     */
    protected CountDownTimer countDownTimer;
    /**
     * True from the end of onCreate's setup until showAlert or cancelTopic ends the wait.
     */
    protected boolean waiting;
    protected int requestCode = 1;
    protected AlertPlayer alertPlayer = new AlertPlayer(this);
    protected WebSocketHelper callSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks getTitleInfo for the title.
        callRecord = (GetuiDbData) getIntent().getSerializableExtra("getuidata");
        callMessage = getIntent().getStringExtra("msg");
        // Layout id handed to the parent's onCreate; the views looked up below belong to this
        // layout.
        toolbarLayoutId = R.layout.kw_callsys_activity_waiting;
        super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate, once the layout set above is in place.
        mContainerLayout = (LinearLayout) findViewById(R.id.kw_callsys_waiting_container);
        mMsgListView = (LinearLayout) findViewById(R.id.kw_callsys_waiting_msglist);
        mAvatarImg = (ProgressCircleImageView) findViewById(R.id.kw_callsys_waiting_avatar);
        ripperLayout = (RipperLinearLayout) findViewById(R.id.kw_callsys_waiting_ripper);
        mAuthorizedLayout = findViewById(R.id.kw_callsys_waiting_authorized);
        // initViews runs before findAvatarView and loadCallInfo, so a subclass can build its views
        // first, then return the avatar view and fill in the call data.
        initViews();
        avatarView = findAvatarView();
        // Set before loadCallInfo so the subclass's load already sees the screen as waiting.
        waiting = true;
        loadCallInfo();
        // Registered before the socket connects, so events the helper posts for the room reach
        // this instance; this class declares no handler, so subclasses supply it.
        EventBus.getDefault().register(this);
        // The room is the topic; the helper carries the pro and client nicknames for the call-over
        // screen, as in ConnectWaitingActivity.
        callSession = new WebSocketHelper(this, callRecord.topicId);
        callSession.setTpId(callRecord.proNickName);
        callSession.setClientUId(callRecord.nickName);
        callSession.connect();
    }

    public abstract void initViews();

    public abstract View getBottomView();

    public abstract void loadCallInfo();

    public abstract ProgressCircleImageView findAvatarView();

    @Override
    public IndexedLabel getTitleInfo() {
        titleInfo.setLabel("等待接通");
        return titleInfo;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void stopCallSession() {
        if (callSession != null) {
            callSession.disconnect();
        }
    }

    /**
     * 取消本次话题
     */
    public void cancelTopic() {
        // The countdown and waiting flag are cleared before the delete request is sent, so the
        // screen stops waiting whatever the request's result; both callbacks are empty, so neither
        // success nor failure is reported.
        cancelTimer();
        waiting = false;
        Map<String, String> params = new HashMap<String, String>();
        params.put("tp_id", callRecord.topicId);
        ApiClient.getInstance().topicApi.deleteTopic(params, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Closes ConnectWaitingActivity if it is open.
     */
    public void postDismissEvent() {
        // Any subscribed FinishCondition receives shouldFinish true.
        EventBus.getDefault().post(new ConnectWaitingActivity.FinishCondition() {
            @Override
            public boolean shouldFinish() {
                return true;
            }
        });
    }

    /**
     * Events arrive on the socket thread, so the dialog is shown on the UI thread. OK closes the
     * screen.
     */
    public void showAlert(final String title, final String message) {
        // These run at once on the calling thread, so the wait is over before the dialog appears.
        cancelTimer();
        waiting = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished while the Runnable was queued; no dialog is
                // opened then.
                if (isFinishing()) {
                    return;
                }
                Dialog dialog = DialogUtil.createButtonDialog(WaitingForCallActivity.this, title, message,
                        new String[]{"确定"},
                        new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // OK closes the dialog and then the screen; onDestroy does the
                                // rest of the teardown.
                                finish();
                            }
                        }});
                dialog.show();
            }
        });
    }

    public View createLeftMessageView(String message) {
        return createMessageView(R.layout.kw_callsys_waiting_msg_left, message);
    }

    public View createRightMessageView(String message) {
        return createMessageView(R.layout.kw_callsys_waiting_msg_right, message);
    }

    /**
     * Inflated without a parent, so the layout params of the XML root are dropped and the caller
     * supplies params when adding the view.
     */
    private View createMessageView(int layoutId, String message) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.kw_callsys_waiting_msg)).setText(message);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no further event reaches the screen while the timer, socket and
        // alert player are stopped; the check lets onDestroy run even when registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelTimer();
        stopCallSession();
        alertPlayer.stop();
        super.onDestroy();
    }
}
