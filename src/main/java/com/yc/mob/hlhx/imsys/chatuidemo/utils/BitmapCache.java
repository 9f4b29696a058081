/*
 * Process-wide bitmap cache keyed by string and bounded by memory, not by entry count.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	
	private static BitmapCache instance = null;
	private LruCache<String, Bitmap> cache = null;
	
	/**
	 * Lazily created under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	private BitmapCache() {
		// The budget is one eighth of the maximum heap in bytes, and sizeOf also returns bytes, so
		// the units match. For example, a 64 MB heap gives 8,388,608 bytes, and a 100x100 bitmap
		// with 400 row bytes counts as 40,000.
		cache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key, value);
			}
			protected int bitmapSize(String key,Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}
	
	/**
	 * Returns the bitmap that was stored under this key before, or null if there was none.
	 */
	public Bitmap put(String key, Bitmap bitmap) {
		return cache.put(key, bitmap);
	}
	public Bitmap get(String key) {
		return cache.get(key);
	}
}
