/*
 * Alerts the user with vibration plus a system sound and stops both on demand. startVibrate
 * fetches the Vibrator from the stored context, then calls playRingtone, which keeps one
 * MediaPlayer across calls. stop cancels the vibration, releases the player and nulls both fields,
 * so a second stop or release does nothing. start() rings once with type -1, while start(Context,
 * int) first swaps in the given context.
 */
package com.yc.mob.hlhx.callsys.alert;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import java.io.IOException;

public class AlertPlayer {
	private Vibrator vibrator;
	private MediaPlayer mediaPlayer = null;
	private Context context;



	public AlertPlayer(Activity activity) {
        context = activity;
    }

	public void start()
	{
		try
		{
			startVibrate(-1);

			// Ends vibration and sound 1000 ms after they start. Callers run on socket threads that
			// have no looping Looper, so the stop is posted to the main one.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
				public void run() {
					stop();
				}
			}, 1000);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Rings until stop() or release(): type is passed to startVibrate, so 0 repeats the pattern
	 * and plays the ringtone.
	 */
	public void start(Context context, int type) {
		this.context = context;
		startVibrate(type);
	}

	public void release() {
		stop();
	}

	public void startVibrate(int type) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Any other type is the repeat index into the pattern, which alternates off and on times
		// in ms: wait 1000, buzz 10, pause 100, buzz 1000.
		if (type != -1) {
			long[] pattern = { 1000, 10, 100, 1000 };
			vibrator.vibrate(pattern, type);
		} else {
			vibrator.vibrate(1000);
		}

		playRingtone(context, type);

	}

	public void stop()
	{

		try
		{
			if(vibrator != null)
			{
				vibrator.cancel();

				vibrator = null;
			}
			if(mediaPlayer != null)
			{
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	public void playRingtone(Context context, int type) {
		Uri notification = null;
		// -1 picks the default notification sound, and any other type picks the default ringtone.
		if (type != -1) {
			notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		} else {
			notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}
		// A kept player is reset first, because setDataSource is only valid in the idle state.
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		else
			mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(context, notification);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
