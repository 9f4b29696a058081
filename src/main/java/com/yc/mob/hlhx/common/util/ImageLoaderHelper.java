package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载：经JApplication初始化的Universal Image Loader，带内存和磁盘缓存
 */
public class ImageLoaderHelper {

    /**
     * Loads url into the view, decoded for width x height (0 lets the view's size decide). The
     * placeholder shows while loading, for an empty url and on failure; 0 means none.
     */
    public static void displayImage(ImageView view, String url, int width, int height, int placeholderRes) {
        display(view, url, width, height, optionsBuilder(placeholderRes).build(), null);
    }

    /**
     * As displayImage, cut to a circle.
     */
    public static void displayRoundedImage(ImageView view, String url, int width, int height, int placeholderRes) {
        display(view, url, width, height, optionsBuilder(placeholderRes).displayer(new CircleBitmapDisplayer()).build(), null);
    }

    /**
     * The fallback shows only for an empty url or a failed load. The image is decoded for the given
     * size divided by sampleSize, e.g. a 1080x1920 screen and 2 decode at 540x960.
     */
    public static void displayImageWithFallback(ImageView view, String url, int width, int height, int fallbackRes, int sampleSize) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(fallbackRes)
                .showImageOnFail(fallbackRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        display(view, url, width / sampleSize, height / sampleSize, options, null);
    }

    /**
     * Keeps the view width and sets its height from the loaded image's aspect ratio.
     */
    public static void displayImageWithWidth(final ImageView view, String url, final int width, int placeholderRes) {
        display(view, url, width, 0, optionsBuilder(placeholderRes).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                if (bitmap != null && bitmap.getWidth() > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = width;
                    params.height = width * bitmap.getHeight() / bitmap.getWidth();
                    view.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * The progress bar shows until the load ends, whether it succeeds or fails.
     */
    public static void displayImageWithProgress(Activity activity, ImageView view, final ProgressBar progressBar, String url, int placeholderRes) {
        progressBar.setVisibility(View.VISIBLE);
        display(view, url, 0, 0, optionsBuilder(placeholderRes).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private static DisplayImageOptions.Builder optionsBuilder(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static void display(ImageView view, String url, int width, int height, DisplayImageOptions options,
                                SimpleImageLoadingListener listener) {
        ImageSize targetSize = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options, targetSize, listener, null);
    }
}
