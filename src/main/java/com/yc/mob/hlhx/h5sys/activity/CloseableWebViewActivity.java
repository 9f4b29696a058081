package com.yc.mob.hlhx.h5sys.activity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * WebViewActivity that closes itself when a CloseEvent asks it to (posted e.g. after a payment
 * started from the page).
 */
public class CloseableWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any posted CloseEvent whose shouldClose() is true closes this screen.
     */
    public void onEvent(CloseEvent event) {
        if (event.shouldClose()) {
            this.finish();
        }
    }

    public static interface CloseEvent {
        boolean shouldClose();
    }
}
