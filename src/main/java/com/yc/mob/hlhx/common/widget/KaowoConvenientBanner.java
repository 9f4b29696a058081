/*
 * Keeps an ancestor SwipeRefreshLayout from taking over horizontal banner swipes.
 * dispatchTouchEvent disables refresh on finger down and re-enables it on up or cancel. It also
 * re-enables refresh mid-gesture once the finger has moved down with little sideways travel. Every
 * event still goes on to the banner unchanged.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 覆写ConvenientBanner实现左右滑动的事件拦截
 */
public class KaowoConvenientBanner extends ConvenientBanner {
    /**
     * Touch-down coordinates that MOVE deltas are measured from; reset to 0 when the gesture ends.
     */
    float downX = 0, downY = 0;

    public KaowoConvenientBanner(Context context) {
        super(context);
    }

    public KaowoConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SwipeRefreshLayout must be exactly the fourth ancestor of the banner, or this cast
        // fails.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)getParent().getParent().getParent().getParent();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeRefreshLayout.setEnabled(false);
                downY = ev.getY();
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swipeRefreshLayout.setEnabled(true);
                downX = 0;
                downY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float de = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Example: down at (100, 50), move to (105, 80) gives de = 30 > 0 and |dx| = 5 ≤
                // 10, so a downward pull hands the gesture back to refresh; a move to (130, 80)
                // keeps refresh disabled.
                if (de > 0 && Math.abs(dx) <= 10)
                    swipeRefreshLayout.setEnabled(true);
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
