/*
 * A web-page fragment that swaps in its own JavaScript bridge when it is created and hands that
 * bridge to the inherited page helper once the view exists. It reports each visible span of the
 * page to Umeng analytics, opening the span in onResume and closing it in onPause.
 */
package com.yc.mob.hlhx.expertsys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.h5sys.fragment.WebViewFragment;

public class MainPageWebViewFragment extends WebViewFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the bridge the parent class set up; @JavascriptInterface is what lets page
		// script call onResult on API 17 and later.
		jsBridge = new JsBridge() {
			
			@Override
			@JavascriptInterface
			public void onResult(boolean success) {
				
			}

		};
	}
	
	public WebView getWebView() {
		return mWebView;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Hands the bridge assigned in onCreate to the page helper, so it depends on onCreate
		// having run before onCreateView.
		webViewHelper.setJsInterface(jsBridge);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainPageWebViewFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart so analytics can pair the two calls into one page
        // session.
        MobclickAgent.onPageEnd("MainPageWebViewFragment");
    }
}
