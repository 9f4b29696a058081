/*
 * Sends every delete-key press to an optional listener before normal handling, both hardware key
 * events and soft keyboards that delete through the input connection. The input-connection wrapper
 * turns a one-character backward delete into a DEL down/up pair, which then reaches
 * dispatchKeyEvent like a hardware key.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 能察觉退格键的输入框：软键盘和硬键盘的退格都先交给OnDeleteKeyListener
 */
public class DeleteDectableEditText extends EditText {

    public interface OnDeleteKeyListener {
        /**
         * Returns true to consume the key.
         */
        boolean onDeleteKey(View v, int keyCode, KeyEvent event);
    }

    /**
     * Null means no listener, and delete keys then act as in a plain EditText.
     */
    private OnDeleteKeyListener deleteKeyListener;

    public DeleteDectableEditText(Context context) {
        super(context);
    }

    public DeleteDectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDectableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeleteKeyListener(OnDeleteKeyListener listener) {
        this.deleteKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the down and the up event reach the listener;
        // returning true consumes just that one event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && deleteKeyListener != null
                && deleteKeyListener.onDeleteKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Soft keyboards often delete through the input connection instead of sending a key; a
     * one-character delete is turned back into the delete key here.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The true argument makes the wrapper mutable; every other call goes to the EditText's own
        // connection.
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only the exact (1, 0) case is converted; longer or forward deletes pass through
                // without the listener seeing them.
                if (beforeLength == 1 && afterLength == 0) {
                    // The up event is sent only if sending the down event succeeded.
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
