package com.yc.mob.hlhx.h5sys.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollEdgeUtils;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.h5sys.callback.H5WebHelper;

import de.greenrobot.event.EventBus;

public class WebViewFragment extends JFragment {
    
    @InjectView(R.id.h5sys_weview)
    protected WebView mWebView;
    
    @InjectView(R.id.h5sys_progressBar)
    ProgressBar progressBar;
    
    @InjectView(R.id.h5sys_webview_layout)
    RelativeLayout webViewLayout;
    
    protected H5WebHelper webViewHelper;
    
    protected JsBridge jsBridge;
    
    String title;
    /**
     * Starts as an empty string so the helper gets a value when no arguments bundle is set;
     * getString returns null if the bundle lacks the "url" key.
     */
    String url = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Binding has to come before the helper is built, because the helper takes mWebView and
        // progressBar.
        View root = inflater.inflate(R.layout.kw_h5sys_fragment_webview, null);
        ButterKnife.inject(this, root);
        Bundle bundle = getArguments();
        if(bundle != null){
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
        webViewHelper = new H5WebHelper(url,mWebView,progressBar);
        webViewHelper.setListener(new H5WebHelper.H5WebListener() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  boolean consume = false;
                  // Returning false lets the web view load http and https pages itself.
                  if (url.startsWith("http:") || url.startsWith("https:")) {
                      consume = false;
                  } else {
                      if (url != null && url.startsWith("kaowo://")) {
                          // Launching is skipped when the fragment has no activity or its activity
                          // is finishing, but the link is still consumed.
                          if(getActivity() != null && !getActivity().isFinishing()){
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                          }
                      }
                      // every non-http(s) scheme is consumed here
                      consume = true;
                  }
                  return consume;
             }
            
            @Override
            public void onPageFinished(String method) {
               
            }
        });
        webViewHelper.start();
        return root;
    }
    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isWebViewAtTop = ScrollEdgeUtils.isWebViewAtTop(mWebView);
                // The Boolean goes out on every touch event, not only on taps. Returning false
                // leaves the event to the web view, so scrolling still works.
                EventBus.getDefault().post(isWebViewAtTop);
                return false;
            }
        });
    }
    
    /**
     * 给WEBVIEW添加JS接口， 在JS调用本地接口，
     * 本地接口通知WEBVIEW返回
     */
    public interface JsBridge {
        /**
         * The annotation is what makes onResult callable from page script on Android 4.2 and
         * later, once an implementation is added to a web view.
         */
        @JavascriptInterface
        void onResult(boolean result);
    }
}
