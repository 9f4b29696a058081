/*
 * Runs one payment: pay builds an order string from its arguments, sends it from a new background
 * thread to the blocking pay call, and posts the result back on the activity's UI thread. The
 * listener in place when pay is called is the one told, so setListener must come first; a later
 * setListener does not change a running payment, and with none set the result is dropped.
 */
package com.yc.mob.hlhx.minesys.util;

import android.app.Activity;

import standin.payment.AlipayStandIn;

/**
 * 支付宝支付：订单交给支付宝，结果在主线程交给 PayListener
 */
public class TradeHelper {

    private static final String RESULT_SUCCESS = "resultStatus={9000}";

    private static TradeHelper instance;

    private PayListener listener;

    public static synchronized TradeHelper getInstance() {
        if (instance == null) {
            instance = new TradeHelper();
        }
        return instance;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(final Activity activity, String payType, String amount, String notifyUrl, String subject, String body) {
        final PayListener payListener = listener;
        final String orderInfo = "subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + amount
                + "\"&notify_url=\"" + notifyUrl + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = AlipayStandIn.pay(orderInfo);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (payListener == null) {
                            return;
                        }
                        // Success only when the result starts with RESULT_SUCCESS; any other
                        // result reports failure.
                        if (result.startsWith(RESULT_SUCCESS)) {
                            payListener.onPaySuccess();
                        } else {
                            payListener.onPayFailure();
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayListener {
        void onPaySuccess();

        void onPayFailure();
    }
}
