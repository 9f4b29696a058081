/*
 * Drives the wallet, follow list, service, reward, account and feedback screens by building their
 * Intents directly and opening them under Robolectric. Before opening anything, each test shapes
 * the backend through server calls and requests made as a backend user, then signs in on the
 * device so the screens load that user's data. The assertions read the texts in each window's view
 * tree or the next started Intent. For writes, the test asks the backend again to confirm that the
 * change landed.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.minesys.activity.ChangeAccountActivty;
import com.yc.mob.hlhx.minesys.activity.FeedBackActivity;
import com.yc.mob.hlhx.minesys.activity.FollowListActivity;
import com.yc.mob.hlhx.minesys.activity.RewardActivity;
import com.yc.mob.hlhx.minesys.activity.ServiceActivity;
import com.yc.mob.hlhx.minesys.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Job 24: the screens nothing in the app starts, opened by intent with the extras they read. */
public class UnstartedScreensTest extends MineScreens {

    @Test
    public void walletAndItsThreeScreens() throws Exception {
        long me = server.userId(EXPERT_PHONE);
        // Together these lines give the expert 50 recharged, 30 earned and a withdrawal request of
        // 12, which the wallet assertions below turn into figures.
        server.credit(me, 50, "充值");
        server.earn(me, 30, "咨询收入");
        as(EXPERT_PHONE, "POST", "/v1/pay/wdw_create", "{\"u_id\":" + me + ",\"withdrawals_no\":\"" + EXPERT_PHONE + "\",\"withdrawals_name\":\"林晨\",\"charge\":12}");
        signIn(EXPERT_PHONE, PASSWORD);
        Activity wallet = open(new Intent(app(), WalletActivity.class));
        List<String> shown = texts(wallet.getWindow().getDecorView());
        // The expected 68.00元 is 50 recharged plus 30 earned, less the 12 requested.
        assertTrue(shown.toString(), shown.contains("50.00") && shown.contains("68.00元"));
        Activity total = go(wallet, R.id.minesys_wallet_total_balance);
        // The expected 18.00 is the 30 earned less the 12 withdrawn, with the 50 recharged left
        // out.
        assertTrue(texts(total.getWindow().getDecorView()).contains("18.00"));
        assertTrue(texts(go(wallet, R.id.minesys_activity_recharge_list).getWindow().getDecorView()).contains("充值"));
        List<String> withdraws = texts(go(wallet, R.id.minesys_activity_withdraw_list).getWindow().getDecorView());
        // This is checked on the joined string, so 12.00 may sit inside a longer text.
        assertTrue(withdraws.toString(), withdraws.toString().contains("12.00"));
        // Recharge and withdraw are only checked to be started, by simple class name; they are not
        // opened.
        assertEquals("RechargeActivity", opens(wallet, R.id.minesys_activity_recharge));
        assertEquals("WithDrawActivity", opens(wallet, R.id.minesys_activity_withdraw));
    }

    @Test
    public void followsServiceRewardsAccountAndFeedback() throws Exception {
        // Index 1 picks the second expert the server lists; that expert is followed and tipped
        // below.
        long me = server.userId(CLIENT_PHONE), pro = server.expertIds().get(1);
        as(CLIENT_PHONE, "POST", "/v1/pro/nxat", "{\"client_u_id\":" + me + ",\"pro_u_id\":" + pro + "}");
        // a tip from the reward page, paid from the balance
        String tip = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(
                server.baseUrl() + "/h5/tip?c=" + me + "&p=" + pro + "&price=5")).build(), java.net.http.HttpResponse.BodyHandlers.discarding())
                .headers().firstValue("Location").get().replace("kaowo://tip/", "");
        // The tip id is the Location of the backend's redirect after the app link prefix. The
        // default HttpClient does not follow redirects, so the redirect answer and its header are
        // read as they are.
        as(CLIENT_PHONE, "POST", "/v1/pay/tip", "{\"tip_id\":" + tip + "}");
        signIn(CLIENT_PHONE, PASSWORD);

        Activity follows = open(new Intent(app(), FollowListActivity.class));
        assertTrue(texts(follows.getWindow().getDecorView()).contains("周敏"));
        tapRow(follows, R.id.minesys_activity_followlist_listview, 0);
        // Tapping the row only starts the expert's main page; the Intent is checked, not opened.
        assertEquals("com.yc.mob.hlhx.expertsys.activity.MainPageActivity", nextStarted().getComponent().getClassName());

        Activity service = open(new Intent(app(), ServiceActivity.class));
        assertEquals("ChatActivity", opens(service, R.id.minesys_fragment_service_xiaozhushou));
        service.findViewById(R.id.minesys_fragment_service_phone).performClick();
        // The phone entry hands off to the dialer with ACTION_DIAL rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        Activity rewards = open(new Intent(app(), RewardActivity.class));
        // The 5.00 here is the price=5 tip paid above.
        assertTrue(texts(rewards.getWindow().getDecorView()).contains("小王打赏了5.00元"));

        // The screen works on the profile passed in the "user" extra.
        ChangeAccountActivty account = open(new Intent(app(), ChangeAccountActivty.class).putExtra("user", profile()));
        ((EditText) account.findViewById(R.id.minesys_changeacct_acctname)).setText("xiaowang");
        account.findViewById(R.id.common_widget_titlebar_layout_rightaction).performClick();
        // Saving asks for confirmation, and the positive button of the latest alert dialog sends
        // the rename.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The GET is made under the new account name and must come back with that username.
        assertEquals("xiaowang", as("xiaowang", "GET", "/v1/user", null).getAsJsonObject("myinfo").get("username").getAsString());

        FeedBackActivity feedback = open(new Intent(app(), FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.minesys_activity_feedback_content)).setText("很好用");
        feedback.findViewById(R.id.minesys_activity_feedback_btn).performClick();
        settle();
        // The screen closes itself once the feedback has been sent.
        assertTrue(feedback.isFinishing());
    }
}
