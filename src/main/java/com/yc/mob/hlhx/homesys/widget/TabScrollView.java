/*
 * A HorizontalScrollView that creates an empty string list at construction and records its
 * measured width and height whenever it is measured. The measured flag becomes true after the
 * first measure pass, and each pass invalidates the view so it is redrawn with the new size. Both
 * shorter constructors delegate to the three-argument one, so the list is always created.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class TabScrollView extends HorizontalScrollView {
    List<String> items;
    private int measuredHeight;
    private int measuredWidth;
    private boolean measured;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        measured = true;
        // Redraw is requested after every measure pass, even when the size did not change.
        invalidate();
    }


    private void initItems() {
        items = new ArrayList<String>();
    }

    public TabScrollView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems();
    }

    public TabScrollView(Context context) {
        this(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
