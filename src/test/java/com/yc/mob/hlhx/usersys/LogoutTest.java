/*
 * Signs a new user up and in, follows an expert, opens MainActivity, then logs out from Settings.
 * The test then checks that everything the session touched is reset: logged-in state, user id, the
 * Mine tab's label, the follow marker in the expert list, both preference files, the chat login,
 * and the server session.
 */
package com.yc.mob.hlhx.usersys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.request.FollowRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.minesys.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogoutTest extends AccountTest {

    /** Job 17: Mine -> settings -> log out; session, cookies, prefs and chat cleared, both tabs hear it. */
    @Test
    public void settingsLogoutClearsTheSession() throws Exception {
        String phone = "13700000301";
        long uid = signUp(phone, "secret1");
        signIn(phone, "secret1");
        FollowRequest f = new FollowRequest();
        f.client_u_id = uid;
        f.pro_u_id = server.expertIds().get(3);
        // The callbacks ignore the outcome. The list check below shows the follow is in place.
        ApiClient.getInstance().proApi.addFollow(f, new Callback() {
            @Override public void success(Object o, Response response) { }
            @Override public void failure(RetrofitError error) { }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains activities started during setup, so the next started intent comes from a tap.
        while (nextStarted() != null) { }
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer);
        // Child 1 shows the expert list, whose first row carries the follow marker while signed
        // in.
        tap(tabs.getChildAt(1));
        settle();
        RecyclerView brainTrust = (RecyclerView) main.findViewById(R.id.minesys_activity_resultlist_listview);
        assertTrue(((Expert) ((BaseListAdapter) brainTrust.getAdapter()).getObjList().get(0)).showFollowingSection);
        tap(tabs.getChildAt(3));
        settle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("n" + phone));
        // Signing in also logged the chat SDK in, and logout must clear it.
        assertNotNull(EMChatManager.getInstance().getCurrentUser());

        tap(main.findViewById(R.id.minesys_fragment_mine_setting));
        SettingActivity setting = open(nextStarted());
        tap(setting.findViewById(R.id.minesys_activity_setting_exitlogin));
        // Logging out takes a confirm step, here the dialog's positive button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertTrue(setting.isFinishing());
        assertFalse(service(UserService.class).isLoggedIn());
        assertEquals(0, service(UserService.class).getUserId());
        assertTrue(texts(main.getWindow().getDecorView()).contains("未登录"));
        // The same adapter's first row loses the marker without the tab being reopened, so the
        // list reacts to the logout.
        assertFalse(((Expert) ((BaseListAdapter) brainTrust.getAdapter()).getObjList().get(0)).showFollowingSection);
        // Both preference files end up entirely empty, not just free of their session entries.
        assertTrue(app().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app().getSharedPreferences("app_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // A call that needs a session must now fail with 403. If it succeeds, the test fails.
        try {
            ApiClient.getInstance().userApi.getUserInfoDetail();
            throw new AssertionError("the backend still knows the session");
        } catch (RetrofitError e) {
            assertEquals(403, e.getResponse().getStatus());
        }
    }
}
