/*
 * Date helpers that create a new SimpleDateFormat on each call, so no formatter instance is shared
 * between calls.
 */
package com.alipay.alipass.sdk.utils;

import com.alipay.alipass.sdk.enums.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 按枚举定义的时间格式校验传入的日期字符串
     * 
     * @param timeStr
     * @return
     */
    public static boolean isDateStringValid(String timeStr) {
        boolean isValid = false;
        // parse reads only as much text as it needs and is lenient by default, so a string that
        // begins with a matching date passes even with characters after it. A null timeStr throws,
        // because only ParseException is caught.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.TIME_FORMAT.getValue());
        try {
            simpleDateFormat.parse(timeStr);
            isValid = true;
        } catch (ParseException e) {
        }
        return isValid;
    }

    /**
     * 根据外部传入的格式化选项格式化传入日期
     * @param time 时间
     * @param format 时间格式
     * @return
     */
    public static String formatTime(Date time, String format) {
        // format must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(time);
    }
}
