/*
 * Holds one social post from JSON and derives display labels from its createdAt string.
 * getDateTime parses that string with a shared formatter. Each label method calls getDateTime
 * again and formats or splits the result.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Post implements Serializable {

	@SerializedName("u_id")
	public long uId;
	@SerializedName("cmmt_count")
	public int commentCount;
	@SerializedName("po_content")
	public String content;
	public String createdAt;
	public String icon;
	@SerializedName("iliked")
	public boolean isLiked;
	@SerializedName("like_count")
	public int likeCount;
	@SerializedName("nickname")
	public String nickName;
	@SerializedName("po_id")
	public String postId;
	@SerializedName("nxated")
	public boolean followed;

	public boolean showDate;
	public int sq;

	/**
	 * These formatters are static, so all Post instances share them.
	 */
	public static SimpleDateFormat dateTimeFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");

	public Date getDateTime() {
		Date date;
		try {
			// A string not matching yyyy-MM-dd HH:mm:ss gives the current time instead of an
			// exception.
			date = dateTimeFormater.parse(createdAt);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}

	public String getDate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDateTime());
		return dateFormater.format(getDateTime());
	}

	public String getMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDateTime());
		// Calendar.MONTH is zero-based, hence the +1, so a MONTH value of 0 gives 1月.
		return cal.get(Calendar.MONTH) + 1 + "月";
	}

	public String getDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDateTime());
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Pads single digits, so day 7 becomes 07 while day 17 stays 17.
		return day < 10 ? "0" + day : "" + day;
	}

	public String getCreateTime() {
		// Returns only the HH:mm part, so a time of 09:30:00 becomes 09:30.
		return timeFormater.format(getDateTime());
	}
}
