/*
 * Runs the "connecting" screen once a call request has been accepted: it spins the phone icon,
 * plays a one-shot notification sound and, when the launching intent has extras, opens a
 * WebSocketHelper session for the topic. It subscribes on the default EventBus to two event types.
 * A FinishCondition closes the screen if it asks to. A CallResultProvider result either routes to
 * a call-over screen or shows a dialog that finishes the activity when dismissed. Registration is
 * made in onCreate and undone in finish or onDestroy, and onDestroy also disconnects the session.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.alert.AlertPlayer;
import com.yc.mob.hlhx.common.http.bean.CallOverIntentData;
import com.yc.mob.hlhx.common.http.bean.WebScoketCallResult;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.WebSocketHelper;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import de.greenrobot.event.EventBus;

public class ConnectWaitingActivity extends JFragmentActivity {

    /**
     * Any FinishCondition posted on the default EventBus reaches onEvent below, and the object
     * itself decides, when it is delivered, whether this screen closes.
     */
    public static interface FinishCondition {
        boolean shouldFinish();
    }

    private String topicId;
    private String clientNickname;
    private String proNickname;
    private String callType;
    @InjectView(R.id.callsys_icon_phone_calling)
    ProgressCircleImageView mPhoneCallingImg;
    /**
     * True whenever the intent had any extras at all. It gates both creating the session and
     * routing tp_done, so callSession stays null while this is false.
     */
    private boolean hasCallInfo;
    private WebSocketHelper callSession;
    private Dialog dialog;
    private AlertPlayer alertPlayer = new AlertPlayer(this);
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited layout id is assigned before super.onCreate, so it is already in place
        // during the base class's setup.
        toolbarLayoutId = R.layout.kw_callsys_activity_connecting;
        super.onCreate(savedInstanceState);
        // EventBus register throws for a subscriber that is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras being present does not mean every key is. A missing key makes getString return
        // null, and the session is still opened.
        if (getIntent().getExtras() != null) {
            hasCallInfo = true;
            topicId = getIntent().getExtras().getString("tp_id");
            proNickname = getIntent().getExtras().getString("pro_nickname");
            clientNickname = getIntent().getExtras().getString("client_nickname");
            callType = getIntent().getExtras().getString("calltype");
        }
        if (hasCallInfo) {
            callSession = new WebSocketHelper(this, topicId);
            // The nicknames go into the session's client-uid and tp-id slots. The tp_done branch
            // reads them back from there as clientNickName and proNickName.
            callSession.setClientUId(clientNickname);
            callSession.setTpId(proNickname);
            callSession.connect();
        }
        // Spinning and the sound start whether or not there was call info.
        mPhoneCallingImg.startSpinning(true);
        playNotification();
    }

    @Override
    public String getPageName() {
        return "ConnectWaitingActivity";
    }

    @Override
    public IndexedLabel getTitleInfo() {
        return null;
    }

    public void onEvent(FinishCondition finishCondition) {
        if (finishCondition.shouldFinish()) {
            finish();
        }
    }

    /**
     * The alert plays for every result, including events this screen ignores. Events other than
     * the three handled ones, and tp_done without call info, fall through with no effect.
     */
    public void onEvent(WaitingForCallActivity.CallResultProvider listener) {
        alertPlayer.start();
        final WebScoketCallResult result = listener.fetchResult();
        // The current user's uid picks the summary screen: the client goes to
        // MstCallOverActivityActivity, the pro to SlvCallOverActivityActivity. Without call info
        // the waiting screen that opened this one routes tp_done and closes this one.
        if ("tp_done".equalsIgnoreCase(result.event) && hasCallInfo) {
            CallOverIntentData data = new CallOverIntentData();
            data.title = "呼叫结束";
            data.topicId = result.topicId;
            data.proNickName = callSession.getTpId();
            data.clientNickName = callSession.getClientUId();
            Intent intent = new Intent();
            intent.putExtra("data", data);
            if (result.clientUid == userService.getCurrentUser().uId) {
                intent.setClass(this, MstCallOverActivityActivity.class);
            } else if (result.proUid == userService.getCurrentUser().uId) {
                intent.setClass(this, SlvCallOverActivityActivity.class);
            }
            startActivity(intent);
            finish();
        } else if ("slv_noanswer".equalsIgnoreCase(result.event)) {
            // callType chooses between two wordings of the same outcome. Any value other than
            // "mst", including null when the extra was missing, takes the second one.
            if ("mst"
                    .equalsIgnoreCase(callType)) {
                showDialog("提示", "抱歉，对方电话号码存在异常，本次咨询呼叫已被迫取消");
            } else {
                showDialog("提示", "抱歉，系统无法呼通您的电话，可能是因为您的电话停机、无信号等原因，请检查您的号码");
            }
        } else if ("mst_broken".equalsIgnoreCase(result.event)) {
            if ("mst"
                    .equalsIgnoreCase(callType)) {
                showDialog("提示", "您主动拒接了优答400电话的呼叫，本次咨询取消。如您未接到400电话，可能是因为您安装的安全软件拦截了我们的呼叫，请关闭或添加号码信任后再试。");
            } else {
                showDialog("提示", "对方暂时回绝了您的电话，请稍后联系。本次咨询未计费");
            }
        }
    }

    /**
     * Event handlers may run off the main thread, so the dialog work is posted to the UI thread.
     * Only one dialog is kept, and the newest message replaces the older one.
     */
    protected void showDialog(final String title, final String content) {
        ConnectWaitingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    // The old listener is cleared first so that dismissing the replaced dialog
                    // does not finish the activity.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                // No new dialog is shown while the activity is already finishing.
                if (!ConnectWaitingActivity.this.isFinishing()) {
                    dialog = DialogUtil.createConfirmDialog(ConnectWaitingActivity.this, title, content);
                    dialog.show();
                    // Dismissing the message in any way closes this screen.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ConnectWaitingActivity.this.finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK to the caller. MstWaitingForCallActivity opens this screen with
        // startActivityForResult.
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    public void finish() {
        // Unregistering here stops events from arriving while the activity winds down. onDestroy
        // checks isRegistered before unregistering again.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (callSession != null) {
            callSession.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Any failure is printed and ignored so that the screen still opens; that includes a null
     * player from MediaPlayer.create, which makes start throw.
     */
    private void playNotification() {
        try {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.noti2);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released after one play-through, so it is not held after the
                    // sound ends.
                    if (mp != null) {
                        mp.release();
                    }
                }
            });
            mp.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
