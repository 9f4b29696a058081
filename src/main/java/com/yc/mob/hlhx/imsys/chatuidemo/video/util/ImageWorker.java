/*
 * Base for bitmap loaders: a subclass makes each bitmap in processBitmap, using the Resources
 * taken from the constructor's context and the ImageCache each instance creates for itself.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.video.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * 图片加载基类：子类实现 processBitmap 生成位图
 */
public abstract class ImageWorker {

    protected Resources mResources;
    private ImageCache mImageCache = new ImageCache();

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    protected ImageCache getImageCache() {
        return mImageCache;
    }

    protected abstract Bitmap processBitmap(Object data);
}
