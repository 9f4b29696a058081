/*
 * Decodes bitmaps scaled down to a requested size and supplies video thumbnails to the ImageWorker
 * base class. Each static decode helper first reads only the image bounds and derives a
 * power-of-two sample size from them. When Utils.hasHoneycomb() allows, it then asks the
 * ImageCache for a reusable bitmap to decode into, and finally decodes the pixels. The instance
 * keeps a target width and height for decodeSizedBitmap. The overridden processBitmap ignores that
 * size and returns a micro-kind thumbnail of the video path it is given.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.video.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileDescriptor;

public class ImageResizer extends ImageWorker {

    private static final String TAG = "ImageResizer";
    protected int mWidth;
    protected int mHeight;


    public ImageResizer(final Context context, final int imageWidth, final int imageHeight) {
        super(context);
        setSize(imageWidth, imageHeight);
    }


    public ImageResizer(final Context context, final int cropSize) {
        super(context);
        setSize(cropSize);
    }


    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight, ImageCache cache) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels, which is all
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }
        // This flag must be cleared before the second decode; while it is set, the decode returns
        // no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }



    public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight, ImageCache cache) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    public static Bitmap decodeFileDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight,
            ImageCache cache) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }


    @TargetApi(11)
    private static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
        // The result is made mutable so it can later serve as a reuse target itself. This is set
        // even when the cache offers no bitmap or is null.
        options.inMutable = true;

        if (cache != null) {
            Bitmap inBitmap = cache.getBitmapFromReusableSet(options);

            if (inBitmap != null) {
                options.inBitmap = inBitmap;
            }
        }
    }

    /**
     * First doubles the sample size while both halved dimensions stay above the request. It then
     * keeps doubling while an approximate pixel count exceeds twice the requested area. Example,
     * 4000x3000 into 400x300: the first loop stops at 8, because 1500/8 = 187 is not above 300.
     * totalPixels starts at 12,000,000/8 = 1,500,000 against a cap of 240,000 and halves three
     * times to 187,500, giving 64. An image no larger than the request in both dimensions returns
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            long totalPixels = width * height / inSampleSize;

            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                totalPixels /= 2;
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }


    public void setSize(int size) {
        setSize(size, size);
    }

    private Bitmap decodeSizedBitmap(int resId) {
        return decodeResource(mResources, resId, mWidth, mHeight, getImageCache());
    }

    @Override
    protected Bitmap processBitmap(Object data) {
    	
    	return ThumbnailUtils.createVideoThumbnail(String.valueOf(data), 
    			MediaStore.Images.Thumbnails.MICRO_KIND);
    	
    }
}
