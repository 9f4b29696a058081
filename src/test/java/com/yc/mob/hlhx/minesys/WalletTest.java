/*
 * Tests the wallet reached from the Mine tab against the backend's figures: its balance, its
 * statement screen, a recharge paid through Alipay and a withdrawal. The assertions expect the
 * client account to start at 100.00, and the expert earns 30 before withdrawing. The paid flag on
 * AlipayStandIn decides whether a recharge goes through. It is reset after every test so that a
 * paid run cannot carry over into the next.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.minesys.activity.ResultPageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.payment.AlipayStandIn;

/** Job 21: the wallet from the Mine tab: balance, statement, recharge, withdraw. */
public class WalletTest extends MineScreens {

    @After
    public void unpaid() {
        AlipayStandIn.setPaid(false);
    }

    /**
     * Returns the wallet screen reached from the Mine tab's balance entry, signed in as that
     * phone.
     */
    Activity wallet(String phone) throws Exception {
        mineTab(phone);
        return go(main, R.id.minesys_fragment_mine_balance);
    }

    /** Confirms a recharge of the first amount; answers the screen the payment opened, or null. */
    Intent recharge(Activity wallet) throws Exception {
        Activity recharge = go(wallet, R.id.minesys_balance_recharge);
        // The first amount is preselected, so its 50.0元 label is checked before confirming.
        assertEquals("50.0元", ((TextView) recharge.findViewById(R.id.minesys_recharge_value)).getText().toString());
        recharge.findViewById(R.id.minesys_recharge_confirm).performClick();
        settle();
        return nextStarted();
    }

    @Test
    public void balanceStatementAndRechargeShowTheBackendsFigures() throws Exception {
        Activity wallet = wallet(CLIENT_PHONE);
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("¥ 100.00"));

        assertTrue(clickText(wallet.getWindow().getDecorView(), "明细"));
        settle(300);
        Activity statement = open(nextStarted());
        assertTrue(texts(statement.getWindow().getDecorView()).contains("+100.00"));

        // Alipay answers paid only by this test's word; its notice credits the backend account
        AlipayStandIn.setPaid(true);
        Intent result = recharge(wallet);
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        Activity page = open(result);
        // 150.00 is the 100.00 starting balance plus the 50.0 recharged.
        assertEquals("成功充值50.0元，当前余额150.00元", ((TextView) page.findViewById(R.id.minesys_result_content)).getText().toString());
        // The order string sent for payment carries the amount as a quoted total_fee.
        assertTrue(AlipayStandIn.getOrders().get(0).contains("total_fee=\"50.0\""));
        assertEquals(150.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
    }

    @Test
    public void unpaidRechargeLeavesTheBalanceAlone() throws Exception {
        Activity wallet = wallet(CLIENT_PHONE);
        // With the payment unpaid, no result screen starts, and neither the backend nor the wallet
        // text moves off 100.00.
        assertNull(recharge(wallet));
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("¥ 100.00"));
    }

    @Test
    public void withdrawChecksTheAmountThenSubmits() throws Exception {
        server.earn(server.userId(EXPERT_PHONE), 30, "test income");
        Activity wallet = wallet(EXPERT_PHONE);
        Activity withdraw = go(wallet, R.id.minesys_balance_withdraw);
        assertEquals(EXPERT_PHONE, ((TextView) withdraw.findViewById(R.id.minesys_withdraw_acct)).getText().toString());
        // The available ¥30.0 is the 30 earned at the start of this test.
        assertEquals("¥30.0", ((TextView) withdraw.findViewById(R.id.minesys_withdraw_avaliable)).getText().toString());
        EditText amount = (EditText) withdraw.findViewById(R.id.minesys_withdraw_amount);
        // Each pair is an input and the toast it must raise: empty, 5, and 30.5 (above the 30
        // available). The later ¥18.0 shows that none of these went through.
        String[][] wrong = {{"", "请输入提取金额"}, {"5", "可提现额度不足不可提现"}, {"30.5", "可提现额度不足不可提现"}};
        for (String[] w : wrong) {
            amount.setText(w[0]);
            withdraw.findViewById(R.id.minesys_withdraw_confirm).performClick();
            settle(300);
            assertEquals(w[1], ShadowToast.getTextOfLatestToast());
        }
        amount.setText("12");
        withdraw.findViewById(R.id.minesys_withdraw_confirm).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("恭喜你，提现12元, 成功"));
        // After success the withdraw screen stays open behind the dialog.
        assertFalse(withdraw.isFinishing());
        Activity again = go(wallet, R.id.minesys_balance_withdraw);
        // A freshly opened withdraw screen shows 30 - 12 = 18.0 still available.
        assertEquals("¥18.0", ((TextView) again.findViewById(R.id.minesys_withdraw_avaliable)).getText().toString());
    }
}
