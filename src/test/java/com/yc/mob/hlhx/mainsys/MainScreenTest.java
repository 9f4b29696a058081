/*
 * Exercises MainActivity as a shell. It covers the four tabs found by fragment tag, the sign-in
 * gate on the messages tab and the Home-only search button. It also covers tab badges and the
 * paid-consult dialog fed by backend data, a push passed in the data extra, and pressing back
 * twice to exit. It extends StartHost, whose launch, backToMain and main field let a test go
 * through the app's start screen. The badge test creates and pays a reservation through the API as
 * the client, then signs in as the expert and launches. shown counts a tab as displayed only when
 * its fragment exists and is visible.
 */
package com.yc.mob.hlhx.mainsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReservePayRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveCreateResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.homesys.activity.SearchActivity;
import com.yc.mob.hlhx.imsys.data.source.ConversationItemSource;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderListActivity;
import com.yc.mob.hlhx.minesys.activity.UserServerOrderListActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Job 4: the main screen's shell (tabs, login gate, search, badges, paid-consult dialog, push, exit). */
public class MainScreenTest extends StartHost {

    @Test
    public void tabsShowTheirFragmentsMsgNeedsLoginAndSearchOpens() throws Exception {
        // Built with no session signed in.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewGroup bar = (ViewGroup) m.findViewById(R.id.mainsys_activity_main_tabcontainer);
        assertEquals(4, bar.getChildCount());
        // a chat message before the badges have loaded counts on the Msg tab
        ConversationItemSource.getInstance().getMessageHandler().handleNotify(EMMessage.createSendMessage(EMMessage.Type.TXT));
        assertEquals(View.VISIBLE, bar.getChildAt(2).findViewById(R.id.mainsys_basesys_tab_notif_icon).getVisibility());
        m.findViewById(R.id.rightActionButton).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        bar.getChildAt(1).performClick();
        settle();
        assertTrue(shown(m, "BrainTrustSys") && !shown(m, "HomeSys"));
        // Leaving Home removes the toolbar's search button from the hierarchy.
        assertNull(m.findViewById(R.id.rightActionButton)); // search is the Home tab's only

        bar.getChildAt(2).performClick();
        // With no session, the messages tab starts login and its fragment is not shown.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(shown(m, "MsgSys"));
        signIn(CLIENT_PHONE, PASSWORD);
        bar.getChildAt(2).performClick();
        settle();
        assertTrue(shown(m, "MsgSys") && !shown(m, "BrainTrustSys"));

        bar.getChildAt(3).performClick();
        settle();
        assertTrue(shown(m, "MineSys") && !shown(m, "MsgSys"));
    }

    @Test
    public void badgesAndThePaidConsultDialogComeFromTheBackend() throws Exception {
        long expert = server.userId(EXPERT_PHONE);
        signIn(CLIENT_PHONE, PASSWORD);
        final String[] rsId = new String[1];
        ReserveCreateRequest create = new ReserveCreateRequest();
        create.client_u_id = server.userId(CLIENT_PHONE);
        create.pro_u_id = expert;
        // The reserve time is one day (86400000 ms) ahead, formatted to the minute.
        create.reserve_times = Arrays.asList(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L)));
        create.content = "q";
        create.duration = 10;
        ApiClient.getInstance().proApi.createReserve(create, new Callback<ReserveCreateResponse>() {
            // Callbacks write into a one-element array because an anonymous class can only read
            // final locals; settle runs before rsId[0] is read.
            public void success(ReserveCreateResponse r, Response x) { rsId[0] = r.getRsId(); }
            public void failure(RetrofitError e) { }
        });
        settle();
        ReservePayRequest pay = new ReservePayRequest();
        pay.rs_id = rsId[0];
        ReservePayRequest.ReservePayDetail d = pay.new ReservePayDetail();
        d.types = "kaowo";
        // One payment line of 1000 in the type shown; after the payment the backend holds the
        // reservation in the applying state.
        d.price = "1000";
        pay.detail.add(d);
        ApiClient.getInstance().reserveApi.payReserve(pay, new Callback<BaseResponse>() {
            public void success(BaseResponse r, Response x) { }
            public void failure(RetrofitError e) { }
        });
        settle();
        assertEquals("applying", server.reserveState(rsId[0]));

        signIn(EXPERT_PHONE, PASSWORD); // the expert opens the app: one paid reservation waits
        // setFirstLaunch(false) keeps launch off the first-run path; the start queued by sign-in
        // is dropped first.
        service(UserService.class).setFirstLaunch(false);
        nextStarted();
        launch();
        MainActivity m = backToMain(nextStarted());
        assertEquals(String.valueOf(expert), EMChatManager.getInstance().getCurrentUser()); // chat login
        ViewGroup bar = (ViewGroup) m.findViewById(R.id.mainsys_activity_main_tabcontainer);
        int[] shown = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE}; // reserve notice (Msg), reserve (Mine)
        // Checks all four badges: Home and the second tab hidden, Msg and Mine shown.
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], bar.getChildAt(i).findViewById(R.id.mainsys_basesys_tab_notif_icon).getVisibility());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有用户向您付费咨询，是否立刻查看？", shadowOf(dialog).getMessage().toString());
        // The positive button switches to the Mine tab and opens the server order list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shown(m, "MineSys"));
        assertEquals(UserServerOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushInTheDataExtraOpensItsTabAndTargetOnce() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        nextStarted();
        Push push = new Push(); // as the "rate your order" notification carries it
        push.tag = "MineSys";
        push.target = UserConsultOrderListActivity.class.getName();
        // Assigns the inherited main controller, so the same activity can be paused and resumed
        // below.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("data", push)).setup();
        settle();
        assertTrue(shown(main.get(), "MineSys") && !shown(main.get(), "HomeSys"));
        assertEquals(UserConsultOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one start: a second nextStarted is null.
        assertNull(nextStarted());
        main.pause().resume(); // the push is spent: coming back does not open its target again
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back only shows the toast and keeps the activity; a second back 100 ms later
        // finishes it.
        m.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        settle(100);
        assertEquals("再按一次退出靠我", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(m.isFinishing());
    }

    /**
     * A missing fragment counts as not shown, as does one that exists but is hidden.
     */
    private static boolean shown(MainActivity m, String tag) {
        android.support.v4.app.Fragment f = m.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }
}
