/*
 * Books a phone reservation with an expert through the form, the time sheet and the payment
 * screen, using helpers from ReserveFlow. The fee shown is the price per minute times the
 * duration. The time sheet needs at least four times before it starts payment. Payment is taken
 * from the balance, and any shortfall is first sent to Alipay. Results are checked on the started
 * intent's extras, on toasts, and on the server's reservation state and balance.
 */
package com.yc.mob.hlhx.expertsys.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.expertsys.activity.ReservePayActivity;
import com.yc.mob.hlhx.expertsys.activity.UserReserveConsultDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.payment.AlipayStandIn;

/** Jobs 28-30: the reservation form, the time sheet and the payment, from the expert page. */
public class ReserveBookingTest extends ReserveFlow {

    /**
     * Runs before every test, so each test starts signed in as the client.
     */
    @Before
    public void client() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        drain();
    }

    @Test
    public void formShowsTheFeeAndStepsTheDuration() throws Exception {
        Activity form = form(EXPERT_PHONE);
        List<String> shown = texts(form.getWindow().getDecorView());
        // The duration starts at 30 minutes at 3.00 a minute, which gives 90.00.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("30分钟", "单价3.00元/分钟，预计费用90.00元")));
        // One step adds 10 minutes: 40 × 3.00 = 120.00.
        tap(form.findViewById(R.id.expertsys_add));
        assertTrue(texts(form.getWindow().getDecorView()).contains("单价3.00元/分钟，预计费用120.00元"));
        // Three steps down from 40 reach 10 minutes, where the minus button is disabled.
        for (int k = 0; k < 3; k++) tap(form.findViewById(R.id.expertsys_sub));
        assertTrue(texts(form.getWindow().getDecorView()).contains("10分钟"));
        assertFalse(form.findViewById(R.id.expertsys_sub).isEnabled());
    }

    @Test
    public void timesAreCheckedThenPaymentIsPrepared() throws Exception {
        Intent pay = payIntent(4);
        assertEquals(ReservePayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the request to create and the prepared price; with the
        // defaults, 30 minutes at 3.00 gives a subtotal of 90.00.
        ReserveCreateRequest request = (ReserveCreateRequest) pay.getSerializableExtra("request_data");
        assertEquals(4, request.reserve_times.size());
        assertEquals(30, request.duration);
        assertEquals(QUESTION, request.content);
        assertEquals("90.00", ((ReservePreparePayResponse) pay.getSerializableExtra("data")).subTotal);
    }

    @Test
    public void fewerThanFourTimesAreRefused() throws Exception {
        // Both zero times and three times are refused, each with its own toast, and no intent is
        // started.
        assertNull(payIntent(0));
        assertEquals("你尚未选择任何时间", ShadowToast.getTextOfLatestToast());
        assertNull(payIntent(3));
        assertEquals("为更快匹配到智客，请至少选择4个时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balancePaysAndTheDetailOpens() throws Exception {
        String rsId = bookByBalance(EXPERT_PHONE);
        assertTrue(form.isFinishing() && times.isFinishing());
        assertEquals("applying", server.reserveState(rsId));
        // The 90.00 fee comes out of the balance, leaving 10.0.
        assertEquals(10.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
        Activity detail = open(new Intent(app(), UserReserveConsultDetailActivity.class).putExtra("rs_id", rsId));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("电话预约-待接受", "90.00元", QUESTION, "取消预约")));
    }

    @Test
    public void shortBalanceLeavesTheRestToAlipayThenPaysOnceAlipayHasPaid() throws Exception {
        Activity pay = payScreen("13900000002");
        int before = AlipayStandIn.getOrders().size();
        tap(pay.findViewById(R.id.callsys_pay_btn));
        settle();
        settle();
        List<String> orders = AlipayStandIn.getOrders();
        assertEquals(before + 1, orders.size());
        // The Alipay order covers only the 50.00 the balance lacks, and the balance of 100.0 stays
        // untouched while that order is unpaid, so the whole price is 150.00.
        assertTrue(orders.get(before), orders.get(before).contains("total_fee=\"50.00\""));
        assertFalse(pay.isFinishing());
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);

        // paid: Alipay's notice credits the rest, and the whole price is paid from the balance
        AlipayStandIn.setPaid(true);
        try {
            tap(pay.findViewById(R.id.callsys_pay_btn));
            settle();
            settle();
        } finally {
            AlipayStandIn.setPaid(false);
        }
        assertTrue(pay.isFinishing());
        // The 100.00 balance plus the credited 50.00, less the 150.00 price, leaves 0.0.
        assertEquals(0.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
    }

    /**
     * Opens a form, goes on to its time sheet, picks the given number of times and taps next;
     * returns the started intent, or null when the sheet refused and started nothing.
     */
    private Intent payIntent(int times) throws Exception {
        Activity sheet = times(form(EXPERT_PHONE));
        pick(sheet, times);
        tap(sheet.findViewById(R.id.expertsys_select_time_next_step));
        return started();
    }
}
