package com.yc.mob.hlhx.common.util;

import android.app.Activity;

import com.yc.mob.hlhx.photosys.image.CameraDirectory;

/**
 * A BitmapLoader that saves into the camera directory, so saved pictures show in the gallery.
 */
public class CameraImageSaver extends BitmapLoader {

    public CameraImageSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without usable storage the callback hears onFailure and nothing is downloaded.
     */
    public void saveImage(String url, LoadCallback callback) {
        try {
            cacheDirectory = CameraDirectory.getCameraDirectory();
        } catch (IllegalAccessException e) {
            callback.onFailure();
            return;
        }
        downloadBitmap(url, callback);
    }

    @Override
    protected String getCacheDirectory() {
        return cacheDirectory;
    }

    @Override
    protected void onSaveFinished() {

    }
}
