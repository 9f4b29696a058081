/*
 * Wraps an Android CountDownTimer that ticks once a second, records the milliseconds left on each
 * tick and calls an optional listener when time runs out. The timer lives in a static field, so
 * each create replaces it, and start and cancelTimer act on the timer from the latest create.
 */
package com.yc.mob.hlhx.common.util;

import android.os.CountDownTimer;

public class CountDownHelper {

    private static CountDownTimer timer;
    private long remainingMillis;
    private OnFinishListener finishListener;

    private CountDownHelper(long second) {
        // Seconds are converted to milliseconds; remainingMillis stays 0 until the first tick.
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if(finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
    }

    /**
     * 创建CountDownHelper
     */
    public static CountDownHelper create(long second) {
        return new CountDownHelper(second);
    }

    /**
     * 取消计时
     */
    public static void cancelTimer(){
        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * 设置完成监听
     */
    public CountDownHelper setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        timer.start();
    }

    /**
     * 获取剩余毫秒数
     */
    public long getRemainingMillis() {
        return remainingMillis;
    }
    public interface OnFinishListener{
        void onFinish();
    }
}
