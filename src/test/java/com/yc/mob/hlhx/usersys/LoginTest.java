/*
 * Covers signing in three ways: through the Msg tab's login gate, with a wrong password or blank
 * field, and with a session that survives a new API client. Tabs are reached by child index in the
 * tab container. Signed out, child 2 starts LoginActivity; signed in, it starts nothing.
 */
package com.yc.mob.hlhx.usersys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LoginTest extends AccountTest {

    /** Job 13: the Msg tab's login gate, login, and the gate's callback opens the tab. */
    @Test
    public void msgTabGateLogsInAndOpensMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains activities started while MainActivity was set up, so the next started intent is
        // the one the tab tap causes.
        while (nextStarted() != null) { }
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer);
        tap(tabs.getChildAt(2));
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        LoginActivity login = open(i);
        login.usernameEdit.setText(CLIENT_PHONE);
        login.passwordEdit.setText(PASSWORD);
        tap(login.loginBtn);
        settle();
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        UserService us = service(UserService.class);
        assertTrue(us.isLoggedIn());
        assertEquals(server.userId(CLIENT_PHONE), us.getCurrentUser().uId);
        assertEquals(CLIENT_PHONE, us.getCurrentUser().lastLoginName);
        // the gate's callback switched to the Msg tab
        assertTrue(texts(main.getWindow().getDecorView()).contains("暂无消息"));
        // the session cookie is the one the backend answers the signed-in user's own calls with
        assertEquals(CLIENT_PHONE, ApiClient.getInstance().userApi.getUserInfoDetail().myinfo.phone);
    }

    /** Wrong password: the server's message, no login; an empty field keeps the button off. */
    @Test
    public void wrongPasswordAndEmptyFieldDoNotLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEdit.setText(CLIENT_PHONE);
        assertFalse(login.loginBtn.isEnabled());
        // A password of spaces counts as empty, so the button stays disabled.
        login.passwordEdit.setText("   ");
        assertFalse(login.loginBtn.isEnabled());
        login.passwordEdit.setText("wrong-pass");
        assertTrue(login.loginBtn.isEnabled());
        tap(login.loginBtn);
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After a failed login the screen stays open and no user is stored.
        assertFalse(login.isFinishing());
        assertFalse(service(UserService.class).isLoggedIn());
        assertNull(service(UserService.class).getCurrentUser());
    }

    /** The session outlives the process: user prefs and cookies are read back by a new client. */
    @Test
    public void sessionKeptAcrossRestart() throws Exception {
        String phone = "13700000401";
        signUp(phone, "secret1");
        signIn(phone, "secret1");
        // Clears ApiClient's static singleton by reflection, so the next getInstance builds a new
        // client. The new client has only stored cookies and prefs to find the session, as after a
        // restart.
        Field f = ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (nextStarted() != null) { }
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer);
        // Child 3 shows the signed-in nickname, which signUp set to n plus the phone.
        tap(tabs.getChildAt(3));
        settle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("n" + phone));
        tap(tabs.getChildAt(2));
        // Signed in, the Msg tab starts no login screen.
        assertNull(nextStarted());
        assertEquals(server.userId(phone), service(UserService.class).getUserId());
    }
}
