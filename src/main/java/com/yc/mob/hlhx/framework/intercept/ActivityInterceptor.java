/*
 * Decides about starting an activity from a context and an intent. isInterceptEnabled reports
 * whether an interceptor applies, and intercept returns true when it has taken over the start.
 * NoOpActivityInterceptor returns false from both methods.
 */
package com.yc.mob.hlhx.framework.intercept;

import android.content.Context;
import android.content.Intent;

/**
 * Activity拦截器
 */
public interface ActivityInterceptor {

    boolean isInterceptEnabled();

    boolean intercept(Context context, Intent intent);

    class NoOpActivityInterceptor implements ActivityInterceptor {
        @Override
        public boolean isInterceptEnabled () {
            return false;
        }

        @Override
        public boolean intercept (Context context, Intent intent) {
            return false;
        }
    }
}
