/*
 * Shows and hides one indeterminate progress dialog for an activity, and runs every change on the
 * UI thread. Each show first queues a dismiss of the current dialog, so only the newest dialog
 * stays referenced. The dialog field is read and written only inside runnables that run on the UI
 * thread.
 */
package com.yc.mob.hlhx.framework.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class LoadingDialog {
	private Activity activity;
	private ProgressDialog dialog;

	public LoadingDialog(Activity act) {
		activity = act;
	}

	/**
	 * 可取消地显示
	 * @param message
	 */
	public void show(final String message) {
		showWithListener(message, true, null);
	}

	/**
	 * 显示一个可以取消（禁止取消）的对话框
	 * @param message
	 * @param cancelable
	 */
	public void showCancelable(final String message, final boolean cancelable) {
		showWithListener(message, cancelable, null);
	}

	/**
	 * 显示对话框
	 * 
	 * @param message
	 *                对话框显示提示信息
	 * @param cancelable
	 *                true 可以按back关闭, false不可以按back关闭
	 * @param listener
	 *                回调函数
	 */
	public void showWithListener(final String message, final boolean cancelable,
			final DialogInterface.OnCancelListener listener) {
		// This is queued before the show runnable. runOnUiThread runs at once on the UI thread and
		// posts in order from other threads, so either way the old dialog closes before the new
		// one opens.
		dismiss();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity != null && !activity.isFinishing()) {
					dialog = ProgressDialog
							.show(activity, "", message, true, cancelable, listener);
				}
			}
		});

	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}
}
