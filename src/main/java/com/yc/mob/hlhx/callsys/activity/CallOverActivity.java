/*
 * Shows the end-of-call summary and leaves the screen-specific parts to subclasses through
 * initViews, showResult and btnClick. onCreate reads the CallOverIntentData passed under the
 * "data" extra, lets the subclass set up its views, then starts two chained requests keyed by
 * callData.topicId. The topic is fetched first, and the topic result is fetched only when the
 * topic's status is 200. The result fills the income and duration texts, writes the new balances
 * into the stored current user, and is handed with the topic to showResult.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.CallOverIntentData;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResultResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 通话结束界面
 */
public abstract class CallOverActivity extends JFragmentActivity {
    @InjectView(R.id.kw_callsys_callover_avator)
    CircleImageView avatorImg;
    @InjectView(R.id.kw_callsys_callover_name)
    TextView nameTv;
    @InjectView(R.id.kw_callsys_activity_callover_desc)
    TextView descTv;
    @InjectView(R.id.kw_callsys_activity_callover_incomeorcost)
    TextView incomeOrCostTv;
    @InjectView(R.id.kw_callsys_activity_callover_pumping)
    TextView pumpingTv;
    @InjectView(R.id.kw_callsys_activity_callover_timelength)
    TextView timeLengthTv;
    @InjectView(R.id.kw_callsys_activity_callover_tip)
    TextView tipTv;
    @InjectView(R.id.kw_callsys_activity_callover_btn)
    Button btn;
    @InjectView(R.id.kw_callsys_activity_callover_complain_layout)
    LinearLayout mComplainLayout;// 差评使用

    /**
     * Set only by readIntentData; it stays null when the intent carries no "data" extra.
     */
    CallOverIntentData callData;
    UserService accountService = JApplication.getServiceManager()
            .getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base activity's
        // onCreate runs.
        toolbarLayoutId = R.layout.kw_callsys_activity_callover;
        super.onCreate(savedInstanceState);
        hostActivity = this;
        // readIntentData has to come before loadCallOverData, which reads callData.topicId when
        // its thread runs.
        readIntentData();
        initViews();
        loadCallOverData();
    }

    /**
     * 读取前一个界面传过来的数据
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Only the "data" key is used and every other extra is skipped; when "data" is
            // present, the cast requires it to hold a CallOverIntentData.
            for (String key : intent.getExtras().keySet()) {
                if (key.equals("data")) {
                    callData = (CallOverIntentData) intent
                            .getSerializableExtra(key);
                }
            }
        }
    }

    abstract void initViews();

    @Override
    public IndexedLabel getTitleInfo() {
        titleInfo.setLabel(getResources().getString(R.string.callsys_callover_title));
        return titleInfo;
    }

    @Override
    public String getPageName() {
        return "callover";
    }

    /**
     * Turns a millisecond count into a string of two-digit days, hours, minutes and seconds,
     * leaving out any unit whose value is zero. For example, 3,725,000 ms gives 0 days, 1 hour
     * (3,600,000), 2 minutes from the remaining 125,000 and 5 seconds, so "01时02分05秒"; 60,000
     * gives "01分". Zero, and anything under one second, yield an empty string.
     */
    protected String formatDuration(long l) {
        String duration = "";
        if (l != 0) {
            // Each unit is taken from what remains after subtracting the larger units, so hours
            // stay within 0–23 and minutes and seconds within 0–59; days have no upper bound.
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l - day * 24 * 60 * 60 * 1000)
                    / (60 * 60 * 1000);
            long min = ((l - day * 24 * 60 * 60 * 1000) - hour
                    * 60 * 60 * 1000)
                    / (60 * 1000);
            long sec = (((l - day * 24 * 60 * 60 * 1000) - hour
                    * 60 * 60 * 1000) - min * 60 * 1000) / 1000;
            long mil = l - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                    * 1000 - min * 60 * 1000 - sec * 1000;
            String sday = day < 10 ? "0" + day : "" + day;
            String shour = hour < 10 ? "0" + hour : "" + hour;
            String smin = min < 10 ? "0" + min : "" + min;
            String ssec = sec < 10 ? "0" + sec : "" + sec;

            String stime = mil < 10 ? "0" + mil : "" + mil;

            stime = mil < 100 ? "0" + stime : "" + stime;

            if (!CommonUtils.isBlank(sday) && day != 0) {
                duration = sday + "天";
            }
            if (!CommonUtils.isBlank(shour) && hour != 0) {
                duration += shour + "时";
            }
            if (!CommonUtils.isBlank(smin) && min != 0) {
                duration += smin + "分";
            }
            if (!CommonUtils.isBlank(ssec) && sec != 0) {
                duration += ssec + "秒";
            }
        }
        return duration;
    }

    /**
     * Runs on background threads. The topic result request is only made after the topic response
     * arrives with status 200, and each failure callback does nothing, so the screen keeps its
     * initial texts if either request fails.
     */
    private void loadCallOverData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().topicApi.getTopic(callData.topicId, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleTopic((CallTopicResponse) o, response);
                    }

                    public void handleTopic(final CallTopicResponse topic, Response response) {
                        // A null topic, or any status other than 200, ends the chain here without
                        // fetching the result.
                        if (topic != null && topic.status == 200) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiClient.getInstance().topicApi.getTopicResult(callData.topicId, new Callback() {
                                        @Override
                                        public void success(Object o, Response response) {
                                            handleResult((TopicResultResponse) o, response);
                                        }

                                        public void handleResult(TopicResultResponse result, Response response) {
                                            /**
                                             * 更新通话时长及获得金额信息
                                             */
                                            if (result != null) {
                                                incomeOrCostTv.setText(getResources().getString(R.string.common_money_value01, result.tpre.subtotal));
                                                // The duration is multiplied by 1000 because
                                                // formatDuration expects milliseconds.
                                                timeLengthTv.setText(formatDuration(result.tpre.duration * 1000));
                                                /**
                                                 * 更新用户金额信息
                                                 */
                                                // getCurrentUser parses a new copy on each call,
                                                // so one copy is changed and passed back through
                                                // setCurrentUser.
                                                User user = accountService.getCurrentUser();
                                                user.balance = result.vi.hbalance;
                                                user.pBalance = result.vi.pbalance;
                                                accountService.setCurrentUser(user);
                                                // showResult receives both responses only after the
                                                // income and duration texts and the stored balances
                                                // have been updated.
                                                showResult(topic, result);
                                            }

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {

                                        }
                                    });
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }).start();
    }

    /**
     * Subclass hook that receives the fetched topic and its result once both requests have
     * succeeded.
     */
    abstract void showResult(CallTopicResponse topic, TopicResultResponse result);

    /**
     * Bound to the complain button by the view injector; it opens the bad-service dialog with this
     * activity as its context.
     */
    @OnClick(R.id.kw_callsys_activity_callover_complain_btn)
    public void complainClick() {
        DialogUtil.showBadServiceDialog(this);
    }

    /**
     * Subclasses decide what the main button does; the injector calls this method through a
     * debouncing listener.
     */
    @OnClick(R.id.kw_callsys_activity_callover_btn)
    abstract void btnClick();
}
