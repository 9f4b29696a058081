package com.yc.mob.hlhx.h5sys.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.callback.BrowserControls;
import com.yc.mob.hlhx.h5sys.callback.H5WebHelper;
import com.yc.mob.hlhx.share.dispatcher.ShareLauncher;

import java.net.URLDecoder;

/**
 * 基于H5页面的统一页面，通过H5页面的返回内容出现隐藏底部工具条
 */
public class WebViewActivity extends BaseFragmentActivity {
    String pageTitle;
    String pageUrl;
    H5WebHelper webHelper;

    /**
     * Handler 消息类型
     */
    private final int msgBottom = 0;
    /**
     * The five codes run from 0 to 4 with no gaps. handleMessage reads msg.obj as visibility only
     * for codes inside msgBottom..msgShare, so any new code must stay inside that range.
     */
    private final int msgRefresh = 1;
    private final int msgBack = 2;
    private final int msgForward = 3;
    private final int msgShare = 4;  //分享按钮

    @InjectView(R.id.h5sysy_webview)
    WebView mWebView;

    @InjectView(R.id.h5sys_webview_layout)
    RelativeLayout webViewLayout;

    @InjectView(R.id.h5sys_progressBar)
    ProgressBar progressBar;

    /**
     * 底部浏览工具栏
     */
    @InjectView(R.id.h5sys_bottomlayout)
    RelativeLayout bottomlayout;

    /**
     * 后退按钮
     */
    @InjectView(R.id.h5sys_back_btn)
    ImageButton backImgBtn;

    /**
     * 前进按钮
     */
    @InjectView(R.id.h5sys_go_btn)
    ImageButton goImgBtn;

    /**
     * 刷新按钮
     */
    @InjectView(R.id.h5sys_refresh_btn)
    ImageButton refreshImgBtn;

    //region 成员变量==================================================================================
    private Handler messageHandler = new Handler() {     // 定义 Handler 对象
        // Holds the visibility carried by the most recent in-range message and keeps it between
        // messages.
        boolean visible = false;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= msgBottom && msg.what <= msgShare) {
                // Each sender in JSInterFace passes a boxed boolean as obj, so this cast holds for
                // them; any other obj type would throw here.
                visible = (Boolean)msg.obj;
            }

