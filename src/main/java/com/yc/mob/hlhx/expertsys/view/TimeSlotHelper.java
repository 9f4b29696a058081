/*
 * Builds the day's half-hour slots from a start time, and formats a date as month and day followed
 * by the Chinese weekday name.
 */
package com.yc.mob.hlhx.expertsys.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeSlotHelper {
	
	DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public TimeSlotHelper () {
		
	}
	
	/**
	 * Advances startCal in place, so the caller's Calendar ends up past 23:30. Slots run every 30
	 * minutes up to 23:30 inclusive; for example, a 22:00 start yields 22:00, 22:30, 23:00 and
	 * 23:30, and a start after 23:30 yields an empty list.
	 */
	public List<TimeSlot> buildTimeSlots (Calendar startCal) {
		List<TimeSlot> timeSlotList = new ArrayList<TimeSlot>();
		
		
		
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(startCal.getTime());
		endCal.set(Calendar.HOUR_OF_DAY, 23);
		endCal.set(Calendar.MINUTE, 30);
		endCal.set(Calendar.SECOND, 0);
		
		while (startCal.getTime().getTime() <= endCal.getTime().getTime()) {
			TimeSlot slot = new TimeSlot();
			slot.setTimeMillis(startCal.getTimeInMillis());
			slot.setTimeText(timeFormat.format(startCal.getTime()));
			// upcoming reads the clock again for each slot, at build time.
			slot.setUpcoming(System.currentTimeMillis() < startCal.getTimeInMillis());
			
			timeSlotList.add(slot);
			
			startCal.add(Calendar.MINUTE, 30);
		}
		
		
		return timeSlotList;
	}
	
	/**
	 * 根据日期获取月日及星期
	 * @param calendar
	 * @return
	 */
	public String formatDateWithWeekday(Calendar calendar) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is only a placeholder.
		String dayNames[] = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		String dateFormat = "MM月dd日";
		
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		
		return new SimpleDateFormat(dateFormat, Locale.CHINESE).format(calendar.getTime()) + dayNames[day];
	}
}
