/*
 * Builds a full-screen popup with a dimmed background and a white column of option buttons at the
 * bottom, one per label plus a final cancel. Each option click runs the caller's listener and then
 * dismisses. Cancel and a tap above the column only dismiss.
 */
package com.yc.mob.hlhx.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;

/**
 * 底部选择弹窗：每个选项一个按钮，最下面是取消；点选项先执行它的监听再关闭弹窗
 */
public class SelectPopupWindow extends PopupWindow {

    /**
     * Kept as a field so that addButton can append to it and the touch listener can read its top
     * edge.
     */
    private LinearLayout optionLayout;

    public SelectPopupWindow(Activity activity, final View.OnClickListener[] listeners, String[] labels) {
        super(activity);
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Gravity.BOTTOM pushes the options column to the bottom of the full-height content view.
        contentView.setGravity(Gravity.BOTTOM);

        optionLayout = new LinearLayout(activity);
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        optionLayout.setBackgroundColor(Color.WHITE);
        contentView.addView(optionLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Pairs labels and listeners by index and stops at the shorter array; 3 labels and 2
        // listeners give two options plus cancel.
        for (int i = 0; i < labels.length && i < listeners.length; i++) {
            // Copied into a final local so that the anonymous click listener captures this
            // iteration's listener.
            final View.OnClickListener listener = listeners[i];
            addButton(activity, labels[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    // The caller's listener runs first, while the popup is still showing.
                    dismiss();
                }
            });
        }
        addButton(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height lets the translucent background cover everything above the options.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events such as back instead of the activity.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // A touch above the options closes the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // optionLayout.getTop() and event.getY() are both in contentView coordinates, so a
                // smaller Y is the dimmed area. Returning true consumes touches that reach the
                // content view, while button touches are handled by the buttons themselves.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < optionLayout.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }

    private void addButton(Activity activity, String label, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        optionLayout.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
