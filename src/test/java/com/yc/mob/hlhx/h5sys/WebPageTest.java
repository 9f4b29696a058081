/*
 * Exercises the app's web screens in Robolectric: a page opened from the Home banner, the page
 * embedded in the expert screen, and the closeable page. The tests reach the WebView through its
 * shadow. They read the loaded URL, fire the title callback, call the JavaScript interface object
 * directly and call shouldOverrideUrlLoading, then read the intents the app starts. Script control
 * calls take effect only after the main looper is idled, so each visibility check follows an idle.
 */
package com.yc.mob.hlhx.h5sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.h5sys.callback.BrowserControls;
import com.yc.mob.hlhx.h5sys.callback.H5WebHelper;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.share.ui.SharePopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;

/** Job 45: a web page opened from a Home banner (load, title, JS controls, links), the expert page's embedded page, the closeable page. */
public class WebPageTest extends AppTest {

    @Test
    public void bannerPageLoadsObeysItsScriptAndRoutesLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of clock let the home lists load before the banner row is read.
        settle(3000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.homesys_home_viewpager);
        RecyclerView list = (RecyclerView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.homesys_fragment_dbasehomelist_listview);
        // Empties the queue of started intents, so the next read is the banner's page.
        while (nextStarted() != null) { }
        ViewGroup banner = (ViewGroup) list.getChildAt(0).findViewById(R.id.convenientBanner);
        long t = SystemClock.uptimeMillis();
        // The banner takes a DOWN and an UP at the same point, 50 ms apart, as a tap.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        settle(200);
        WebViewActivity page = open(nextStarted());
        WebView web = (WebView) page.findViewById(R.id.h5sysy_webview);
        assertEquals(server.baseUrl() + "/h5/simple.html#/appintro", shadowOf(web).getLastLoadedUrl());
        // The title arrives through the chrome client callback, fired here by hand, and must
        // appear in the screen's texts.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "应用介绍");
        assertTrue(texts(page.getWindow().getDecorView()).contains("应用介绍"));

        // the page's script shows and hides the bottom bar, its buttons and the share action
        BrowserControls js = (BrowserControls) shadowOf(web).getJavascriptInterface(H5WebHelper.JS_INTERFACE_NAME);
        js.showBottom(false);
        js.showRefresh(false);
        // The interface calls are posted to the main thread, so the looper is idled before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.h5sys_bottomlayout).getVisibility());
        js.showBottom(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.h5sys_bottomlayout).getVisibility());
        // showRefresh(false) leaves the refresh button INVISIBLE rather than GONE, and showing the
        // bottom bar again does not bring it back.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.h5sys_refresh_btn).getVisibility());

        // links: kaowo:// to the app by ACTION_VIEW, tel: to the dialer, http stays in the page
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "kaowo://expert?uid=7"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("kaowo://expert?uid=7", view.getDataString());
        // A tel: link is taken (true) even when nothing can dial it, but it starts nothing. Once a
        // dial activity is registered with the package manager, the same link starts ACTION_DIAL.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertNull(nextStarted());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "dialer.Dial";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")), dialer);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Web links on the test server are left to the WebView, so the call returns false.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/h5/simple.html#/topic/1"));

        // h5-to-share fills the share, the script shows the action, which opens the share popup;
        // a link without fields is taken too
        assertTrue(client.shouldOverrideUrlLoading(web, "kaowo://h5-to-share"));
        assertTrue(client.shouldOverrideUrlLoading(web, "kaowo://h5-to-share?title=%E5%BA%94%E7%94%A8&description=d&img=i"));
        js.showSharehtml(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The share action is found through the decor view because it lives in the toolbar.
        tap(page.getWindow().getDecorView().findViewById(R.id.rightActionButton));
        assertTrue(shadowOf(app()).getLatestPopupWindow() instanceof SharePopup);
    }

    @Test
    public void expertPageFragmentSendsKaowoLinksToTheAppAndKeepsWebLinks() throws Exception {
        MainPageActivity expert = open(new Intent(app(), MainPageActivity.class).putExtra("targetuserid", server.userId(EXPERT_PHONE)));
        WebView web = (WebView) expert.findViewById(R.id.h5sys_weview);
        // The embedded page has the same script interface, and its client handles app links and
        // tel: the same way; tel: again starts nothing without a dialer.
        assertNotNull(shadowOf(web).getJavascriptInterface(H5WebHelper.JS_INTERFACE_NAME));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Drains the intents started while the screen opened, so nextStarted returns the link's
        // intent.
        while (nextStarted() != null) { }
        assertTrue(client.shouldOverrideUrlLoading(web, "kaowo://expert?uid=7"));
        assertEquals("kaowo://expert?uid=7", nextStarted().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertNull(nextStarted());
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/h5/share.html#/x"));
    }

    @Test
    public void closeablePageClosesOnlyWhenTheEventSaysSo() throws Exception {
        CloseableWebViewActivity page = open(new Intent(app(), CloseableWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "/h5/simple.html#/pay").putExtra("title", "t"));
        // Each post is checked right away, so the page must handle the event while post runs; only
        // a CloseEvent whose shouldClose returns true finishes it.
        EventBus.getDefault().post(new CloseableWebViewActivity.CloseEvent() {
            @Override public boolean shouldClose() { return false; }
        });
        assertFalse(page.isFinishing());
        EventBus.getDefault().post(new CloseableWebViewActivity.CloseEvent() {
            @Override public boolean shouldClose() { return true; }
        });
        assertTrue(page.isFinishing());
    }
}
