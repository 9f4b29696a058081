/*
 * Shows and saves the do-not-disturb setting: a toggle turns muting on or off, and two rows open
 * time pickers for the start and end of the quiet period. onCreate wires the toggle, then a
 * background thread fetches the current setting and, on the UI thread, sets the toggle, shows or
 * hides the time rows, and fills both time texts and their tags. muteEnabled and
 * notificationSetting carry state between the fetch, the toggle and the back key. Pressing back
 * checks the times, posts the setting, and closes the screen when the server answers. If the fetch
 * has not returned a setting, back leaves without sending anything.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.NoSoundDuration;
import com.yc.mob.hlhx.common.http.bean.request.NotificationRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DateTimePickerHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.zcw.togglebutton.ToggleButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingDisturbActivity extends BaseFragmentActivity {
    @InjectView(R.id.minesys_activity_settingdisturb_switch)
    ToggleButton switchToggleButton;
    @InjectView(R.id.minesys_activity_settingdisturb_settingtime)
    LinearLayout settingTimeLinearLayout;
    @InjectView(R.id.minesys_activity_settingdisturb_begintime)
    RelativeLayout beginTimeRelativeLayout;
    @InjectView(R.id.minesys_activity_settingdisturb_endtime)
    RelativeLayout endTimeRelativeLayout;
    @InjectView(R.id.minesys_activity_settingdisturb_begintimetext)
    TextView beginTimeTv;
    @InjectView(R.id.minesys_activity_settingdisturb_endtimetext)
    TextView endTimeTv;

    /**
     * Mirrors the toggle. Both the fetched setting and user toggles write it, and onBackPressed
     * uses it to choose its checks and the sta value it sends.
     */
    boolean muteEnabled = false;
    /**
     * Stays null until the background fetch returns a setting. It is written on the worker thread
     * and read on the UI thread. Its presence decides whether back sends an update, since getui_id
     * comes from it.
     */
    NotificationResponse notificationSetting = null;

    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    /**
     * Sends a click through onBackPressed, so it gets the same checks and save as the back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // sta is the inverse of the toggle: muting on sends "F" and muting off sends "T". This
        // matches initLayout, where a fetched "T" turns the toggle off.
        String sta = "F";
        // The times come from the tags, not the displayed text; initLayout stores the fetched
        // start and end there.
        String beginTime = (String) this.beginTimeTv.getTag();
        String endTime = (String) this.endTimeTv.getTag();
        // With muting on, a blank start or end shows a toast and returns, so the screen stays open
        // and nothing is sent.
        if (muteEnabled) {
            if (CommonUtils.isBlank(beginTime)) {
                Toast.makeText(activity, "开始时间不能设置为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (CommonUtils.isBlank(endTime)) {
                Toast.makeText(activity, "结束时间不能设置为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            settingTimeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            settingTimeLinearLayout.setVisibility(View.GONE);
            sta = "T";
        }

        // The request always carries both times, even with muting off, taken from whatever the
        // tags hold.
        if (notificationSetting != null) {
            final NotificationRequest nReq = new NotificationRequest();
            nReq.u_id = userService.getCurrentUser().uId;
            nReq.getui_id = notificationSetting.setting.getuiId;
            nReq.section = new NoSoundDuration(beginTime, endTime);
            nReq.sta = sta;
            nReq.sys = "android";
            nReq.version = JApplication.getServiceManager().getVersionName();
            // failure does nothing, so the screen stays open and back can be pressed again.
            // success closes the screen whatever status the response carries.
            ApiClient.getInstance().userApi.sendNotificationAsync(nReq, new Callback() {
                @Override
                public void failure(RetrofitError error) {

                }

                @Override
                public void success(Object o, Response response) {
                    handleResponse((BaseResponse) o, response);
                }

                public void handleResponse(BaseResponse baseResponse, Response response) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kw_minesys_activity_settingdisturb);

        this.activity = this;

        // setupMuteToggle dereferences switchToggleButton, so it must come after setContentView.
        setupMuteToggle();

        initLayout();
    }

    private void initLayout() {
        // The API call runs on its own thread so it does not block the main thread. The view
        // updates are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    notificationSetting = ApiClient.getInstance().topicApi.getNotificationTopic(userService.getCurrentUser().uId);

                    if (notificationSetting != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fetched "T" means muting is off: the rows are hidden and the
                                // toggle is cleared. Any other value, null included, turns muting
                                // on.
                                if ("T".equals(notificationSetting.setting.sta)) {
                                    settingTimeLinearLayout.setVisibility(View.GONE);
                                    muteEnabled = false;
                                    switchToggleButton.setToggleOff();
                                } else {
                                    settingTimeLinearLayout.setVisibility(View.VISIBLE);
                                    muteEnabled = true;
                                    switchToggleButton.setToggleOn();
                                }

                                beginTimeTv.setText(notificationSetting.setting.muteDuration.start);
                                // The tag keeps the raw value that onBackPressed later sends.
                                beginTimeTv.setTag(notificationSetting.setting.muteDuration.start);

                                endTimeTv.setText(notificationSetting.setting.muteDuration.end);
                                endTimeTv.setTag(notificationSetting.setting.muteDuration.end);
                            }
                        });
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(SettingDisturbActivity.this, "NO_CRASH: get notificaiton setting failed.");
                }
            }
        }).start();
    }

    private void setupMuteToggle() {
        switchToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The flag is updated first. setToggleOn and setToggleOff then set the widget's
                // displayed state, and the time rows are shown or hidden to match.
                muteEnabled = on;
                if (on) {
                    switchToggleButton.setToggleOn();
                    settingTimeLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    switchToggleButton.setToggleOff();
                    settingTimeLinearLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each row passes its own text view to the shared showTimePicker.
     */
    @OnClick(R.id.minesys_activity_settingdisturb_begintime)
    public void showStartTimeDataPickDialog() {
        showTimePicker(beginTimeTv);
    }

    @OnClick(R.id.minesys_activity_settingdisturb_endtime)
    public void showEndTimeDataPickDialog() {
        showTimePicker(endTimeTv);
    }

    @Override
    public String getPageName() {
        return "settingdisturb";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.minesys_activity_setting_donotdisturb));
    }

    /**
     * The helper receives the text view that the picked time goes to. onBackPressed reads the tag
     * of that view, not its text.
     */
    private void showTimePicker(final TextView textView) {
        DateTimePickerHelper dialog = new DateTimePickerHelper(activity);
        dialog.showTimePickerDialog(textView);
    }
}
