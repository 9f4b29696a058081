/*
 * A static block reads the public fields ee_1 to ee_35 by reflection and maps each emoji text to
 * the drawable of the same name. addSmiles uses this map to replace each occurrence of those texts
 * in a Spannable with an ImageSpan. getSmiledText wraps any CharSequence and runs it through
 * addSmiles. containsKey tests whether a string is one of the emoji texts.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字与表情图片的对应。ChatActivity 通过反射按字段名 ee_1 … ee_35 读取表情文字，
 * 图片为同名的 drawable（按名字查找）。
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";
    public static final String ee_9 = "[:$]";
    public static final String ee_10 = "[:(]";
    public static final String ee_11 = "[:'(]";
    public static final String ee_12 = "[:|]";
    public static final String ee_13 = "[(a)]";
    public static final String ee_14 = "[8o|]";
    public static final String ee_15 = "[8-|]";
    public static final String ee_16 = "[+o(]";
    public static final String ee_17 = "[<o)]";
    public static final String ee_18 = "[|-)]";
    public static final String ee_19 = "[*-)]";
    public static final String ee_20 = "[:-#]";
    public static final String ee_21 = "[:-*]";
    public static final String ee_22 = "[^o)]";
    public static final String ee_23 = "[8-)]";
    public static final String ee_24 = "[(|)]";
    public static final String ee_25 = "[(u)]";
    public static final String ee_26 = "[(S)]";
    public static final String ee_27 = "[(*)]";
    public static final String ee_28 = "[(#)]";
    public static final String ee_29 = "[(R)]";
    public static final String ee_30 = "[({)]";
    public static final String ee_31 = "[(})]";
    public static final String ee_32 = "[(k)]";
    public static final String ee_33 = "[(F)]";
    public static final String ee_34 = "[(W)]";
    public static final String ee_35 = "[(D)]";

    /**
     * Must equal the highest ee_ field number; fields above it are never mapped, and a missing
     * field is logged and skipped.
     */
    private static final int COUNT = 35;

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Emoji text to drawable name, e.g. ee_1 to "ee_1".
     */
    private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

    static {
        // Insertion follows i, so the LinkedHashMap makes addSmiles try ee_1 first and ee_35 last.
        for (int i = 1; i <= COUNT; i++) {
            try {
                // get(null) works because the fields are static.
                emoticons.put((String) SmileUtils.class.getField("ee_" + i).get(null), "ee_" + i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces every emoji text in the spannable with its image. Returns true if any was added.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<String, String> entry : emoticons.entrySet()) {
            // A drawable missing from resources yields 0, and its emoji text stays plain text.
            int resId = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            // Pattern.quote matches the text literally, because the emoji texts contain regex
            // characters such as brackets, parentheses and asterisks.
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Image spans lying wholly inside the match are replaced. A span that reaches
                // outside it, such as an earlier emoji overlapping this text, blocks the new span.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    hasChanges = true;
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
                    spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        // The boolean result is ignored; the spannable is returned whether or not any emoji was
        // found.
        addSmiles(context, spannable);
        return spannable;
    }

    public static boolean containsKey(String key) {
        // Matches the emoji text itself, not the ee_ field name.
        return emoticons.containsKey(key);
    }
}
