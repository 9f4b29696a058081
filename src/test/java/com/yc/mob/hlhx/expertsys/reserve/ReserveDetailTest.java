/*
 * Drives both sides' reservation detail screens through Robolectric against the test server, with
 * each test starting from a new booking the client pays by balance. The base flow signs a user in,
 * opens the first row of that user's order list and returns the detail. Tests switch sides just by
 * calling detailFromList or acceptAs with the other account. Each test acts on a detail (accept,
 * cancel, reject, revoke, call, rate, book again) and checks the server's reservation state and
 * the texts each side now shows.
 */
package com.yc.mob.hlhx.expertsys.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.push.PushReceiver;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.expertsys.activity.CallReserveActivity;
import com.yc.mob.hlhx.expertsys.activity.ClientUserSelectedTimeActivity;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;
import com.yc.mob.hlhx.expertsys.view.TimeCellView;
import com.yc.mob.hlhx.expertsys.view.TimeGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Jobs 31-32: the client's and the expert's reservation details, reached from their order lists. */
public class ReserveDetailTest extends ReserveFlow {

    /**
     * Id of the reservation booked before each test, read from the rs_id extra of the detail
     * screen the payment opens; every server query in the tests is keyed on it.
     */
    String rsId;

    @Before
    public void booked() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // Discards intents left over from sign-in, so bookByBalance sees only the screens the
        // booking starts.
        drain();
        rsId = bookByBalance(EXPERT_PHONE);
    }

    /** The k-th half-hour of the third day, as the detail shows an accepted time. */
    static String slot(int k) {
        // Builds a time two days ahead at 06:00 plus k half-hours. Calendar is lenient by default,
        // so a MINUTE past 59 rolls into the hour: slot(2) sets MINUTE to 60 and gives 07:00. The
        // trailing 00 in the pattern is printed as-is, not read as a format letter.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        c.set(Calendar.HOUR_OF_DAY, 6);
        c.set(Calendar.MINUTE, 30 * k);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(c.getTime());
    }

    @Test
    public void expertAcceptsATimeAndTheClientSeesIt() throws Exception {
        // The client's detail is opened first and kept open, so the push later has a live screen
        // to reload.
        Activity client = detailFromList(CLIENT_PHONE);
        // acceptAs signs the expert in and accepts the client's third chosen time, the one slot(2)
        // formats.
        Activity pro = acceptAs(2);
        assertEquals("accept", server.reserveState(rsId));
        assertTrue(texts(pro.getWindow().getDecorView()).contains("预约成功待通话"));
        // acceptAs left the expert signed in, so the client account is restored before the push
        // aimed at the client's detail.
        signIn(CLIENT_PHONE, PASSWORD);
        // the reservation push reaches the client's open detail, which loads again
        Intent push = new Intent().putExtra("action", 10001)
                .putExtra("payload", ("{\"type\":\"reserve\",\"rsId\":\"" + rsId + "\",\"title\":\"t\"}").getBytes());
        // The receiver is called directly rather than through a broadcast; settle() is what lets
        // the reload finish before the texts are read.
        new PushReceiver().onReceive(app(), push);
        settle();
        List<String> shown = texts(client.getWindow().getDecorView());
        // The full text list is the failure message, so a failing run shows what the detail
        // actually holds.
        assertTrue(shown.toString(), shown.contains("电话预约-预约成功待通话") && shown.contains(slot(2)));
    }

    @Test
    public void clientChangesPhoneCancelsAndBooksAgain() throws Exception {
        Activity d = detailFromList(CLIENT_PHONE);
        tap(d.findViewById(R.id.expertsys_reserve_question_desc));
        assertTrue(texts(open(nextStarted()).getWindow().getDecorView()).contains(QUESTION));
        d.findViewById(R.id.expertsys_reserve_consult_time).performClick();
        // Counts the client-chosen cells across every day grid of the time screen; payScreen
        // picked four cells, so all four must come back.
        int chosen = 0;
        for (TimeGridView g : ((ClientUserSelectedTimeActivity) open(nextStarted())).timeSheet.getTimeContainers()) {
            for (int k = 0; k < g.getChildCount(); k++) if (((TimeCellView) g.getChildAt(k)).isClientChoosed()) chosen++;
        }
        assertEquals(4, chosen);
        // The phone change is checked on a detail newly opened from the list, while the later
        // cancel still taps the original detail d.
        tap(d.findViewById(R.id.kw_expertsys_reserve_update_phone));
        ((EditText) d.findViewById(R.id.kw_expertsys_reserve_new_phone)).setText("13811112222");
        tap(d.findViewById(R.id.kw_expertsys_phonechanged_btn));
        settle();
        assertTrue(texts(detailFromList(CLIENT_PHONE).getWindow().getDecorView()).contains("13811112222"));
        button(d, 0).performClick();
        // Button 0 of the applying detail asks for confirmation; the cancel is sent through the
        // dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("c_cancel", server.reserveState(rsId));
        // The client's balance read after the cancel must be 100.0 within 0.001.
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
        drain();
        // After the cancel, the same first button books again and starts the reservation form.
        button(d, 0).performClick();
        assertEquals(CallReserveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expertInvitesAfterTheClientCancels() throws Exception {
        Activity d = detailFromList(CLIENT_PHONE);
        button(d, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity pro = detailFromList(EXPERT_PHONE);
        // Once the client has cancelled, the expert's first button opens a dialog with a text box,
        // which answer() fills and confirms; the reply then shows on both details.
        button(pro, 0).performClick();
        answer("Tomorrow afternoon suits me better, please book again");
        settle();
        assertTrue(texts(pro.getWindow().getDecorView()).contains("我的回复"));
        assertTrue(texts(detailFromList(CLIENT_PHONE).getWindow().getDecorView()).contains("Tomorrow afternoon suits me better, please book again"));
    }

    @Test
    public void clientCallsThenRatesTheCall() throws Exception {
        acceptAs(0);
        // With the call started on the server, the client's first button opens a waiting screen,
        // read as the next started intent.
        server.startReserveCall(rsId);
        Activity d = detailFromList(CLIENT_PHONE);
        button(d, 0).performClick();
        settle();
        Activity waiting = open(nextStarted());
        // The waiting screen must still be open after 7000 ms and finishing after 8000 ms, so it
        // closes itself within that second.
        settle(7000);
        assertFalse(waiting.isFinishing());
        settle(1000);
        assertTrue(waiting.isFinishing());
        // A 600-second call must show on the reloaded detail as 10 minutes and 0 seconds.
        server.endCall(rsId, 600);
        d = detailFromList(CLIENT_PHONE);
        assertTrue(texts(d.getWindow().getDecorView()).contains("10分0秒"));
        android.view.View bar = d.findViewById(R.id.minesys_order_comment_rationbar);
        // A touch at 70% of the bar's width sets the rating; y = 5 only has to fall inside the
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.7f, 5, 0));
        ((EditText) d.findViewById(R.id.minesys_order_comment_content)).setText("Clear and useful advice");
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.rightActionButton, 0);
        // Submitting from the toolbar action must move the reservation to cmmted and toast the
        // success text.
        settle();
        assertEquals("cmmted", server.reserveState(rsId));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectNeedsAReasonOfFiveCharacters() throws Exception {
        Activity pro = detailFromList(EXPERT_PHONE);
        button(pro, 0).performClick();
        Activity reject = open(nextStarted());
        ((ReserveEditWithNumShow) reject.findViewById(R.id.expertsys_reserve_reject_content)).setContent("不行");
        // Two characters break the five-character rule, so a toast appears and the server state
        // stays applying.
        tap(reject.findViewById(R.id.expertsys_reserve_reject));
        settle();
        assertEquals("拒绝内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals("applying", server.reserveState(rsId));
        ((ReserveEditWithNumShow) reject.findViewById(R.id.expertsys_reserve_reject_content)).setContent("");
        // The second try clears the box and takes its reason from the second preset phrase.
        reject.findViewById(R.id.expertsys_reserve_reject_phrase2).performClick();
        tap(reject.findViewById(R.id.expertsys_reserve_reject));
        settle();
        assertEquals("reject", server.reserveState(rsId));
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
        // A successful reject finishes the reject screen, and the expert detail behind it shows
        // the asserted reason text.
        assertTrue(reject.isFinishing());
        assertTrue(texts(pro.getWindow().getDecorView()).contains("时间不匹配"));
    }

    @Test
    public void revokeNeedsTwentyCharacters() throws Exception {
        Activity pro = acceptAs(1);
        // On an accepted detail the expert's first button opens the revocation dialog. The same
        // dialog is answered twice: first too short, then with a reason over twenty characters.
        button(pro, 0).performClick();
        answer("有事");
        settle();
        assertEquals("毁约原因不能少于20字", ShadowToast.getTextOfLatestToast());
        String reason = "A family emergency means I cannot take this call, sorry";
        answer(reason);
        settle();
        assertEquals("p_revocation", server.reserveState(rsId));
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
        List<String> client = texts(detailFromList(CLIENT_PHONE).getWindow().getDecorView());
        // The client's detail must show both the expert's reason and the book-again text.
        assertTrue(client.toString(), client.contains(reason) && client.contains("再次预约"));
    }

    @Test
    public void timeCheckDropsATimeAlreadyTaken() throws Exception {
        // The expert accepts the first time, the slot(0) cell, before the client books the same
        // expert again.
        acceptAs(0);
        signIn(CLIENT_PHONE, PASSWORD);
        drain();
        service(ReserveService.class).openCallReserve(app(), server.userId(EXPERT_PHONE));
        Activity sheet = times(open(nextStarted()));
        // Four cells are picked, but the request passed to the next screen must hold three times
        // and not the accepted one, so the time check dropped the taken time.
        pick(sheet, 4);
        tap(sheet.findViewById(R.id.expertsys_select_time_next_step));
        List<String> asked = ((ReserveCreateRequest) started().getSerializableExtra("request_data")).reserve_times;
        assertEquals(3, asked.size());
        assertFalse(asked.contains(slot(0)));
    }
}
