/*
 * Serves the web-view service by opening one of two web page activities, passing the request's url
 * and title as "url" and "title" extras; start and stop do nothing.
 */
package com.yc.mob.hlhx.h5sys.service;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;

/**
*@Description:H5模块开放的webview的接口用于跳转WebViewActivity及CloseableWebViewActivity
*/

public class WebViewRouter extends WebViewService {

	@Override
	public void start() {
		
	}

	@Override
	public void stop() {
		
	}

  /**
   *@Description:跳转WebViewActivity
   */
	@Override
	public void openUrl(Context context, WebViewRequest request) {
		// A blank url opens nothing, so callers get neither an activity nor an error.
		if(!CommonUtils.isBlank(request.url)) {
			Intent intent= new Intent(context, WebViewActivity.class);
			intent.putExtra("url", request.url);
			intent.putExtra("title", request.title);
			JApplication.getServiceManager().startActivity(context, intent);
		}
     }

  /**
   *@Description:跳转CloseableWebViewActivity
   */
	@Override
	public void openCloseableUrl(Context context, WebViewRequest request) {
		// Same check and extras as openUrl; only the activity class differs.
		if(!CommonUtils.isBlank(request.url)) {
			Intent intent= new Intent(context, CloseableWebViewActivity.class);
			intent.putExtra("url", request.url);
			intent.putExtra("title", request.title);
			JApplication.getServiceManager().startActivity(context, intent);
		}
	}
}
