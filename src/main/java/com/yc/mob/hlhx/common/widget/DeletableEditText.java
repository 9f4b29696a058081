/*
 * Shows a clear icon in the right compound-drawable slot only while the field is focused and has
 * text, and clears the text when a finger lifts over that icon. Text edits, focus changes and a
 * new icon each end in updateDeleteImg, which works out the slot again. onTouchEvent first checks
 * that the icon is really showing before it treats a tap as a clear.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class DeletableEditText extends EditText {

    /**
     * Read by both updateDeleteImg and onTouchEvent; the touch test compares this object by
     * identity with whatever sits in the right slot.
     */
    private Drawable deleteImg;

    public DeletableEditText(Context context) {
        super(context);
        init();
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs from every constructor after super, so the default icon is sized from the text size
        // already taken from attributes.
        setImgEnable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteImg();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteImg();
    }

    /**
     * Sets the clear icon; null removes it, so the text can no longer be cleared with a tap.
     */
    public void setImgEnable(Drawable img) {
        deleteImg = img;
        if (deleteImg != null) {
            // Drawables passed to setCompoundDrawables need explicit bounds; at 20px text the icon
            // is 24×24.
            int size = (int) (getTextSize() * 1.2f);
            deleteImg.setBounds(0, 0, size, size);
        }
        updateDeleteImg();
    }

    private void updateDeleteImg() {
        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot (index 2) is replaced.
        Drawable[] drawables = getCompoundDrawables();
        boolean show = deleteImg != null && isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteImg : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is an icon-wide strip inside the right padding; width 300, padding 10 and
        // icon 24 give x > 266. Only ACTION_UP clears, and the emptied text then hides the icon
        // through afterTextChanged.
        if (deleteImg != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] == deleteImg
                && event.getX() > getWidth() - getPaddingRight() - deleteImg.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
