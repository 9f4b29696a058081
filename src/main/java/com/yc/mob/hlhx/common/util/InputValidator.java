/*
 * Static checks on user input strings; each returns false when CommonUtils.isBlank reports the
 * input blank, and otherwise tests a length or a pattern.
 */
package com.yc.mob.hlhx.common.util;

/**
 * 输入验证器
 */
public class InputValidator {
    public static boolean isDigits(String input){
        if(CommonUtils.isBlank(input)) {
            return false;
        }
        return input.matches("\\d*") ;
    }

    public static boolean isWithinMaxLength(String input){
        if(CommonUtils.isBlank(input)) {
            return false;
        }
        int max_length = 16;
        return input.length() <= max_length;
    }

    public static boolean isValidUsername(String username){
        if(CommonUtils.isBlank(username)) {
            return false;
        }
        return username.matches("[A-Za-z0-9_]{6,16}");
    }

    public static boolean isValidIdCard(String idCardC){
        if(CommonUtils.isBlank(idCardC)) {
            return false;
        }
        // Accepts 15 or 18 characters: all digits except the last, which may be a digit or a
        // letter.
        return idCardC.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
    }
}
