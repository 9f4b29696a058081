/*
 * A ViewPager whose swipe paging can be switched off with setEnableScroll; while disabled, both
 * touch hooks return false, so the pager neither intercepts nor consumes touches and they stay
 * with its children.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableScrollViewPager extends ViewPager
{
    private boolean enableScroll = true;

    public EnableScrollViewPager(Context context) {
        super(context);
    }

    public EnableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when paging is disabled the ViewPager code never sees the
        // event and starts no drag from it.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }


}
