/*
 * Turns a chat timestamp string in yyyy-MM-dd HH:mm:ss form into a short label relative to the
 * current day, served from one lazily built instance.
 */
package com.yc.mob.hlhx.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间统一格式化
 * 
 */
public class ChatTimeFormatter {
	private static ChatTimeFormatter instance;
	SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
	SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.CHINA);

	private ChatTimeFormatter() {
	}

	public static ChatTimeFormatter getInstance() {
		if (instance == null) {
			instance = new ChatTimeFormatter();
		}
		return instance;
	}

	/**
	 * Hour, minute and second are cleared on both calendars, so the day difference picks the
	 * label: a message from yesterday at 21:05 gives -1 and 昨天 21:05, one from today gives just
	 * HH:mm, and any offset other than 0, -1 or -2 gives MM-dd. If parsing fails, the input string
	 * comes back unchanged.
	 */
	public String formatChatTime(String dt) {
		String result = dt;
		try {
			Calendar today = Calendar.getInstance();
			today =truncateToDay(today);
			
			today = truncateToDay(today);
			
			Date msgTime = full.parse(dt);
			Calendar msgTimeCal = Calendar.getInstance();
			msgTimeCal.setTimeInMillis(msgTime.getTime());
			msgTimeCal = truncateToDay(msgTimeCal);
			
			int dayDiff = (int) ((msgTimeCal.getTimeInMillis() - today.getTimeInMillis()) / 86400000); // 1000 * 60 * 60 * 24
			if (dayDiff == 0) {
				result = time.format(msgTime);
			} else if (dayDiff == -1) {
				result = "昨天 " + time.format(msgTime);
			} else if (dayDiff == -2) {
				result = "前天 " + time.format(msgTime);
			} else {
				result = md.format(msgTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private Calendar truncateToDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}
}
