/*
 * Shows, read-only, the time slots a client has booked, on a TimeSheet view. The sheet starts at
 * midnight of the day given in the "start_date" extra. When that extra is missing or cannot be
 * parsed, TimeSheet's two-argument constructor is used instead. The "applyed_time" strings, when
 * present, are bound as selected times, and touch is then disabled so the sheet cannot be edited.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.yc.mob.hlhx.expertsys.view.TimeSheet;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Describe: 查看客户用户预约好的时间安排<br>
 * <p/>
 */
public class ClientUserSelectedTimeActivity extends BaseFragmentActivity {

    public TimeSheet timeSheet;
    /**
     * The start_date extra must match this full date-time pattern; only its day is kept.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // 传进来的是完整的日期，用 thisDay 表示
        String thisDay = bundle.getString("start_date", null);
        if (TextUtils.isEmpty(thisDay)) {
            timeSheet = new TimeSheet(ClientUserSelectedTimeActivity.this, null);
        } else {
            try {
                Date date = dateFormat.parse(thisDay);
                Log.e("weibooooo", "use the date:" + date);
                Calendar fromCal = Calendar.getInstance();
                fromCal.setTime(date);
                // Hours, minutes and seconds are zeroed so the sheet starts at midnight of that
                // day; milliseconds are already zero because the pattern has no millisecond field.
                fromCal.set(Calendar.HOUR_OF_DAY, 0);
                fromCal.set(Calendar.MINUTE, 0);
                fromCal.set(Calendar.SECOND, 0);

                timeSheet = new TimeSheet(ClientUserSelectedTimeActivity.this, null, fromCal);
            } catch (ParseException e) {
                timeSheet = new TimeSheet(ClientUserSelectedTimeActivity.this, null);
            }

        }
        // Padding values are in pixels, as View.setPadding expects.
        timeSheet.setPadding(0, 20, 0, 10);
        setMyContentView(timeSheet);

        ArrayList<String> selectedTimes = getIntent().getExtras()
                .getStringArrayList("applyed_time");

        if (selectedTimes != null) {
            Log.d(getPageName(), "the selected time is not empty.");
            // Times are bound before disableTouch, so the marks are shown even though the sheet
            // cannot then be edited.
            timeSheet.bindSelectedTimes(selectedTimes, false);
        }

        //设置点击无效
        timeSheet.disableTouch();
    }

    @Override
    public String getPageName() {
        return "ClientUserSelectedTimeActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle("电话咨询时间");
    }
}
