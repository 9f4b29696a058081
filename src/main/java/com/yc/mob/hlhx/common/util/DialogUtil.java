/*
 * Builds AlertDialogs. The public creators set a title with a message or a custom view, then hand
 * off to buildDialog, which puts the button arrays into the negative, neutral and positive slots
 * and makes the dialog modal. The confirm variants add a single dismiss button. The creators
 * return the dialog unshown for the caller to show(); showBadServiceDialog shows its own dialog at
 * once.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.yc.mob.hlhx.R;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * Back is swallowed and outside touches are ignored, so only the buttons close the dialog. One
     * button is positive; two are negative then positive; three are negative, neutral, positive.
     * Arrays of different length, or of more than three entries, give no buttons.
     */
    public static Dialog createButtonDialog(Context context, String title, String message,
                                            String[] buttons, DialogInterface.OnClickListener[] clickListeners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        // Button labels and listeners are matched by index, so both arrays must be in the same
        // order.
        return buildDialog(builder, buttons, clickListeners);
    }

    /**
     * The custom view takes the place of the message.
     */
    public static Dialog createCustomViewDialog(Activity activity, String title, View view,
                                                String[] buttons, DialogInterface.OnClickListener[] clickListeners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setView(view);
        return buildDialog(builder, buttons, clickListeners);
    }

    /**
     * One "确定" button that closes the dialog.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message) {
        // Returned unshown; the caller must call show().
        return createButtonDialog(context, title, message, new String[]{"确定"},
                new DialogInterface.OnClickListener[]{dismissListener()});
    }

    public static Dialog createCustomConfirmDialog(Activity activity, String title, View view) {
        return createCustomViewDialog(activity, title, view, new String[]{"确定"},
                new DialogInterface.OnClickListener[]{dismissListener()});
    }

    /**
     * Offers to dial the service phone number, for a complaint about the service.
     */
    public static void showBadServiceDialog(final Activity activity) {
        // The same string fills the message and builds the tel: URI, so the number shown is the
        // number dialled.
        final String phone = activity.getResources().getString(R.string.commonsys_phone_no);
        createButtonDialog(activity, "联系客服", phone, new String[]{"取消", "拨打"},
                new DialogInterface.OnClickListener[]{dismissListener(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the dialer opens, so it is gone when the
                        // user returns.
                        dismiss(dialog);
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }}).show();
    }

    public static void dismiss(DialogInterface dialog) {
        // Null-tolerant, so listeners may pass whatever dialog they receive.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A new listener on each call that only closes the dialog it was clicked in.
     */
    private static DialogInterface.OnClickListener dismissListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss(dialog);
            }
        };
    }

    private static Dialog buildDialog(AlertDialog.Builder builder, String[] buttons,
                                      DialogInterface.OnClickListener[] clickListeners) {
        if (buttons.length == clickListeners.length) {
            // The slot, not the array index, decides where a button sits on screen; the platform
            // sets that placement.
            switch (buttons.length) {
                case 1:
                    builder.setPositiveButton(buttons[0], clickListeners[0]);
                    break;
                case 2:
                    builder.setNegativeButton(buttons[0], clickListeners[0]);
                    builder.setPositiveButton(buttons[1], clickListeners[1]);
                    break;
                case 3:
                    builder.setNegativeButton(buttons[0], clickListeners[0]);
                    builder.setNeutralButton(buttons[1], clickListeners[1]);
                    builder.setPositiveButton(buttons[2], clickListeners[2]);
                    break;
                default:
                    break;
            }
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true marks the key handled, so the default back-to-cancel never runs.
                // Every other key returns false and keeps its normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Dialog dialog = builder.create();
        // Set on the built dialog, after create().
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
