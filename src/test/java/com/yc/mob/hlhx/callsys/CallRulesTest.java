/*
 * Covers the branches the call screens take: the balance checks before a request is sent, the deny
 * popup's reason rule, the caller's timeout, failure events pushed into the call room, and the
 * ringing screen closing when the client withdraws or time runs out. The setup is the same
 * two-party one as the flow tests, with the signed-in user switched by signIn and status read from
 * topic(tp).sta. Room events are produced on the server through server.failCall, and timeouts by
 * runClock, which advances only the main looper's timers.
 */
package com.yc.mob.hlhx.callsys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.*;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.minesys.activity.BalanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules the call jobs rest on: balance, deny reasons, and each room event's branch. */
public class CallRulesTest extends CallBase {

    @Test
    public void shortBalanceAsksForRechargeAndLowBalanceWarnsBeforeTheCall() throws Exception {
        long me = server.userId(CLIENT_PHONE);
        server.credit(me, -95, "test"); // 5 left: one minute at 3 a minute
        // With 5 left, the send is refused with a recharge prompt whose positive button opens the
        // balance screen, and no call record is created.
        SendRequestActivity ask = ask("Tax question");
        assertEquals("余额不足，请先充值", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BalanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(lastTopic());

        server.credit(me, 15, "test"); // 20: six minutes
        tap(ask.findViewById(R.id.kw_callsys_sendrequest_send));
        settle();
        // 20 at 3 per minute is 6.67 minutes, shown as 6, so the figure is rounded down.
        assertEquals("当前余额可通话6分钟", dialogText());
        press(DialogInterface.BUTTON_NEUTRAL); // 继续
        press(DialogInterface.BUTTON_POSITIVE); // the one-time "save our number" prompt
        assertNotNull(lastTopic());
        // Only after both dialogs are answered is the record created and the caller's waiting
        // screen started.
        assertEquals(MstWaitingForCallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void denyNeedsAReasonAndTheCallerIsToldIt() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp = lastTopic();
        MstWaitingForCallActivity caller = open(nextStarted());
        SlvWaitingForCallActivity expert = open(ringExpert(tp, 0));
        // The deny popup is tested with both screens in the room, so the caller can receive the
        // refusal.
        await(() -> server.roomSize(tp) == 2);
        tap(expert.findViewById(R.id.kw_callsys_waiting_deny));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView reasons = (ListView) popup.getContentView().findViewById(R.id.listView);
        shadowOf(reasons).performItemClick(reasons.getAdapter().getCount() - 1); // "其他原因", left blank
        popup.getContentView().findViewById(R.id.ok).performClick();
        assertEquals("拒绝理由不能为空！", ShadowToast.getTextOfLatestToast());
        // A blank reason is refused with a toast; the popup stays open and the backend status is
        // still W.
        assertTrue(popup.isShowing());
        assertEquals("W", topic(tp).sta);

        // The first listed reason is enough: the expert's screen closes, the status becomes N and
        // the caller sees the reason.
        shadowOf(reasons).performItemClick(0);
        popup.getContentView().findViewById(R.id.ok).performClick();
        await(() -> expert.isFinishing() && texts(caller.getWindow().getDecorView()).contains("对方婉拒请求"));
        assertEquals("N", topic(tp).sta);
        assertTrue(texts(caller.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("现在不方便接听", "返回")));
    }

    @Test
    public void anUnansweredCallTimesOutOnTheCallersScreen() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        MstWaitingForCallActivity caller = open(nextStarted());
        // 61 s runs past the caller's wait; the screen shows the timeout text, opens a no-response
        // dialog and leaves the authorise control hidden.
        runClock(61);
        assertTrue(texts(caller.getWindow().getDecorView()).contains("请求已超时"));
        assertEquals("对方暂无回应", shadowTitle());
        assertNotEquals(View.VISIBLE, caller.findViewById(R.id.kw_callsys_waiting_authorized).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(caller.isFinishing());
    }

    @Test
    public void failureEventsCloseTheCallerAndConnectingScreensWithTheirMessage() throws Exception {
        // the expert's phone can't be reached: the caller is told so and the screen closes
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp = lastTopic();
        // Kept as a controller so the finished screen can be destroyed before the second case
        // reuses the same call.
        ActivityController<MstWaitingForCallActivity> caller = Robolectric.buildActivity(MstWaitingForCallActivity.class, nextStarted()).setup();
        await(() -> server.roomSize(tp) == 1);
        // The expert-side failure reaches the caller only through the room, so the test waits for
        // the dialog text rather than settling once.
        server.failCall(tp, "slv_noanswer");
        await(() -> dialogText().contains("对方电话号码存在异常"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(caller.get().isFinishing());
        caller.destroy();

        // connecting from the server's link: the caller's own phone refused the platform's call
        ConnectWaitingActivity connecting = open(new Intent(app(), ConnectWaitingActivity.class).putExtra("tp_id", tp).putExtra("calltype", "mst"));
        await(() -> server.roomSize(tp) == 1);
        server.failCall(tp, "mst_broken");
        await(() -> dialogText().startsWith("您主动拒接了优答400电话的呼叫"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(connecting.isFinishing());
        // Neither failure branch may leave an exception in an event subscriber.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void ringingClosesWhenTheClientWithdrawsOrTimesOutIntoANotification() throws Exception {
        // the expert rings; the client withdraws: the ringing screen closes
        ask("Second question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp2 = lastTopic();
        MstWaitingForCallActivity caller2 = open(nextStarted());
        SlvWaitingForCallActivity expert = open(ringExpert(tp2, 0));
        await(() -> server.roomSize(tp2) == 2);
        // ringExpert signed in the expert; the cancel must come from the signed-in client.
        signIn(CLIENT_PHONE, PASSWORD);
        tap(caller2.findViewById(R.id.kw_callsys_waiting_cancel));
        await(() -> expert.isFinishing());
        assertEquals("C", topic(tp2).sta);
        assertEquals("对方已取消", ShadowToast.getTextOfLatestToast());
        // The expert is told by toast, and the caller's screen offers a callback by dialog.
        assertEquals("试一下授权回拨？", shadowTitle());

        // a call left ringing times out into an "unhandled call" notification
        ask("Third question");
        press(DialogInterface.BUTTON_POSITIVE);
        String tp3 = lastTopic();
        // The push is dated 40 s back and of type topic, so it goes through the home screen;
        // runClock(21) below passes the remaining ringing time.
        open(ringExpert(tp3, 40, "topic")); // the home screen opens the push's target; about 20 s are left
        Intent ring = nextStarted();
        while (!ring.getComponent().getClassName().equals(SlvWaitingForCallActivity.class.getName())) ring = nextStarted();
        SlvWaitingForCallActivity ringing = open(ring);
        runClock(21);
        settle(); // the notification is posted once its icon has loaded
        assertTrue(ringing.isFinishing());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the last notification posted, which must be the unhandled-call one.
        Notification n = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("未处理的通话请求", "" + n.extras.getCharSequence(Notification.EXTRA_TITLE));
        // The notification's saved intent carries the push, pointing at the callback detail screen
        // for this call.
        Push push = (Push) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("data");
        assertEquals(CallBackAuthDetailActivity.class.getName(), push.target);
        assertEquals(tp3, push.topicId);
        assertEquals("[]", thrown.toString());
    }
}
