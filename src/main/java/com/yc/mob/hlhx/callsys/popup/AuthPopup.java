/*
 * Shows a full-screen popup with the authorization info layout over a dimmed background; pressing
 * the confirm button or touching anywhere on the root view closes it.
 */
package com.yc.mob.hlhx.callsys.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;

public class AuthPopup extends PopupWindow {
    Button confirmButton;

    public AuthPopup(Context context){
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.kw_callsys_authrize_info, null);
        confirmButton = (Button)rootView.findViewById(R.id.callsys_auth_ok);

        this.setContentView(rootView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_anim);
        // This is an ARGB color: alpha 0xb0 (176 of 255) over black, so the screen beneath stays
        // faintly visible.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthPopup.this.dismiss();
            }
        });

        rootView.findViewById(R.id.whole).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AuthPopup.this.dismiss();
                // Returning true consumes every touch on the root view, so a single tap outside
                // the button closes the popup and goes no further.
                return true;
            }
        });
    }
}
