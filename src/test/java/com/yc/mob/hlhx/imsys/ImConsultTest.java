/*
 * Covers the paid picture-and-text consultation from both sides, and tipping from inside the chat.
 * The first test starts from a home list row, pays with the balance and sends a question. It then
 * adds a text and a generated 8 by 8 PNG, signs in as the expert and compares the message rows the
 * expert receives. The second follows the chat's tip button to the reward web page and asks the
 * test server for the 5-yuan tip link. It feeds that link to the page's WebViewClient, then pays
 * through PreparePayActivity and DonatePayActivity and checks the balance and the chat line.
 */
package com.yc.mob.hlhx.imsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.imsys.activity.DonatePayActivity;
import com.yc.mob.hlhx.imsys.activity.PreparePayActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Both tests run as the client first, through ImFlows' steps.
 */
public class ImConsultTest extends ImFlows {

    /** Jobs 34, 35, 33: pay by balance, send the question, chat; the expert's side sees it all. */
    @Test
    public void clientPaysAsksAndChatsAndTheExpertSeesIt() throws Exception {
        MainActivity main = startAs(CLIENT_PHONE);
        long client = server.userId(CLIENT_PHONE);
        // the home screen's third tab lists 林晨 (13900000001) first
        ViewPager pager = (ViewPager) main.findViewById(R.id.homesys_home_viewpager);
        // Moves to the third page, index 2, and lets it load before its list is searched.
        pager.setCurrentItem(2);
        settle(500);
        ((RecyclerView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(2).getView()
                .findViewById(R.id.homesys_fragment_dbasehomelist_listview)).getChildAt(0).findViewById(R.id.relativelayout).performClick();
        // open(nextStarted()) is the expert page the row started; consult, pay and sendQuestion
        // walk on to the chat, and the 20.0 price comes off the 100.0 balance.
        ChatActivity chat = sendQuestion(pay(consult(open(nextStarted()))), "How do I file my taxes?");
        assertEquals(80.0, server.balance(client), 0.001);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("How do I file my taxes?"));

        type(chat, "A second question");
        // Written to the app's cache dir so the album result can point at a real file.
        File picture = new File(app().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sendPhoto(chat, picture);
        // The client's list holds an extra greeting text after the question, which the expert's
        // list below lacks; non-text rows show their direction.
        assertEquals(Arrays.asList("TXT:How do I file my taxes?", "TXT:您好，我向您发起了图文咨询", "TXT:A second question",
                "IMAGE:SEND"), rows(chat));

        service(UserService.class).logout();
        ChatActivity expert = openFromMessagesTab(startAs(EXPERT_PHONE));
        // The same image arrives on the expert's side as RECEIVE.
        assertEquals(Arrays.asList("TXT:How do I file my taxes?", "TXT:A second question", "IMAGE:RECEIVE"), rows(expert));
        // The expert's screen shows the client's nickname, the reject button and the latest text.
        assertTrue(texts(expert.getWindow().getDecorView()).containsAll(Arrays.asList("小王", "拒绝", "A second question")));
    }

    /** Job 36: the chat's tip button -> reward page -> its kaowo link -> pay the tip by balance. */
    @Test
    public void clientTipsTheExpertFromTheChat() throws Exception {
        MainActivity main = startAs(CLIENT_PHONE);
        long client = server.userId(CLIENT_PHONE), pro = server.userId(EXPERT_PHONE);
        ChatActivity chat = sendQuestion(pay(openImPay(main, pro)), "Thanks in advance");
        chat.findViewById(R.id.btn_donate).performClick();
        Intent reward = nextStarted();
        String url = reward.getStringExtra("url");
        // The route after reward-money carries the client id and then the expert id; the rest is
        // taken as it stands.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/share.html#/reward-money/" + client + "/" + pro + "/ask/"));
        CloseableWebViewActivity page = Robolectric.buildActivity(CloseableWebViewActivity.class, reward).setup().get();

        // the reward page's 5 yuan link, as the page's script builds it from its route
        String[] route = url.substring(url.indexOf("reward-money/") + 13).split("/");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/h5/tip?c=" + route[0] + "&p=" + route[1]
                + "&type=" + route[2] + "&ob=" + route[3] + "&price=5").openConnection();
        // Redirects are not followed, so the Location header, the link the page would load, can be
        // read.
        c.setInstanceFollowRedirects(false);
        String link = c.getHeaderField("Location");
        WebView web = findWebView(page.getWindow().getDecorView());
        // The page's WebViewClient must claim the link; the intent it starts is checked by
        // resolving it through the package manager, because it names no component.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent view = nextStarted();
        boolean handled = false;
        for (android.content.pm.ResolveInfo r : app().getPackageManager().queryIntentActivities(view, 0))
            handled |= r.activityInfo.name.equals(PreparePayActivity.class.getName());
        assertTrue(handled);
        // Built from the resolved view intent; it starts the donate payment screen.
        Robolectric.buildActivity(PreparePayActivity.class, view).setup();
        settle();
        DonatePayActivity donate = open(nextStarted());
        donate.findViewById(R.id.callsys_pay_btn).performClick();
        settle();

        // The 5.00 tip comes off the 80.0 left after the ask, leaving 75.0; success opens a web
        // page, the reward page finishes and the chat gets the tip line.
        assertEquals(75.0, server.balance(client), 0.001);
        Intent success = nextStarted();
        assertEquals(WebViewActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(rows(chat).contains("TXT:小王打赏了5.00元"));
    }

    /**
     * Depth-first: the first WebView in child order, or null.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
