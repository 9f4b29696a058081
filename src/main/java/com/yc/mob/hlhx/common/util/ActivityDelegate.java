/*
 * Sets the inherited activity field and points the BitmapLoader base at the splash cache
 * directory; finished saves trigger nothing.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;

public class ActivityDelegate extends BitmapLoader {

	public ActivityDelegate(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String getCacheDirectory() {
		return new SplashCacheDir().getSplashDir();
	}

	@Override
	protected void onSaveFinished() {
		
	}

}
