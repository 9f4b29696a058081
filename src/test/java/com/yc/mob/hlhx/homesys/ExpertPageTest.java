/*
 * Walks the expert screen, opened once from a Home card and once directly by intent, and checks
 * each action against the test server and the intents or popups it produces. Follow state lives on
 * the server: taps flip it, and the follow icon reflects it when the screen opens. The first test
 * covers follow, unfollow, consult, reservation and share. The second covers the login gate for a
 * guest and an icon preset from a follow made on the server.
 */
package com.yc.mob.hlhx.homesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.activity.CallReserveActivity;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.expertsys.view.FollowPopupWindow;
import com.yc.mob.hlhx.imsys.activity.IMPayActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.share.ui.SharePopup;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the expert page opened from a Home card: page, follow, consult, reservation, share. */
public class ExpertPageTest extends AppTest {

    @Test
    public void cardOpensPageThatFollowsConsultsReservesAndShares() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // The second expert is looked up by the account whose card is second in the Recommended
        // list.
        long me = server.userId(CLIENT_PHONE), zhao = server.userId("13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        // Drops a screen started while Home loaded, so the card's intent is the next one read.
        nextStarted();
        ViewPager pager = (ViewPager) main.findViewById(R.id.homesys_home_viewpager);
        RecyclerView cards = (RecyclerView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.homesys_fragment_dbasehomelist_listview);
        // Row 0 is the banner row, so row 1 is the first expert card.
        cards.getChildAt(1).findViewById(R.id.relativelayout).performClick();
        MainPageActivity page = open(nextStarted());
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("赵雪", "关注", "图文咨询", "电话预约")));
        WebView web = (WebView) page.findViewById(R.id.h5sys_weview);
        // The embedded page is the share page for this expert's id; only the prefix is compared
        // because more may follow it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/h5/share.html#/minenew/" + zhao));

        // The first tap follows and shows the follow popup; the second tap unfollows and shows a
        // toast instead.
        tap(page.findViewById(R.id.expertsys_mainpage_follow_layout));
        settle();
        assertTrue(server.follows(me, zhao));
        assertTrue(shadowOf(app()).getLatestPopupWindow() instanceof FollowPopupWindow);
        tap(page.findViewById(R.id.expertsys_mainpage_follow_layout));
        settle();
        assertFalse(server.follows(me, zhao));
        assertEquals("Ta已离开您的智囊团", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.expertsys_im_consult_layout));
        settle();
        assertEquals(IMPayActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(page.findViewById(R.id.expertsys_call_reserve_layout));
        Intent reserve = nextStarted();
        assertEquals(CallReserveActivity.class.getName(), reserve.getComponent().getClassName());
        // The reservation intent carries the expert's id as pro_uid, with 0 as the fallback if it
        // is missing.
        assertEquals(zhao, reserve.getLongExtra("pro_uid", 0));
        page.getWindow().getDecorView().findViewById(R.id.rightActionButton).performClick();
        assertTrue(shadowOf(app()).getLatestPopupWindow() instanceof SharePopup);
    }

    @Test
    public void followIconFollowsServerStateAndTapNeedsLogin() throws Exception {
        long me = server.userId(CLIENT_PHONE), lin = server.userId("13900000001");
        Intent intent = new Intent(app(), MainPageActivity.class).putExtra("targetuserid", lin);
        MainPageActivity guest = open(intent);
        // Opened without sign-in, a follow tap starts the login screen and changes nothing on the
        // server.
        tap(guest.findViewById(R.id.expertsys_mainpage_follow_layout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(server.follows(me, lin));

        // The follow is made on the server before the screen opens, so the icon shows the followed
        // drawable as soon as it loads.
        server.follow(me, lin);
        signIn(CLIENT_PHONE, PASSWORD);
        MainPageActivity page = open(intent);
        ImageView icon = (ImageView) page.findViewById(R.id.expertsys_mainpage_follow);
        assertEquals(R.drawable.kw_expertsys_followed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(page.findViewById(R.id.expertsys_mainpage_follow_layout));
        settle();
        assertFalse(server.follows(me, lin));
        // After the unfollow, the icon switches to the white follow drawable.
        assertEquals(R.drawable.kw_expertsys_follow_white, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