            switch (msg.what) {
                case msgBottom:
                    // The bottom bar uses GONE so its space collapses, while the buttons use
                    // INVISIBLE so they keep their place in the bar.
                    bottomlayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case msgRefresh:
                    refreshImgBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    break;
                case msgBack:
                    backImgBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    break;
                case msgForward:
                    goImgBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    break;
                case msgShare:
                    if (visible) {
                        showRightButton();
                    } else {
                        hideRightButton();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //endregion 成员变量==============================================================================

    //region 分享链接
    StringBuilder buffer = new StringBuilder();
    UserService service = JApplication.getServiceManager().getService(UserService.class);

    /**
     * Only the h5-to-share branch sets this, and nothing in this class clears it, so once a page
     * sends share data the toolbar button stays usable for the rest of the activity.
     */
    boolean h5ShareEnabled;             //表示h5页面的share数据是否可用
    String shareTitle = "";
    String shareDesc = "";
    String shareImg = "";
    String shareUrl = "";
    //endregion 分享链接

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_h5sys_activity_webview);

        //传递参数
        Intent msgIntent = getIntent();
        // With no extras, pageUrl stays null and is handed to H5WebHelper as it is.
        if (msgIntent.getExtras() != null) {
            pageTitle = msgIntent.getStringExtra("title");
            pageUrl = msgIntent.getStringExtra("url");
        }

        // The title stays empty until the page reports one through onTitleReceived.
        setToolbarTitle("");//加载完成代码设置标题
        initLayout();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Shares the title, description and image captured from an h5-to-share link. The URL comes
        // from webHelper.getShareUrl(pageUrl, false), not from shareUrl.
        setRightButtonTitle("分享", new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                if (h5ShareEnabled) {
                    ShareLauncher.share(WebViewActivity.this,
                            actionToolbar,
                            shareTitle,
                            shareDesc,
                            webHelper.getShareUrl(pageUrl, false),
                            shareImg);
                } else {
                    ToastHelper.showShort("数据加载未完成，请稍后");
                }
            }
        });
        // Hidden until the page calls showSharehtml(true) through the JavaScript interface.
        hideRightButton();
        return true;
    }

    @Override
    public String getPageName() {
        return "WebviewActivity";
    }

    @Override
    public void initData() {

        setNavigationIconRes(R.drawable.kw_common_widget_titlebar_close);
        hideRightButton();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initLayout() {
        // The helper receives the progress bar so it can show loading progress.
        webHelper = new H5WebHelper(pageUrl, mWebView, progressBar);
        webHelper.setWebListener(new H5WebHelper.H5WebListener() {
            @Override
            public void onTitleReceived(String value) {
                //设置标题栏内容
                setToolbarTitle(value);
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // true is returned for every URL handled here. Any other URL returns false and is
                // left to the helper.
                boolean flag = false;

                if (url != null) {
                    // Both share branches only need "kaowo" to appear somewhere in the URL.
                    // open-to-share is tested first, so a URL containing both markers takes the
                    // immediate-share path.
                    if ((url.indexOf("kaowo") != -1) && (url.indexOf("open-to-share") > -1)) {
                        /*模拟URL参数：
                            ?title=自定义标题&description=自定义描述&img=自定义缩略图地址&tipTyp=文章类型&tipId=文章ID
                        */
                        if (!CommonUtils.isBlank(url)) {
                            // The slice starts at the '?' itself, so the first key keeps it. For
                            // example, "?title=A&img=B" splits into "?title=A" and "img=B". title
                            // is matched by containment and still found, but other keys must match
                            // exactly. Only the text before a second '=' in a value survives the
                            // split.
                            String strParam = url.indexOf("?") < 0 ? "" : url.substring(url.indexOf("?"), url.length());
                            String[] arrParam = strParam.split("&");
                            String tipTyp = null;
                            String tipId = null;

                            for(int i=0; i < arrParam.length; i++) {
                                String[] arr = arrParam[i].split("=");

                                if (arr[0].indexOf("title")!= -1 && arr.length > 1) {
                                    // Title and description are URL-decoded, while img, tipTyp and
                                    // tipId are kept as raw text.
                                    shareTitle = decodeParam(arr[1], "utf-8");
                                } else if (arr[0].equalsIgnoreCase("description") && arr.length > 1) {
                                    shareDesc = decodeParam(arr[1], "utf-8");
                                } else if (arr[0].equalsIgnoreCase("img") && arr.length > 1) {
                                    shareImg = arr[1];
                                } else if (arr[0].equalsIgnoreCase("tipTyp") && arr.length > 1) {
                                    tipTyp = arr[1];
                                } else if (arr[0].equalsIgnoreCase("tipId") && arr.length > 1) {
                                    tipId = arr[1];
                                }
                            }

                            // With tipTyp=2 and tipId=15, the URL is the host from the
                            // hlhx.web.host system property (or its default) followed by
                            // "/h5/share.html#/reward-send/2/15".
                            shareUrl = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/reward-send"  + "/" + tipTyp + "/" + tipId;
                            // The share opens at once, and h5ShareEnabled is left unchanged.
                            ShareLauncher.share(WebViewActivity.this, actionToolbar,
                                    shareTitle,
                                    shareDesc,
                                    shareUrl,
                                    shareImg);

                            flag = true;
                        }
                    } else if ((url.indexOf("kaowo") != -1) && (url.indexOf("h5-to-share") != -1)) {

                        /*模拟URL
                        kaowo://h5-to-share?title=自定义标题&description=自定义描述&img=自定义缩略图地址
                        */
                        String strParam = url.indexOf("?") < 0 ? "" : url.substring(url.indexOf("?"), url.length());
                        String[] arrParam = strParam.split("&");

                        for (int i=0; i < arrParam.length; i++) {
                            String[] arr = arrParam[i].split("=");

                            if (arr[0].indexOf("title")!= -1 && arr.length > 1) {
                                shareTitle = decodeParam(arr[1], "utf-8");

                            } else if (arr[0].equalsIgnoreCase("description") && arr.length > 1) {
                                shareDesc = decodeParam(arr[1], "utf-8");

                            } else if (arr[0].equalsIgnoreCase("img") && arr.length > 1) {
                                shareImg = arr[1];
                            }
                        }

                        // This only enables the toolbar share button; nothing is shared until it
                        // is pressed.
                        h5ShareEnabled = true;
                        flag = true;

                    } else if (url.startsWith("kaowo://")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        view.getContext().startActivity(intent);
                        flag = true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        // The dialer opens only if some app can handle the intent, but true is
                        // returned either way.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        flag = true;
                    }
                }

                return flag;
            }
        });
        // The interface is registered before loadPage is called.
        webHelper.setJsInterface(new JSInterFace());
        webHelper.loadPage();
    }


    /**
     * Decodes as UTF-8 with URLDecoder, so "+" becomes a space and %XX escapes become characters.
     * On any exception it returns an empty string rather than the raw value.
     */
    private String decodeParam(String param, String encode) {
        String des = "";

        try {
            des = URLDecoder.decode(param, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return des;
    }

    @OnClick(R.id.h5sys_back_btn)
    public void goBack()
    {
        // canGoBack makes the button do nothing at the start of the history, and the null check
        // covers views that were never bound.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @OnClick(R.id.h5sys_go_btn)
    public void goForward()
    {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    @OnClick(R.id.h5sys_refresh_btn)
    public void refresh()
    {
        // Reloads the page currently shown, not the pageUrl it started from.
        if (mWebView != null)
            mWebView.reload();
    }

    /**
     * WebView calls these methods on a background thread, so each one only posts a message and
     * leaves all view changes to messageHandler. getHtml ignores its argument.
     */
    public class JSInterFace implements BrowserControls {
        Message msg = null;

        @Override
        @JavascriptInterface
        public void getHtml(String html) {
        }

        @Override
        @JavascriptInterface
        /** 是否显示刷新按钮 */
        public void showRefresh(boolean show) {
            // obtainMessage boxes show into the Boolean that handleMessage casts.
            msg = messageHandler.obtainMessage(msgRefresh, show);
            messageHandler.sendMessage(msg);
        }

        @Override
        @JavascriptInterface
        /** 是否显示后退按钮 */
        public void showBack(boolean show) {
            msg = messageHandler.obtainMessage(msgBack, show);
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        @Override
        /** 是否显示前进按钮 */
        public void showForward(boolean show) {
            msg = messageHandler.obtainMessage(msgForward, show);
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        @Override
        public void showBottom(boolean show) {
            msg = messageHandler.obtainMessage(msgBottom, show);
            messageHandler.sendMessage(msg);
        }

        @Override
        @JavascriptInterface
        /** 是否显示标题栏分享 */
        public void showSharehtml(boolean show) {
            msg = messageHandler.obtainMessage(msgShare, show);
            messageHandler.sendMessage(msg);
        }
    }

    //region Fragment 页面生命周期监听
    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page span opened by onPageStart in onResume is closed here under the same
        // name from getPageName.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onDestroy() {
        // The helper is released before super.onDestroy and is given the container that holds the
        // WebView.
        if (webHelper != null)
            webHelper.release(webViewLayout);
        super.onDestroy();
    }

}
