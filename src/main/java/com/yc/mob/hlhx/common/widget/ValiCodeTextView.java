/*
 * Counts down 60 seconds with the view disabled and shows the seconds left each tick, then
 * restores the text and enabled state. startCountDown and cancelCountDown share timer and
 * originalText, and a new start first cancels any count already running.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：倒计时60秒期间不可点击并显示剩余秒数，结束或取消后恢复原文字
 */
public class ValiCodeTextView extends TextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    private CountDownTimer timer;
    private CharSequence originalText;

    public ValiCodeTextView(Context context) {
        super(context);
    }

    public ValiCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValiCodeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startCountDown() {
        // Cancelling before saving means originalText is the restored label, not a countdown
        // string.
        cancelCountDown();
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows 60 rather than 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void cancelCountDown() {
        // Does nothing when no count is running, so calling it while idle leaves the text alone.
        if (timer != null) {
            timer.cancel();
            reset();
        }
    }

    private void reset() {
        timer = null;
        setText(originalText);
        setEnabled(true);
    }
}
