package com.yc.mob.hlhx.h5sys.callback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yc.mob.hlhx.common.util.AppConstants;

/**
 * Sets up an H5 WebView: its clients (progress, title, links) and the JS interface, and loads the
 * page. Links the listener does not take: kaowo:// opens by ACTION_VIEW, tel: by ACTION_DIAL,
 * anything else loads in the WebView.
 */
public class H5WebHelper {
    /**
     * Name under which page script reaches the JS interface.
     */
    public static final String JS_INTERFACE_NAME = AppConstants.APP_NAME;

    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private H5WebListener listener;

    /**
     * progressBar may be null (no progress shown).
     */
    @SuppressLint("SetJavaScriptEnabled")
    public H5WebHelper(String url, WebView webView, ProgressBar progressBar) {
        this.url = url;
        this.webView = webView;
        this.progressBar = progressBar;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (H5WebHelper.this.progressBar != null) {
                    H5WebHelper.this.progressBar.setProgress(newProgress);
                    H5WebHelper.this.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null && (listener.shouldOverrideUrl(view, url) || listener.shouldOverrideUrlLoading(view, url))) {
                    return true;
                }
                if (url != null && url.startsWith("kaowo://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url != null && url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (H5WebHelper.this.progressBar != null) {
                    H5WebHelper.this.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (H5WebHelper.this.progressBar != null) {
                    H5WebHelper.this.progressBar.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }
        });
    }

    public void setWebListener(H5WebListener listener) {
        this.listener = listener;
    }

    public void setListener(H5WebListener listener) {
        setWebListener(listener);
    }

    /**
     * Adds the object (a BrowserControls or a JsBridge) as the page's JS interface.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJsInterface(Object jsInterface) {
        webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
    }

    /**
     * Loads the page url; a null url loads nothing.
     */
    public void loadPage() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void start() {
        loadPage();
    }

    public void load() {
        loadPage();
    }

    /**
     * The url to share: the page now shown when current is true and a page is loaded, else url.
     */
    public String getShareUrl(String url, boolean current) {
        if (current && webView.getUrl() != null) {
            return webView.getUrl();
        }
        return url;
    }

    /**
     * Takes the WebView out of its layout and destroys it.
     */
    public void release(ViewGroup layout) {
        if (layout != null) {
            layout.removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Page events. shouldOverrideUrl and shouldOverrideUrlLoading are two names for one question
     * (does the listener take this url); either returning true stops the WebView loading it.
     */
    public static abstract class H5WebListener {
        public void onTitleReceived(String title) {
        }

        public boolean shouldOverrideUrl(WebView view, String url) {
            return false;
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public void onPageFinished(String url) {
        }
    }
}
