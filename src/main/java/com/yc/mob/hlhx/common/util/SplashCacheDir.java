/*
 * Builds the path of a splash folder inside the app's disk cache directory; it only returns the
 * path and creates nothing.
 */
package com.yc.mob.hlhx.common.util;

import com.yc.mob.hlhx.framework.core.JApplication;

import java.io.File;

/**
 * 启动页广告图片的缓存目录
 */
public class SplashCacheDir {

    public String getSplashDir() {
        return JApplication.getInstance().getDiskCacheDir().getPath() + File.separator + "splash";
    }
}
