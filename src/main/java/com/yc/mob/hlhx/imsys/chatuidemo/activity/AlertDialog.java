/*
 * Shows a platform dialog over this activity with the message from the "msg" extra. OK sets
 * RESULT_OK and finishes. Cancelling the dialog, or the optional cancel button, finishes without
 * setting a result, so the caller gets the default RESULT_CANCELED.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 确认对话框界面：显示 "msg"，确定时返回 RESULT_OK；"cancel" 为 true 时带取消按钮
 */
public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("msg"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
        // The negative button is added only when the caller passes "cancel" as true; by default
        // the dialog shows OK alone.
        if (getIntent().getBooleanExtra("cancel", false)) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        builder.show();
    }
}
