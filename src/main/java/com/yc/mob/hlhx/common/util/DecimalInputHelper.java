/*
 * Two independent helpers for money fields: one limits keys to digits and a point, and the other
 * trims the text to two decimals after each change.
 */
package com.yc.mob.hlhx.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 金额输入：只能输入数字和小数点，小数最多两位
 */
public class DecimalInputHelper {

    private static final int DECIMAL_DIGITS = 2;

    public void setDecimalKeyListener(EditText editText) {
        // false, true: no sign key, decimal point allowed.
        editText.setKeyListener(DigitsKeyListener.getInstance(false, true));
    }

    /**
     * Text past the second decimal is cut off, and a leading "." becomes "0.".
     */
    public void addDecimalLimitWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dot = text.indexOf('.');
                // The insert changes the text and runs afterTextChanged again. On that pass the
                // dot is at 1, so only the decimals check can still act.
                if (dot == 0) {
                    s.insert(0, "0");
                } else if (dot > 0 && text.length() - dot - 1 > DECIMAL_DIGITS) {
                    // "12.345" has its dot at 2 and three decimals, so deleting from 5 to 6 leaves
                    // "12.34".
                    s.delete(dot + DECIMAL_DIGITS + 1, text.length());
                }
            }
        });
    }
}
