/*
 * Static helpers that parse dates, numbers and booleans while swallowing errors into defaults,
 * test strings for blankness or email form, and read a stream into one string.
 */
package com.yc.mob.hlhx.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class CommonUtils {

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own formatter through
	 * ThreadLocal rather than sharing one.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormat();
		};

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormat();
		};

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
	 */
	public static Date parseDateTime(String text) {
		Date date = null;
		try {
			date = DATE_TIME_FORMAT.get().parse(text);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * Compares only the yyyy-MM-dd rendering of both dates in the default time zone, so any time
	 * on the current day matches; unparseable text gives false.
	 */
	public static boolean isToday(String text) {
		Date date = CommonUtils.parseDateTime(text);
		Date today = new Date();
		boolean result = false;

		if (date != null) {
			String t = DATE_FORMAT.get().format(today);
			String d = DATE_FORMAT.get().format(date);
			result = t.equals(d);
		}

		return result;
	}

	/**
	 * Formats today as yyyy-MM-dd and drops the dashes, yielding an eight-digit yyyyMMdd number
	 * that orders like the calendar.
	 */
	public static long getTodayAsLong() {
		Calendar calendar = Calendar.getInstance();
		long date = Long.parseLong(DATE_FORMAT.get().format(calendar.getTime()).replace("-", ""));
		return date;
	}

	/**
	 * Only space, tab, carriage return and line feed count as blank; any other character, even a
	 * non-breaking space, makes the text non-blank.
	 */
	public static boolean isBlank(CharSequence s) {
		if (s == null) {
			return true;
		} else {
			if ("".equals(s)) {
				return true;
			} else {
				for (int i = 0; i < s.length(); ++i) {
					char c = s.charAt(i);
					if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
						return false;
					}
				}
				return true;
			}
		}
	}

	public static boolean isEmail(String email) {
		if (email == null || email.trim().length() == 0) {
			return false;
		}
		return EMAIL_PATTERN.matcher(email).matches();
	}

	public static int parseIntOrDefault(String text, int def) {
		int result = def;

		try {
			if (text != null) {
				result = Integer.parseInt(text);
			}
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * Goes through toString, so an Integer 7 or the string "7" both give 7, while "7.5" or null
	 * give 0.
	 */
	public static int toInt(Object obj) {
		int result = 0;
		if (obj != null) {
			result = CommonUtils.parseIntOrDefault(obj.toString(), 0);
		}
		return result;
	}

	/**
	 * A null or malformed text yields 0; the float and double parsers below follow the same
	 * swallow-to-default rule.
	 */
	public static long parseLong(String text) {
		long result = 0l;

		try {
			result = Long.parseLong(text);
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * True only for "true" in any letter case; null and anything else give false.
	 */
	public static boolean parseBoolean(String text) {
		boolean result = false;

		try {
			result = Boolean.parseBoolean(text);
		} catch (Exception ex) {

		}
		return result;
	}

	public static float parseFloat(String text) {
		float result = 0f;
		try {
			result = Float.parseFloat(text);
		} catch (Exception ex) {

		}
		return result;
	}

	public static Double parseDouble(String text) {
		Double result = 0d;

		try {
			result = Double.parseDouble(text);
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * Lines are appended without their separators, so "a\nb" reads as "ab"; bytes are decoded with
	 * the platform default charset, and the stream is closed before returning.
	 */
	public static String readStream(InputStream in) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader inputStreamReader = new InputStreamReader(in);
		BufferedReader reader = new BufferedReader(inputStreamReader);
		try {
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
					inputStreamReader.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}

		return sb.toString();
	}
}
