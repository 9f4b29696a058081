/*
 * Posts a status-bar notification whose large icon is fetched by URL first. Each public show
 * method packs its arguments into a NotificationData and calls postNotification, which keeps the
 * data, intent and context in fields, asks ImageLoader for the icon from a new thread, and on
 * success or failure messages a main-looper handler. The handler then builds the notification from
 * those fields, falling back to the launcher icon, and issues it under the data's id with a back
 * stack rooted at MainActivity. Because the fields are shared, each build uses whatever the most
 * recent call stored.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.mainsys.MainActivity;

public class NotificationHelper {

	public class NotificationData {
		public String ticker;
		public String title;
		public String content;
		public String icon;
		public int notifId;
	}

	/**
	 * Static counter shared by all instances; each new helper takes the next value as its default
	 * id, starting at 1.
	 */
	private static int idCounter = 0;

	private Intent contentIntent;

	private Notification notification;

	private Bitmap largeIcon;

	private static long[] VIBRATE_PATTERN = new long[] { 100, 100 };

	private final int notifId = ++idCounter;

	/**
	 * Fixed at construction, so every notification from one helper shows the helper's creation
	 * time, not its posting time.
	 */
	private final long postTime = System.currentTimeMillis();

	private Context context;

	private NotificationData data;

	/**
	 * Arguments shift one place: ticker becomes the title, title becomes the text, and no ticker
	 * is set.
	 */
	public void showNotificationWithId(Context context, int notifId, String ticker, String title, Intent contentIntent) {
		showNotificationWithData(context, notifId, null, ticker, title, null, contentIntent);
	}

	public void showNotification(Context context, String ticker, String title, Intent contentIntent) {
		// Reuses this helper's own id, so repeated calls replace the same notification.
		showNotificationWithId(context, notifId, ticker, title, contentIntent);
	}

	public void showNotificationWithTicker(Context context, String ticker, String title, String content, Intent contentIntent) {
		showNotificationWithData(context, notifId, ticker, title, content, null, contentIntent);
	}

	public void showNotificationWithIcon(Context context, String ticker, String title, String content, String icon, Intent contentIntent) {
		showNotificationWithData(context, notifId, ticker, title, content, icon, contentIntent);
	}

	public void postNotification(Context context, final NotificationData notificationData, Intent contentIntent) {
		this.data = notificationData;
		this.contentIntent = contentIntent;
		this.context = context;

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Either callback stores the bitmap in the shared field before signalling the
				// handler with what 0.
				ImageLoader.getInstance().loadImage(notificationData.icon, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						largeIcon = loadedImage;
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						largeIcon = null;
						handler.sendEmptyMessage(0);
					}

				});
			}

		}).start();

	}

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					// A failed or null load falls back to the launcher icon.
					if (largeIcon == null) {
						largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
					}

					// Auto-cancel removes it when tapped; default sound and vibration are
					// requested alongside an explicit pattern of 100 ms delay, then 100 ms
					// vibration.
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(data.title).setContentText(data.content)
							.setAutoCancel(true).setLargeIcon(largeIcon).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setVibrate(VIBRATE_PATTERN)
							.setSmallIcon(getSmallIconRes()).setOngoing(false).setWhen(postTime);

					if (!CommonUtils.isBlank(data.ticker)) {
						builder.setTicker(data.ticker);
					}

					// Creates an artificial back stack for started Activity.
					// This ensures that navigating backward from the Activity
					// leads out of your app to the Home screen.
					TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
					// Adds the back stack for the Intent (but not the Intent
					// itself)
					stackBuilder.addParentStack(MainActivity.class);
					// Adds the Intent that starts the Activity to the top of
					// the stack
					stackBuilder.addNextIntent(contentIntent);
					// The request code is the notification id, so each notification keeps its own
					// extras; one shown again under the same id gets the newest.
					PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(data.notifId,
							PendingIntent.FLAG_UPDATE_CURRENT);
					builder.setContentIntent(resultPendingIntent);
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notification = builder.build();
					// Builds the notification and issues it.
					mNotificationManager.notify(data.notifId, notification);
					break;
				}
			}
		};
	};

	/**
	 * Only gathers fields; notifId decides both which earlier notification is replaced and the
	 * PendingIntent request code.
	 */
	public void showNotificationWithData(Context context, int notifId, String ticker, String title, String content, String icon, Intent contentIntent) {
		NotificationData notificationData = new NotificationData();
		notificationData.notifId = notifId;
		notificationData.ticker = ticker;
		notificationData.title = title;
		notificationData.content = content;
		notificationData.icon = icon;
		postNotification(context, notificationData, contentIntent);

	}

	/**
	 * Lollipop and newer get push_lollipop, older versions get push.
	 */
	public static int getSmallIconRes() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.push_lollipop : R.drawable.push;
	}
}
