/*
 * Books a phone consultation with an expert. The expert's uid comes from a "kaowo" link or the
 * "pro_uid" extra, and booking limits are then fetched from the server. The user steps the call
 * duration up and down and types a question before moving on to pick a time. Server values from
 * handleReserveArgument overwrite the duration defaults. add and substract clamp the duration to
 * the server's range, keep the two buttons' enabled states in step and recompute the fee through
 * refreshFeeSummary. selectReserveTime validates the question and hands a ReserveCreateData to
 * ReserveService. The activity also listens on the default EventBus and closes on a Checkable
 * event.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ReserveCreateData;
import com.yc.mob.hlhx.common.http.bean.ReserveArgument;
import com.yc.mob.hlhx.common.http.bean.response.ReserveArgumentResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DecimalMath;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Describe: 电话预约Activity<br>
 * <p/>
 */
public class CallReserveActivity extends BaseFragmentActivity {

    @InjectView(R.id.callreserve_scrollview)
    ScrollView mScrollView;

    @InjectView(R.id.callsys_duration)
    TextView mDurationTv;
    @InjectView(R.id.expertsys_fee)
    TextView mFeeSummaryTv;
    @InjectView(R.id.expertsys_reserve_hint_desc)
    TextView mHintDesc;
    @InjectView(R.id.expertsys_reserve_question_desc)
    ReserveEditWithNumShow mQuestionEdit;
    @InjectView(R.id.expertsys_add)
    ImageButton mAddBtn;


    @InjectView(R.id.expertsys_sub)
    ImageButton mSubstractBtn;

    private int duration = 10; // 预约通话时长
    private int frequency = 20; // 增减按钮的预约时长步进值
    private String price = "1.00";
    /**
     * These bounds are filled only in handleReserveArgument; add, substract and selectReserveTime
     * read them.
     */
    private int minContent;
    private int maxContent;
    private int minDuration;
    private int maxDuration;
    private long proUid;
    /**
     * Holds the argument's info5 text, which is passed on unchanged with the booking data.
     */
    private String desc;

    /**
     * Both services are looked up from the application's service manager when the activity
     * instance is constructed.
     */
    private ReserveService reserveService = JApplication
            .getServiceManager().getService(ReserveService.class);

