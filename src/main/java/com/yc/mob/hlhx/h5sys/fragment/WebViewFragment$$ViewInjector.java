/*
 * Binds the three views a WebViewFragment needs by finding each id in the given source and storing
 * it on the target, and sets those fields back to null on reset.
 */
package com.yc.mob.hlhx.h5sys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class WebViewFragment$$ViewInjector<T extends WebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field text if the id is absent, so a layout lacking
    // any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.h5sys_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.h5sys_progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.h5sys_webview_layout, "field 'webViewLayout'");
    target.webViewLayout = finder.castView(view, R.id.h5sys_webview_layout, "field 'webViewLayout'");
    view = finder.findRequiredView(source, R.id.h5sys_weview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.h5sys_weview, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.progressBar = null;
    target.webViewLayout = null;
    target.mWebView = null;
  }
}
