/*
 * Shows toasts with a custom view: vertically centered, padded, white text on a drawable
 * background, instead of the default look. Each call is posted to a Handler on the main looper, so
 * showShort and showLong may be called from any thread, and the toast is built and shown there
 * later.
 */
package com.yc.mob.hlhx.common.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JApplication;

public class ToastHelper {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static void showToast(final String message, final int duration){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The application context is used for both the toast and its view, so callers
                // never pass a context.
                Toast toast = Toast.makeText(JApplication.getInstance().getApplicationContext(), message, duration);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                TextView tv = new TextView(JApplication.getInstance().getApplicationContext());

                int padding = JApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.toast_padding);
                tv.setPadding(padding, padding, padding, padding);
                tv.setBackgroundResource(R.drawable.x_toast_back);
                tv.setText(message);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.WHITE);

                // The plain TextView replaces the toast's own layout, so its drawable background
                // and padding alone set the look.
                toast.setView(tv);
                toast.show();
            }
        });
    }
    /**
     * 显示Toast(短)
     */
    public static void showShort(String message)
    {
        showToast(message,Toast.LENGTH_SHORT);
    }
    /**
     * 显示Toast(长)
     */
    public static void showLong(String message)
    {
        showToast(message,Toast.LENGTH_LONG);
    }
}
