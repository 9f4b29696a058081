/*
 * Singleton facade over SettingsManager for the notification, sound, vibration and speaker
 * switches. Each getter and setter forwards to SettingsManager.getInstance().
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import android.content.Context;

import com.yc.mob.hlhx.imsys.core.settings.SettingsManager;

public class PrefsHelper {

	public static final String SAVE_INFO_KEY="saveInfo";
	private static PrefsHelper instance=null;

	private PrefsHelper(){}

	/**
	 * SettingsManager is initialized only on the first call, with that caller's context. Later
	 * contexts are ignored. Since the constructor is private, this call always runs before any of
	 * the forwarding methods.
	 */
	public static synchronized PrefsHelper getInstance(Context context){
		if(instance==null){
			instance = new PrefsHelper();
			SettingsManager.init(context);
		}
		return instance;
	}

	public boolean isNotificationEnabled() {
		return SettingsManager.getInstance().isNotificationEnabled();
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		SettingsManager.getInstance().setNotificationEnabled(notificationEnabled);
	}

	
	public boolean isSoundEnabled() {
		return SettingsManager.getInstance().isSoundEnabled();
	}

	public void setSoundEnabled(boolean soundEnabled) {
		SettingsManager.getInstance().setSoundEnabled(soundEnabled);
	}

	
	public boolean isVibrateEnabled() {
		return SettingsManager.getInstance().isVibrateEnabled();
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		SettingsManager.getInstance().setVibrateEnabled(vibrateEnabled);
	}


	
	public boolean isSpeakerEnabled() {
		return SettingsManager.getInstance().isSpeakerEnabled();
	}

	
	public void setSpeakerEnabled(boolean speakerEnabled) {
		SettingsManager.getInstance().setSpeakerEnabled(speakerEnabled);
	}
	

	
}
