/*
 * Money arithmetic on decimal strings through BigDecimal, giving plain text without exponents. A
 * null argument or non-numeric text throws from the BigDecimal constructor.
 */
package com.yc.mob.hlhx.common.util;

import java.math.BigDecimal;

/**
 * 金额计算：以字符串传入传出，用BigDecimal精确计算
 */
public class DecimalMath {

    public static String add(String a, String b) {
        // No rescaling: "1.50" plus "2" gives "3.50".
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    /**
     * For example, "30" minus "50" gives "-20".
     */
    public static String subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        // Scales add up: "1.5" times "2.25" gives "3.375".
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    /**
     * Two decimals, rounded half up. For example, "3.005" gives "3.01".
     */
    public static String formatMoney(String value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
