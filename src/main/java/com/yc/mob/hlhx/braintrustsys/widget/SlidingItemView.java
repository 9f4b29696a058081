package com.yc.mob.hlhx.braintrustsys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the menu (e.g. a delete button) laid out to the right of
 * its content. It holds one child (a horizontal layout: content, then menu); the menu width is
 * what that child is wider than this view.
 */
public class SlidingItemView extends HorizontalScrollView {

    public interface SlidingListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingItemView slidingItemView);
    }

    private SlidingListener slidingListener;

    public SlidingItemView(Context context) {
        this(context, null);
    }

    public SlidingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingListner(SlidingListener listener) {
        slidingListener = listener;
    }

    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (slidingListener != null) {
                    slidingListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens the menu when at least half of it is showing, otherwise closes it.
     */
    private void changeScrollx() {
        int menuWidth = getMenuWidth();
        if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
            smoothScrollTo(menuWidth, 0);
            if (slidingListener != null) {
                slidingListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
        }
    }

    public void close() {
        smoothScrollTo(0, 0);
    }
}
