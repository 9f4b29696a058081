package com.yc.mob.hlhx.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormatter {

    private DecimalFormat oneDecimal = new DecimalFormat("0.0");
    private DecimalFormat twoDecimal = new DecimalFormat("0.00");

    /**
     * For example, 4 gives "4.0".
     */
    public String formatOneDecimal(double value) {
        return oneDecimal.format(value);
    }

    /**
     * For example, 12.5f gives "12.50".
     */
    public String formatTwoDecimal(double value) {
        return twoDecimal.format(value);
    }

    /**
     * Adds exactly, then keeps two decimals. For example, 12.5 and 3 give "15.50".
     */
    public static String sumAsString(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
