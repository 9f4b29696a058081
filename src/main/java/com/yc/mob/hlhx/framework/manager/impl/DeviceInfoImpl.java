/*
 * Singleton that records screen width, height and density when first created and plays alerts on
 * request. startAlert starts vibration and, unless repeat is -1, a looping default ringtone.
 * stopAlert cancels both and drops the vibrator and player, so the next alert starts fresh. Screen
 * values are never refreshed and keep the first context's metrics. That first context is also kept
 * for the alert methods.
 */
package com.yc.mob.hlhx.framework.manager.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.framework.manager.DeviceInfo;

import java.io.IOException;

/**
 * 设备信息
 */
public class DeviceInfoImpl extends DeviceInfo {

    private static DeviceInfo instance;

    private int screenWidth;

    private int screenHeight;

    private float density;

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    private Context context;
    public static DeviceInfo getInstance (Context context) {
        if (instance == null) {
            instance = new DeviceInfoImpl(context);
        }
        return instance;
    }

    private DeviceInfoImpl (Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.context = context;
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.density = dm.density;
    }

    @Override
    public int getWidth () {
        return this.screenWidth;
    }

    @Override
    public int getHeight () {
        return this.screenHeight;
    }

    @Override
    public int dpToPx (float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 1.5 gives 15.5, which truncates to 15, and 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 开启闹铃
     * @param repeat 震动模式的重复下标，-1 时只震动一次且不响铃
     */
    @Override
    public void startAlert(int repeat) {

        vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
        if(repeat != -1){
            // Pattern values are milliseconds that alternate between off and on, starting with a
            // 1000 ms wait; repeat is the pattern index to loop back to.
            vibrator.vibrate(new long[]{1000, 10, 100, 1000},repeat);

            Logger.debug("ee", "正在响铃");
            // The default ringtone loops until stopAlert releases the player.
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (mediaPlayer==null){
                mediaPlayer = new MediaPlayer();

            }
            try {
                mediaPlayer.setDataSource(context, alert);
                mediaPlayer.setLooping(true);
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
        }else{
            // With repeat -1 the pattern plays once and no sound starts.
            vibrator.vibrate(new long[]{1000, 10, 100, 1000},repeat);
        }


    }


    /**
     * 停止铃声
     */
    @Override
    public void stopAlert() {
        try{
        /**
         * 停止震动
         */
        if(vibrator != null){
            vibrator.cancel();
            vibrator = null;
        }

        /**
         * 停止铃声
         */
        if ( mediaPlayer!=null){
            // Releasing frees the player, and nulling it makes the next startAlert create a new
            // one.
            mediaPlayer.release();
            mediaPlayer=null;

        }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetworkConnected (Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when either the service or an active network is missing; otherwise returns
        // the active network's connected state.
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {

                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
