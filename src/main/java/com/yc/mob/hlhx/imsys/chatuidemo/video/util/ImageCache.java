/*
 * Holds soft references to bitmaps that can be reused as BitmapFactory inBitmap targets. Lookups
 * lock the synchronized set itself, so adds from other threads cannot change it during iteration.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 可复用的位图集合，解码时作为 inBitmap 使用
 */
public class ImageCache {

    private Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    /**
     * Returns a mutable bitmap large enough for the decode described by options, removed from the
     * set, or null.
     */
    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                if (item != null && item.isMutable()) {
                    // Needed bytes use the subsampled size at four bytes per pixel: a 2000x1000
                    // source with inSampleSize 4 gives 500x250, which needs 500000 bytes.
                    // max(...,1) treats 0 as no subsampling.
                    int width = options.outWidth / Math.max(options.inSampleSize, 1);
                    int height = options.outHeight / Math.max(options.inSampleSize, 1);
                    if (width * height * 4 <= item.getAllocationByteCount()) {
                        iterator.remove();
                        return item;
                    }
                } else {
                    // Bitmaps that were collected or are immutable can never be reused, so they
                    // are dropped.
                    iterator.remove();
                }
            }
        }
        return null;
    }
}
