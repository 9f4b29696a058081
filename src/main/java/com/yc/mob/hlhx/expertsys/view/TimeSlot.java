/*
 * Holds one half-hour slot built by TimeSlotHelper: its HH:mm label, its start in epoch
 * milliseconds, and whether that start was still in the future when the slot was built.
 */
package com.yc.mob.hlhx.expertsys.view;

/**
 * 时间段
 *
 */
public class TimeSlot {
	
	private String timeText;
	private long timeMillis;
	private boolean upcoming;
	
	public void setTimeText (String timeText) {
		this.timeText = timeText;
	}
	
	public void setTimeMillis (long timeMillis) {
		this.timeMillis = timeMillis;
	}
	
	public String getTimeText() {
		return this.timeText;
	}
	
	public long getTimeMillis() {
		return this.timeMillis;
	}
	
	public boolean isUpcoming() {
		return upcoming;
	}

	public void setUpcoming(boolean isUpcoming) {
		this.upcoming = isUpcoming;
	}
}
