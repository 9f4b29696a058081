/*
 * Holds one user comment from JSON and turns its create_time string into a Date and into short
 * date and time labels. getDateTime parses with the full pattern. getDate and getTime each call it
 * again and format the result with their own pattern.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Comment implements Serializable {

    @SerializedName("c_id")
    public long id;
    @SerializedName("client_u_id")
    public long clientId;
    @SerializedName("client_name")
    public String clientName;
    @SerializedName("ui_icon")
    public String icon;
    @SerializedName("c_contents")
    public String content;
    @SerializedName("c_createtime")
    public String createTime;
    @SerializedName("pro_u_id")
    public long proUId;
    @SerializedName("m_fraction")
    public float rating;
    @SerializedName("tp_id")
    public String topicId;
    @SerializedName("plus_number")
    public int plushNumber;

    public String sta;

    /**
     * These formatters are static, so every Comment instance shares the same three objects.
     */
    public static SimpleDateFormat dateTimeFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormater = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");

    public Date getDateTime() {
        Date date;
        try {
            // Expects text matching yyyy-MM-dd HH:mm:ss. Text that fails to parse yields the
            // current time instead of an exception.
            date = dateTimeFormater.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public String getDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateTime());
        // Formats as MM-dd, so the year is dropped from the label.
        return dateFormater.format(getDateTime());
    }

    public String getTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateTime());
        // 24-hour HH:mm output, so a parsed 14:07:09 becomes 14:07.
        return timeFormater.format(getDateTime());
    }

}
