/*
 * Lays out children left to right on one row and hides those that no longer fit. onMeasure adds up
 * the widths of the children that fit in the available width and takes the tallest as the row
 * height. onLayout walks them again in the same order and places each one after the last; the
 * first child that overflows, and every visible child after it, gets a zero rect. Both passes rely
 * on every child having MarginLayoutParams.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单行流式布局：子视图从左到右排成一行，放不下的子视图不显示
 */
public class SingleLineFlowLayout extends ViewGroup {

    public SingleLineFlowLayout(Context context) {
        super(context);
    }

    public SingleLineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the horizontal padding; not used when the width mode is
        // UNSPECIFIED.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No used width is passed, so each child is measured against the full parent spec, not
            // the space still left.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The first child that would overflow ends measuring, so narrower children after it
            // are not counted; maxWidth 200 with children 120, 100 and 50 measures only 120.
            if (!unbounded && lineWidth + childWidth > maxWidth) {
                break;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // resolveSize caps the summed size at an AT_MOST limit and takes the spec size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(lineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, because children are placed relative to it.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        // Once set, every later visible child is hidden too, in line with the break in onMeasure.
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin;
            // A child fits while its left edge plus measured width stays within the right padding
            // edge.
            if (full || left + child.getMeasuredWidth() > right) {
                // No room left on the line: the child is laid out empty, so it doesn't show.
                full = true;
                child.layout(0, 0, 0, 0);
                continue;
            }
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The next child starts after this one's right margin.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // These overrides give every child MarginLayoutParams, so the casts in onMeasure and
        // onLayout hold; checkLayoutParams rejects other types, so they are converted through
        // generateLayoutParams(LayoutParams).
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
