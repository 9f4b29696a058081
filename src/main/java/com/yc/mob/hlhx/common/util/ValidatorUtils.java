/*
 * Each check rejects blank input, then tests for digits only, a length of at most 16, or 6 to 16
 * letters, digits and underscores.
 */
package com.yc.mob.hlhx.common.util;

public class ValidatorUtils {
	public static boolean isNumeric(String data) {
		return !CommonUtils.isBlank(data) && data.matches("\\d*");
	}
	
	public static boolean isLengthWithin16(String data) {
		return !CommonUtils.isBlank(data) && data.length() <=16;
	}
	
	public static boolean isValidUsername(String userName) {
		return !CommonUtils.isBlank(userName) && userName.matches("[A-Za-z0-9_]{6,16}");
	}
}