    private UserService userService = JApplication
            .getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The stored reserve time is cleared before any of the early finish paths below can run.
        PrefsHelper.clearReserveTime(this);
        String dataString = getIntent().getDataString();
        if (!TextUtils.isEmpty(dataString)) {
            // For a link, uid must be a non-empty, all-digit query parameter. For example,
            // uid=1234 gives proUid 1234, while uid=abc closes the screen before the layout is
            // set.
            if (dataString.startsWith("kaowo")) {
                Uri data = getIntent().getData();
                String queryParameter = data.getQueryParameter("uid");
                if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
                    proUid = Long.valueOf(queryParameter);
                } else {
                    finish();
                    return;
                }
            }
        } else {
            // Without link data, the uid comes from the pro_uid extra, whose default is 0; zero or
            // a negative value closes the screen.
            readProUid();
            if (proUid <= 0) {
                // Illegal intent param
                finish();
                return;
            }
        }
        // The view fields are used only after the layout is set.
        setContentView(R.layout.kw_expertsys_activity_callreserve);
        mQuestionEdit.setMyOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the question editor, the scroll view is told not to
                // intercept touches, so the editor keeps the gesture; ACTION_UP allows
                // interception again. Returning false leaves the event to the editor's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // The request starts only after the uid checks pass and the layout exists, because its
        // callback writes to the views.
        loadReserveArgument();

    }

    private void readProUid() {
        proUid = getIntent().getExtras().getLong("pro_uid", 0);
    }

    // ==================================================================
    // =========================== UI view Handler============================
    // ==================================================================

    @OnClick(R.id.expertsys_add)
    public void add() {
        // Example with duration 30, step 20 and maximum 60: the first add gives 50 and enables
        // minus. The next add gives min(70, 60) = 60, which equals the maximum, so plus is
        // disabled.
        int temp = duration + frequency;
        duration = Math.min(temp, maxDuration);
        if (duration > minDuration && !mSubstractBtn.isEnabled()) {
            mSubstractBtn.setEnabled(true);
        }
        if (duration == maxDuration) {// 若当前已为最大值，则加号不能被点击
            mAddBtn.setEnabled(false);
        }
        refreshFeeSummary();
    }

    @OnClick(R.id.expertsys_sub)
    public void substract() {
        // Example with duration 30, step 20 and minimum 20: max(10, 20) = 20 equals the minimum,
        // so minus is disabled and plus is re-enabled if it was off.
        int temp = duration - frequency;
        duration = Math.max(temp, minDuration);
        if (duration < maxDuration && !mAddBtn.isEnabled()) {
            mAddBtn.setEnabled(true);
        }
        if (duration == minDuration) {// 若当前已为最小值，则减号不能被点击
            mSubstractBtn.setEnabled(false);
        }
        refreshFeeSummary();
    }

    @OnClick(R.id.expertsys_select_reserve_time)
    public void selectReserveTime() {
        // The inherited loading flag blocks booking while loading is active, for example during
        // the argument request started by startLoading.
        if (loading) {
            ToastHelper.showShort("数据加载中, 请稍后再试");
            return;
        }
        String content = mQuestionEdit.getContent();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort("问题描述不能为空");
            return;
        }
        // The minimum is compared with the character count of the text, after the empty check
        // above.
        if (content.length() < minContent) {
            ToastHelper.showShort("请至少输入" + minContent + "字");
            return;
        }

        // The question is saved before leaving, and handleReserveArgument reads it back into the
        // editor on the next load.
        PrefsHelper.saveReserveContent(this, content);

        ReserveCreateData reserveData = new ReserveCreateData();
        reserveData.proUid = proUid;
        reserveData.content = content;
        reserveData.duration = duration;
        reserveData.desc = desc;
        reserveService.openSelectReserveTime(this, reserveData);
    }

    private void loadReserveArgument() {
        Callback<ReserveArgumentResponse> reserveArgumentCallback = new Callback<ReserveArgumentResponse>() {

            @Override
            public void success(
                    ReserveArgumentResponse reserveArgumentResponse,
                    Response response) {

                handleReserveArgument(reserveArgumentResponse, response);
            }

            private void handleReserveArgument(
                    ReserveArgumentResponse reserveArgumentResponse,
                    Response response) {
                // stopLoading runs first, so every outcome, including a response without data,
                // clears the loading state.
                stopLoading();
                // Without data there are no limits or price to apply, so the screen closes.
                if (reserveArgumentResponse == null
                        || reserveArgumentResponse.data == null) {
                    Log.e(getPageName(), "the response is null");
                    finish();
                    return;
                }

                ReserveArgument reserveArgument = reserveArgumentResponse.data;
                frequency = reserveArgument.frequency;
                duration = reserveArgument.defDuration;
                minContent = reserveArgument.minContent;
                maxContent = reserveArgument.maxContent;
                minDuration = reserveArgument.minDuration;
                maxDuration = reserveArgument.maxDuration;
                // Both buttons start from the server default; for example, defDuration equal to
                // minDuration disables minus at once.
                mAddBtn.setEnabled(duration < maxDuration);
                mSubstractBtn.setEnabled(duration > minDuration);
                desc = reserveArgument.info5;

                mQuestionEdit.setNumLimit(reserveArgument.maxContent);
                mHintDesc.setText(reserveArgument.info2);
                // price is assigned before refreshFeeSummary, so the first summary shown uses the
                // server price, not the "1.00" default.
                price = reserveArgument.price;
                refreshFeeSummary();
                mQuestionEdit.setContent(PrefsHelper
                        .getReserveContent(CallReserveActivity.this));
                mQuestionEdit.setHint(reserveArgument.info4);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any request failure closes the screen after clearing the loading state.
                stopLoading();
                finish();
            }
        };
        startLoading();
        // The request carries the current user's uId and the expert's proUid; results arrive
        // through the callback above.
        ApiClient.getInstance().proApi.getReserveArgument(
                userService.getCurrentUser().uId, proUid,
                reserveArgumentCallback);
    }

    private void refreshFeeSummary() {
        // The total is computed as price times duration on strings through DecimalMath. For
        // example, price "1.50" and duration 20 give a total of 30, and both the unit price and
        // the total go into the summary text.
        mDurationTv.setText(getResources().getString(
                R.string.expertsys_duration, String.valueOf(duration)));
        String totalFee = DecimalMath
                .multiply(price, String.valueOf(duration));
        mFeeSummaryTv.setText(getResources().getString(
                R.string.expertsys_resever_fee_summary, price, totalFee));

    }

    @Override
    public String getPageName() {
        return "CallReserveActivity";
    }

    @Override
    public void initData() {

        setToolbarTitle("电话预约");

    }

    @Override
    protected void onDestroy() {
        // The isRegistered check lets onDestroy run safely whatever state registration is in when
        // the screen closes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any Checkable posted on the default EventBus closes this screen, because onCreate registered
     * it.
     */
    public void onEvent(Checkable checkable) {
        finish();
    }
}
