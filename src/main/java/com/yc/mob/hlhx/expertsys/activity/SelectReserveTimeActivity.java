/*
 * Lets the user pick reservation time slots, checks them with the server, fetches prepare-pay data
 * and hands off to the pay screen. onCreate needs a ReserveCreateData under reserve_creation,
 * restores earlier picks from PrefsHelper and shows the data's desc, and onDestroy saves the
 * current picks back. goToNext requires at least four slots, then chains checkReserveTime and
 * getReservePrepayInfo. The server's available times are carried into the create request that
 * ReserveService.openReservePay receives. A Checkable posted by the pay screen after paying closes
 * this screen as well.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ReserveCreateData;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.request.TimeCheckRequest;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.common.http.bean.response.TimeCheckResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.view.TimeClickListener;
import com.yc.mob.hlhx.expertsys.view.TimeGridView;
import com.yc.mob.hlhx.expertsys.view.TimeSheet;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选取预约时间
 */
public class SelectReserveTimeActivity extends BaseFragmentActivity {

    @InjectView(R.id.kw_expertsys_timesheet)
    TimeSheet mTimeSheet;
    @InjectView(R.id.expertsys_select_time_desc)
    TextView mDescTv;
    /**
     * Holds the sheet's picks first, then is replaced by the server's available times before the
     * create request is built.
     */
    private List<String> selectedTimes;
    private ReserveCreateData reserveData;
    private UserService userService = JApplication.getServiceManager()
            .getService(UserService.class);
    private ReserveService reserveService = JApplication.getServiceManager()
            .getService(ReserveService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the reserveData check, and onDestroy's isRegistered check
        // covers both the early-finish path and the normal one.
        EventBus.getDefault().register(this);
        readReserveData();
        // Without reserve_creation, no content view is set and the screen closes.
        if (reserveData == null) {
            finish();
            return;
        }
        setContentView(R.layout.kw_expertsys_activity_select_reservetime);
        ButterKnife.inject(this);
        // Picks saved by an earlier visit's onDestroy are restored into the sheet.
        List<String> preTimes = PrefsHelper.getReserveTime(this);
        if (preTimes != null && preTimes.size() > 0) {
            Log.e(getPageName(), "the reserved time is not empty, right?");
            mTimeSheet.bindSelectedTimes(preTimes, false);
        } else {
            Log.e(getPageName(), "the reserved time is empty, right?");
        }
        mDescTv.setText(reserveData.desc);
        mTimeSheet.setOnItemClickListener(new TimeClickListener() {
            @Override
            public void onTimeSelected(String selectTime) {
                Log.e("weibo-test", "selecte:" + selectTime);
            }

            @Override
            public void onSelectionReset() {
                // On reset, the pro selection in every grid is cleared; a null container list
                // skips this step.
                List<TimeGridView> timeContainers = mTimeSheet.getTimeContainers();
                if (timeContainers != null) {
                    for (TimeGridView timeContainer : timeContainers) {
                        timeContainer.clearProSelection();
                    }
                }
            }
        });
    }

    /**
     * Leaves reserveData null when the extras are absent or lack reserve_creation, and onCreate
     * then finishes.
     */
    private void readReserveData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            reserveData = (ReserveCreateData) data.get("reserve_creation");
            Log.d(getPageName(), reserveData == null ? "no bundle data" : reserveData.content);
        }
    }

    @Override
    public String getPageName() {
        return "SelectReserveTimeActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle("选择预约时间");
    }

    @OnClick(R.id.expertsys_select_time_next_step)
    public void goToNext() {
        // While a check or prepay request is in flight, taps are ignored.
        if (!loading) {
            selectedTimes = mTimeSheet.getSelectedDate();
            // For example, three picks show the at-least-4 toast and send no request.
            if (selectedTimes == null || selectedTimes.size() == 0) {
                ToastHelper.showShort("你尚未选择任何时间");
            } else if (selectedTimes.size() < 4) {
                ToastHelper.showShort("为更快匹配到智客，请至少选择4个时间");
            } else {
                TimeCheckRequest timeCheckRequest = new TimeCheckRequest();
                // A current user must exist, because its uId is read without a check.
                timeCheckRequest.client_u_id = userService.getCurrentUser().uId;
                timeCheckRequest.reserve_times = selectedTimes;
                Callback<TimeCheckResponse> timeCheckCallback = new Callback<TimeCheckResponse>() {
                    @Override
                    public void success(TimeCheckResponse timeCheckResponse, Response response) {
                        onTimeChecked(timeCheckResponse, response );
                    }

                    public void onTimeChecked(TimeCheckResponse timeCheckResponse, Response response) {
                        // The server's available subset replaces the user's picks. A null result
                        // stops the flow with no message, while an empty list still proceeds.
                        selectedTimes = timeCheckResponse.getAvaliableTime();
                        if (selectedTimes != null) {
                            loadPrepayInfo();
                        } else {
                            stopLoading();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        stopLoading();
                    }
                };
                // Loading starts only once the request passes validation, so the early toasts
                // never leave the screen stuck in loading.
                startLoading();
                ApiClient.getInstance().proApi.checkReserveTime(timeCheckRequest, timeCheckCallback);
            }
        }
    }

    /**
     * Fetches prepare-pay data for the chosen duration, then builds the create request and hands
     * both to ReserveService.openReservePay.
     */
    private void loadPrepayInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The duration travels as a string parameter; the create request below carries it again.
        params.put("duration", String.valueOf(reserveData.duration));

        Callback<ReservePreparePayResponse> callback = new Callback<ReservePreparePayResponse>() {
            @Override
            public void success(ReservePreparePayResponse reservePreparePayResponse, Response response) {
                onPrepareSuccess(reservePreparePayResponse, response);
            }

            public void onPrepareSuccess(ReservePreparePayResponse reservePreparePayResponse, Response response) {
                // The request is built inside this callback so it uses the times the server has
                // just confirmed.
                ReserveCreateRequest createRequest = new ReserveCreateRequest();
                createRequest.pro_u_id = reserveData.proUid;
                createRequest.client_u_id = userService.getCurrentUser().uId;
                createRequest.content = reserveData.content; // 预约备注
                createRequest.duration = reserveData.duration;
                createRequest.reserve_times = selectedTimes;
                reserveService.openReservePay(SelectReserveTimeActivity.this, reservePreparePayResponse,
                        createRequest);
                // Loading stops only after the pay screen has been opened.
                stopLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                stopLoading();
            }
        };
        ApiClient
                .getInstance().proApi.getReservePrepayInfo(userService.getCurrentUser().uId, reserveData.proUid, params, callback);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // mTimeSheet is null when onCreate finished early, so nothing is saved then; otherwise the
        // current picks are stored for the next visit.
        if (mTimeSheet != null) {
            PrefsHelper.saveReserveTime(this, mTimeSheet.getSelectedDate());
        }
        super.onDestroy();
    }


    /**
     * The pay screen posts a Checkable after a successful payment, which also closes this screen.
     */
    public void onEvent(Checkable checkable) {
        finish();
    }

}
