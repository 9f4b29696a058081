/*
 * Allows pull-to-refresh only once the content top has reached the top view height; the caller
 * feeds both values through the setters, and canChildScrollUp reports true below that point.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class KaowoSwipeRefreshLayout extends SwipeRefreshLayout {
    private int topviewHeight = 0;
    private int actionbarHeight = 0;
    private int contentTop = 0;

    public KaowoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public KaowoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentTop(int offset) {
        contentTop = offset;
    }

    public void setTopviewHeight(int offset) {
        topviewHeight = offset;
    }

    public void setActionbarHeight(int offset) {
        actionbarHeight = offset;
    }

    @Override
    public boolean canChildScrollUp() {
        // Example: topviewHeight 400 with contentTop 250 returns true and suppresses refresh,
        // while contentTop 400 returns false; with both left at 0, refresh is always allowed.
        if (contentTop < topviewHeight) {
            return true;
        }

        return false;
    }
}
