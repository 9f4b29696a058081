/*
 * Reference-counted bitmap drawable that recycles its bitmap once neither display nor cache
 * holders remain. Callers change the two counters through setDisplayReferenced and
 * setCacheReferenced. After each change a check recycles the bitmap if three things hold: both
 * counts are zero or below, a cache reference has been added at least once, and the bitmap is not
 * already recycled.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CountingBitmapDrawable extends BitmapDrawable {
    static final String TAG = "CountingBitmapDrawable";

    private boolean mDisplayed;
    private int mDisplayCount = 0;
    private int mCacheCount = 0;


    public CountingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }


    /**
     * Adding a cache reference also sets mDisplayed, which enables the recycle check. A drawable
     * that never receives a cache reference is never recycled by this class.
     */
    public void setCacheReferenced(boolean isReferenced) {
        synchronized (this) {
            if (isReferenced) {
                mCacheCount++;
                mDisplayed = true;
            } else {
                mCacheCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }


    public void setDisplayReferenced(boolean isReferenced) {
        synchronized (this) {
            if (isReferenced) {
                mDisplayCount++;
            } else {
                mDisplayCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        if (mDisplayCount <= 0 && mCacheCount <= 0 && mDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
