/*
 * Fills date and time pickers from a Chinese-formatted date-time string, and shows a 24-hour time
 * dialog that writes the chosen time into a TextView. initPickers either parses initialDateTime
 * with parseDateTime, which splits the text on 年, 月, 日 and : through substringByMarker, or builds
 * that text from the current time. showTimePickerDialog sets the timePicker field that
 * onTimeChanged reads, so onTimeChanged depends on the dialog having been shown first.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.yc.mob.hlhx.R;

import java.util.Calendar;

/**
 * 日期时间选择器
 * 
 */
public class DateTimePickerHelper implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener
{
    private DatePicker datePicker;

    private TimePicker timePicker;

    private AlertDialog dialog;
    
    private Activity activity;
    
    private String initialDateTime;
    
    private String selectedTime;
    
    private String displayTime;

    public DateTimePickerHelper(Activity activity, String initialDateTime)
    {
        this.activity = activity;
        this.initialDateTime = initialDateTime;
    }
    
    public DateTimePickerHelper(Activity activity)
    {
        this.activity = activity;
    }
    
    /**
     * type "index" finds the first marker and any other value the last; catchType "front" returns
     * the text before it, and any other value the text after it, skipping one character, so
     * markers are expected to be one character long. A missing marker returns an empty string.
     * Example: ("a:b:c", ":", "last", "front") gives "a:b".
     */
    public static String substringByMarker(String inputString, String marker,
            String type, String catchType)
    {
    	int marker_value;//标记值
    	
    	if(type.equalsIgnoreCase("index")){//正序
    		marker_value=inputString.indexOf(marker);
    	}else{//倒序
    		marker_value=inputString.lastIndexOf(marker);
    	}
    	//截取
    	if(catchType.equalsIgnoreCase("front")){//向前截取
    		if(marker_value!=-1){
    			return inputString.substring(0,marker_value);
    		}else return "";
    	}else{//向后截取
    		if(marker_value!=-1){
    			return inputString.substring(marker_value+1,inputString.length());
    		}else return "";
    	}
    }
    
    /**
     * 给pickers控件赋值
     * 
     * @param datePickerView
     * @param timePickerView
     */
    public void initPickers(DatePicker datePickerView, TimePicker timePickerView)
    {
        
        Calendar c = Calendar.getInstance();
        // With no initial value, the current time is written into initialDateTime in the same 年月日
        // form and the calendar is used as is; minutes are not zero padded, which parseDateTime
        // still accepts.
        if (initialDateTime == null || "".equals(initialDateTime))
        {
            initialDateTime = c.get(Calendar.YEAR)
                    + "年" + (c.get(Calendar.MONTH) + 1)
                    + "月" + c.get(Calendar.DAY_OF_MONTH)
                    + "日 " + c.get(Calendar.HOUR_OF_DAY) + ":"
                    + c.get(Calendar.MINUTE);
        } else
        {
            c = parseDateTime(initialDateTime);
        }

        // Calendar months are zero based, as DatePicker.init expects, and this object is
        // registered as the date change listener.
        datePickerView.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), this);
        timePickerView.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    /**
     * 显示时间对话框
     * 
     * @param view
     */
    public AlertDialog showTimePickerDialog(final TextView view)
    {
    	// The view stays non-clickable after this call; nothing in this class makes it clickable
    	// again.
    	view.setClickable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(R.layout.kw_minesys_widget_datetime, null);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
       
        dialog = new AlertDialog.Builder(activity)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        int hourOfDay = timePicker.getCurrentHour();
                        int minute = timePicker.getCurrentMinute();
                        
                        // Both parts are zero padded, so 9 and 5 give "09:05"; the same text
                        // becomes both the view's text and its tag.
                        String hour = hourOfDay < 10 ? 
                                "0" + hourOfDay:"" + hourOfDay;
                        String minu = minute < 10 ? 
                                "0" + minute : "" + minute;
                        selectedTime = hour + ":" + minu;
                        displayTime = hour + ":" + minu;
                        
                        view.setText(selectedTime);
                        view.setTag(displayTime);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                }).show();

        return dialog;
    }

    /**
     * 解析日期时间
     * 
     * @param dateTime
     */
    private Calendar parseDateTime(String dateTime)
    {
        // Expects "<year>年<month>月<day>日 <hour>:<minute>". Each piece is trimmed, so the space
        // after 日 does no harm, and the month is reduced by one for Calendar, so 3 becomes 2. A
        // missing marker yields an empty piece, and Integer.valueOf then throws
        // NumberFormatException. Seconds and milliseconds keep the values from getInstance.
        Calendar calendar = Calendar.getInstance();

        String date = substringByMarker(dateTime, "日", "index", "front");
        String time = substringByMarker(dateTime, "日", "index", "back");
        String year = substringByMarker(date, "年", "index", "front");
        String monthAndDay = substringByMarker(date, "年", "index", "back");
        String month = substringByMarker(monthAndDay, "月", "index", "front");
        String day = substringByMarker(monthAndDay, "月", "index", "back");
        String hour = substringByMarker(time, ":", "index", "front");
        String minute = substringByMarker(time, ":", "index", "back");
        
        calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, 
                Integer.valueOf(day.trim()), Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
        
        return calendar;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth)
    {
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        // Reads the timePicker field rather than the view argument and builds unpadded text, so 9
        // and 5 give "9:5"; the display form adds the 上午 prefix.
        selectedTime = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
        displayTime = "上午:" + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
    }
}
