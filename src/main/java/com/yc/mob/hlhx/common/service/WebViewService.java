/*
 * Declares two web page openers, openUrl and openCloseableUrl, each driven by a WebViewRequest
 * that carries only a title and a url.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.framework.core.Controller;

/**
 * WebViewService
 */
public abstract class WebViewService extends Controller {

    public abstract void openUrl(Context context, final WebViewRequest r);

    public abstract void openCloseableUrl(Context context, final WebViewRequest r);

    public static class WebViewRequest {

        public String title;

        public String url;

    }


}
