package com.yc.mob.hlhx.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 订单时间格式化
 */
public class TimeFormatter {

    private SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * "yyyy-MM-dd HH:mm:ss" is shown without seconds; text in any other form is returned as it is.
     */
    public String formatDate(String dt) {
        try {
            return minutes.format(full.parse(dt));
        } catch (Exception e) {
            return dt;
        }
    }

    /**
     * Seconds as hours, minutes and seconds, leaving out zero parts. For example, 3725 gives
     * "1时2分5秒" and 0 gives "0秒".
     */
    public String formatDuration(double seconds) {
        long total = (long) seconds;
        long hour = total / 3600;
        long min = total % 3600 / 60;
        long sec = total % 60;
        String duration = "";
        if (hour != 0) {
            duration += hour + "时";
        }
        if (min != 0) {
            duration += min + "分";
        }
        if (sec != 0 || duration.length() == 0) {
            duration += sec + "秒";
        }
        return duration;
    }
}
