/*
 * A text block that folds long content to four lines, with a toggle label under it. setContent and
 * setStateWithText store the text and state and clear the laid-out flag. The next onLayout then
 * checks the line count once: it hides the toggle for short or non-collapsible text, and otherwise
 * posts ExpandToggleTask to apply the state. A click on the toggle forces another layout pass and
 * tells BaseDynamicFrament's handler which key was toggled.
 */
package com.yc.mob.hlhx.momentsys.fragment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.momentsys.fragment.fragment.BaseDynamicFrament;

import java.util.Map;

public class CollapsibleTextView extends LinearLayout implements
        View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private static final int STATE_NONE = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int STATE_COLLAPSED = 3;

    private static int sUnsetValue = -1;

    private boolean mCollapsible = true;
    private TextView mContentTv;
    private TextView mOpTv;

    private String mShrinkUpText;
    private String mSpreadText;

    /**
     * Holds the action the next toggle applies, not what is shown: STATE_COLLAPSED leads to a
     * folded view, STATE_EXPANDED to a full one, and STATE_NONE to no change.
     */
    private int mState;
    /**
     * Set by the first onLayout after a content or state change, so later layout passes skip the
     * line-count check.
     */
    private boolean mLaidOut;
    private String mText;
    private Integer mKey;
    public Map<String, Integer> mValueMap = null;
    BaseDynamicFrament.BaseDynamicAdapter mAdapter = null;


    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The collapsible flag defaults to true.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView, defStyle, 0);
        mCollapsible = attributes.getBoolean(R.styleable.CollapsibleTextView_collapsible, true);
        attributes.recycle();
        initViews(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public Integer getKey() {
        return mKey;
    }

    public void setKey(Integer key) {
        mKey = key;
    }

    protected void initViews(Context context) {
        mShrinkUpText = context.getString(R.string.desc_shrinkup);
        mSpreadText = context.getString(R.string.desc_spread);
        View root = inflate(context, R.layout.kw_common_collapsible_textview, this);
        root.setPadding(0, -1, 0, 0);
        mContentTv = (TextView) root.findViewById(R.id.desc_tv);
        mOpTv = (TextView) root.findViewById(R.id.desc_op_tv);
        mOpTv.setOnClickListener(this);
    }

    public final void setContent(CharSequence text, TextView.BufferType type, boolean collapsible) {
        mContentTv.setText(text, type);
        mState = STATE_COLLAPSED;
        mLaidOut = false;
        mCollapsible = collapsible;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mLaidOut = false;
        requestLayout();

        Message msg = new Message();
        Bundle b = new Bundle();
        // mKey is unboxed here, so setKey must be called before the toggle is clicked.
        b.putInt("key", mKey);
        msg.setData(b);
        BaseDynamicFrament.collapseStateHandler.sendMessage(msg);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (CommonUtils.isBlank(mContentTv.getText()) || mLaidOut) {
            return;
        }
        mLaidOut = true;
        if (mCollapsible) {
            // Text of up to four lines gets no toggle; allowing five lines keeps it from being
            // cut.
            if (mContentTv.getLineCount() <= MAX_COLLAPSED_LINES) {
                mState = STATE_NONE;
                mOpTv.setVisibility(GONE);
                mContentTv.setMaxLines(MAX_COLLAPSED_LINES + 1);
            } else {
                // Posting defers the max-lines change until this layout pass has finished.
                post(new ExpandToggleTask());
            }
        } else {
            mOpTv.setVisibility(GONE);
            mContentTv.setMaxLines(Integer.MAX_VALUE);
        }
    }

    class ExpandToggleTask implements Runnable {

        @Override
        public void run() {
            // Example: after setContent with six lines, mState is STATE_COLLAPSED, so this shows
            // four lines with the spread label and sets STATE_EXPANDED. A click runs it again,
            // which shows all six lines with the shrink label and sets STATE_COLLAPSED.
            if (mState == STATE_COLLAPSED) {
                mContentTv.setMaxLines(MAX_COLLAPSED_LINES);
                mOpTv.setVisibility(VISIBLE);
                mOpTv.setText(mSpreadText);
                mState = STATE_EXPANDED;
            } else if (mState == STATE_EXPANDED) {
                mContentTv.setMaxLines(Integer.MAX_VALUE);
                mOpTv.setVisibility(VISIBLE);
                mOpTv.setText(mShrinkUpText);
                mState = STATE_COLLAPSED;
            }

            // The view's tag carries mState, so code that holds the view can read it.
            setTag(mState);
        }
    }

    /**
     * Unlike setContent, this keeps the caller's state, so the next layout shows the text folded
     * or in full as that state directs.
     */
    public void setStateWithText(int state, String text) {
        mContentTv.setText(text);
        mState = state;
        mLaidOut = false;
        requestLayout();
    }
}
