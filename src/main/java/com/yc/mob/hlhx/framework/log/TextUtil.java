package com.yc.mob.hlhx.framework.log;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * Null or "" is empty; whitespace counts as content.
     */
    public static boolean isEmpty (String text) {
        return text == null || text.length() == 0;
    }
}
