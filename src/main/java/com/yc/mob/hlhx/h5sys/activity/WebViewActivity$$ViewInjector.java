/*
 * Copies views out of a WebViewActivity's layout into its widget fields and wires the back,
 * forward and refresh buttons to its goBack, goForward and refresh methods. inject looks each view
 * up by resource ID, casts it to the field's type and assigns it. A click listener is attached
 * only to the three buttons. reset nulls the same seven fields so the activity stops holding
 * references to the views. inject must run after the activity's layout is in place, or the lookups
 * fail.
 */
package com.yc.mob.hlhx.h5sys.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is not found in source, and the quoted description names
    // the missing field in that error, so every one of these views must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.h5sysy_webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.h5sysy_webview, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.h5sys_webview_layout, "field 'webViewLayout'");
    target.webViewLayout = (RelativeLayout) finder.castView(view, R.id.h5sys_webview_layout, "field 'webViewLayout'");
    view = (View) finder.findRequiredView(source, R.id.h5sys_progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.h5sys_progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.h5sys_bottomlayout, "field 'bottomlayout'");
    target.bottomlayout = (RelativeLayout) finder.castView(view, R.id.h5sys_bottomlayout, "field 'bottomlayout'");
    // Each button is bound twice: once as a field, and once as the view that receives a click
    // listener calling the matching activity method.
    view = (View) finder.findRequiredView(source, R.id.h5sys_back_btn, "field 'backImgBtn' and method 'goBack'");
    target.backImgBtn = (ImageButton) finder.castView(view, R.id.h5sys_back_btn, "field 'backImgBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps triggers
    // goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.h5sys_go_btn, "field 'goImgBtn' and method 'goForward'");
    target.goImgBtn = (ImageButton) finder.castView(view, R.id.h5sys_go_btn, "field 'goImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goForward();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.h5sys_refresh_btn, "field 'refreshImgBtn' and method 'refresh'");
    target.refreshImgBtn = (ImageButton) finder.castView(view, R.id.h5sys_refresh_btn, "field 'refreshImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.refresh();
      }
    });
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.webViewLayout = null;
    target.progressBar = null;
    target.bottomlayout = null;
    target.backImgBtn = null;
    target.goImgBtn = null;
    target.refreshImgBtn = null;
  }
}
