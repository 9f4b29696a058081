/*
 * Checks the Mine tab for a signed-in client, a signed-in expert and a signed-out user. mineTab
 * signs in, builds MainActivity and switches to the fourth tab. opens clicks a row and reduces the
 * intent it started to a short class name, or null when nothing started, so each row is matched to
 * the screen it leads to. The contact-us row shows a popup window instead of starting a screen, so
 * its options are clicked there.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderListActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the Mine tab, its header from the backend and where each row goes. */
public class MineTabTest extends MineScreens {

    @Test
    public void clientRowsOpenTheirScreens() throws Exception {
        MainActivity main = mineTab(CLIENT_PHONE);
        assertTrue(texts(main.getWindow().getDecorView()).contains("小王"));
        // A client sees the become-an-expert row and not the personal home row; the expert test
        // checks the reverse.
        assertTrue(main.findViewById(R.id.minesys_fragment_mine_beexpert).isShown());
        assertFalse(main.findViewById(R.id.minesys_fragment_mine_personal_home).isShown());
        assertEquals("PersonalInfoActivity", opens(main, R.id.minesys_fragment_mine_header));
        assertEquals("UserConsultOrderListActivity", opens(main, R.id.minesys_fragment_mine_order));
        assertEquals("SettingActivity", opens(main, R.id.minesys_fragment_mine_setting));
        assertEquals("BalanceActivity", opens(main, R.id.minesys_fragment_mine_balance));
        assertEquals("CouponListActivity", opens(main, R.id.minesys_fragment_mine_coupon));
        assertEquals("ApplyToBeExpertActivity", opens(main, R.id.minesys_fragment_mine_beexpert));

        // contact us: online service opens the client's service chat group, the phone the dialer
        assertEquals(null, opens(main, R.id.minesys_fragment_contactus));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first child of the popup's content holds the options in order: online service at
        // index 0 and phone at index 1.
        ViewGroup options = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        options.getChildAt(0).performClick();
        settle();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id is kept so that the third request for online service can be compared with
        // it.
        String group = chat.getStringExtra("groupId");
        assertTrue(texts(open(chat).getWindow().getDecorView()).contains("在线客服"));
        // The row is clicked again before each option tap. What opens returns is not used here.
        opens(main, R.id.minesys_fragment_contactus);
        options.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        // asking again opens the same group
        opens(main, R.id.minesys_fragment_contactus);
        options.getChildAt(0).performClick();
        settle();
        assertEquals(group, nextStarted().getStringExtra("groupId"));
    }

    @Test
    public void signedOutOrdersAskForLogInFirstAndSettingsOfferNoLogOut() throws Exception {
        mineTab(null);
        assertFalse(go(main, R.id.minesys_fragment_mine_setting).findViewById(R.id.minesys_activity_setting_exitlogin).isShown());
        assertEquals("LoginActivity", opens(main, R.id.minesys_fragment_mine_order));
        // After the redirect to LoginActivity, the test builds the login screen itself and signs
        // in. The next started intent must then be the order list.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEdit.setText(CLIENT_PHONE);
        login.passwordEdit.setText(PASSWORD);
        tap(login.loginBtn);
        settle();
        assertEquals(UserConsultOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expertRowsOpenTheirScreens() throws Exception {
        MainActivity main = mineTab(EXPERT_PHONE);
        assertTrue(texts(main.getWindow().getDecorView()).contains("林晨"));
        assertFalse(main.findViewById(R.id.minesys_fragment_mine_beexpert).isShown());
        assertTrue(main.findViewById(R.id.minesys_fragment_mine_personal_home).isShown());
        assertEquals("MainPageActivity", opens(main, R.id.minesys_fragment_mine_personal_home));
        assertEquals("UserServerOrderListActivity", opens(main, R.id.minesys_fragment_mine_service_record));
        assertEquals("ConsultFeeActivity", opens(main, R.id.minesys_fragment_mine_set_price));
        assertEquals("WebViewActivity", opens(main, R.id.minesys_fragment_mine_update_info));
    }
}
