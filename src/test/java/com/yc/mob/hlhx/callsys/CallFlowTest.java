/*
 * Runs whole calls with both parties in one app: the client asks through ask(), the expert is rung
 * by a simulated push from ringExpert, await() polls the backend's room and status, and
 * server.endCall finishes the call so each side's summary screen opens. Because one process plays
 * both phones, tests switch the signed-in user with signIn and build each screen by hand from the
 * intents popped with nextStarted. topic(tp).sta is the backend's status, seen here as W after
 * asking, Y once connected and C after authorising a callback. An empty thrown list means no app
 * event subscriber threw during the run.
 */
package com.yc.mob.hlhx.callsys;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.*;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.request.AuthRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Jobs 37-42: ask from the expert page, wait, ring, connect, call over, callback. */
public class CallFlowTest extends CallBase {

    @Test
    public void clientAsksExpertAcceptsAndClientReachesCallOver() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE); // the one-time "save our number" prompt
        final String tp = lastTopic();
        // Asking creates the backend record at once, waiting (W) and carrying the question text.
        assertEquals("W", topic(tp).sta);
        assertEquals("Tax question", topic(tp).content);
        MstWaitingForCallActivity caller = open(nextStarted());
        // Built through a controller, not open(), so the expert's screen can be destroyed later in
        // this test.
        ActivityController<SlvWaitingForCallActivity> expert = Robolectric.buildActivity(SlvWaitingForCallActivity.class, ringExpert(tp, 0)).setup();
        // Two members means both the caller's waiting screen and the expert's ringing screen have
        // joined the call room.
        await(() -> server.roomSize(tp) == 2);
        tap(expert.get().findViewById(R.id.kw_callsys_waiting_accept));
        // The caller learns of the acceptance only through the room, so this waits for its screen
        // to show the connected text.
        await(() -> texts(caller.getWindow().getDecorView()).contains("请求已接通"));
        assertEquals("Y", topic(tp).sta);
        assertEquals(ConnectWaitingActivity.class.getName(), nextStarted().getComponent().getClassName());
        expert.destroy(); // the expert's phone leaves the room; this one is the client's again
        // Drains every queued start so the next nextStarted() sees only intents caused after this
        // point.
        while (nextStarted() != null) { }

        // ringExpert left the expert signed in; the client must be current again for the summary
        // and balance checks.
        signIn(CLIENT_PHONE, PASSWORD);
        ConnectWaitingActivity connecting = open(new Intent(app(), ConnectWaitingActivity.class));
        // 125 s shows as 02分05秒; the ¥9.00 charge is three minutes at 3 per minute, so part
        // minutes are billed whole, and the balance asserted below is 91 after that charge.
        server.endCall(tp, 125);
        await(() -> connecting.isFinishing() && caller.isFinishing());
        assertEquals("[]", thrown.toString());
        MstCallOverActivityActivity over = open(nextStarted());
        assertTrue(texts(over.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("林晨", "¥9.00", "02分05秒")));
        assertEquals(91.0, server.balance(server.userId(CLIENT_PHONE)), 1e-9);
        // The app's cached user must show the new balance too, not only the backend.
        assertEquals("91.00", service(UserService.class).getCurrentUser().balance);
        tap(over.findViewById(R.id.kw_callsys_activity_callover_complain_btn));
        assertEquals("联系客服", shadowTitle());
        // The complaint button opens a contact dialog; the negative button dismisses it.
        press(DialogInterface.BUTTON_NEGATIVE);
        tap(over.findViewById(R.id.kw_callsys_activity_callover_btn));
        assertEquals(UserConsultOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expertRingingAcceptsAndExpertSeesIncome() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp = lastTopic();
        Intent ring = ringExpert(tp, 0);
        assertEquals(SlvWaitingForCallActivity.class.getName(), ring.getComponent().getClassName());
        SlvWaitingForCallActivity expert = open(ring);
        assertTrue(texts(expert.getWindow().getDecorView()).contains("Tax question"));
        // Only the expert's screen is in the room here, since the caller's waiting screen was
        // never opened.
        await(() -> server.roomSize(tp) == 1);
        tap(expert.findViewById(R.id.kw_callsys_waiting_accept));
        await(() -> "Y".equals(topic(tp).sta) && texts(expert.getWindow().getDecorView()).contains("请求已接通"));
        ConnectWaitingActivity connecting = open(nextStarted());
        // 60 s is one minute at 3, so ¥3.00; with the 0.2 service rate the expert keeps 3.00 −
        // 0.60 = 2.40, asserted below.
        server.endCall(tp, 60);
        await(() -> expert.isFinishing() && connecting.isFinishing());
        Intent over = nextStarted();
        assertEquals(SlvCallOverActivityActivity.class.getName(), over.getComponent().getClassName());
        SlvCallOverActivityActivity summary = open(over);
        assertTrue(texts(summary.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("小王", "¥3.00", "平台服务费0.2", "01分")));
        assertFalse(summary.findViewById(R.id.kw_callsys_activity_callover_complain_layout).isShown()); // the client's summary alone offers 投诉
        assertEquals("2.40", service(UserService.class).getCurrentUser().pBalance); // income after the 20% cut
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void callerWaitingRingsAndOffersCallbackAuthorisationAtHalfTime() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp = lastTopic();
        MstWaitingForCallActivity caller = open(nextStarted());
        assertTrue(texts(caller.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("等待接通", "Tax question")));
        // Only timers advance; after 6 s the caller's screen has moved from waiting to ringing.
        runClock(6);
        assertTrue(texts(caller.getWindow().getDecorView()).contains("对方正在振铃..."));
        View authorise = caller.findViewById(R.id.kw_callsys_waiting_authorized);
        assertNotEquals(View.VISIBLE, authorise.getVisibility());
        // At 31 s in total the authorise control becomes visible; it was hidden at 6 s.
        runClock(25);
        assertEquals(View.VISIBLE, authorise.getVisibility());
        tap(authorise);
        settle();
        // Authorising ends the live request (status C), closes the waiting screen and starts the
        // authorisation screen.
        assertEquals("C", topic(tp).sta);
        assertTrue(caller.isFinishing());
        CallbackAuthActivity auth = open(nextStarted());
        assertTrue(texts(auth.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("林晨", "¥3.00/分钟", "30.00")));
        tap(auth.findViewById(R.id.callsys_auth_ok));
        settle();
        assertEquals("授权成功", shadowTitle());
        // Confirming on the authorisation screen marks the call on the backend as authorised for
        // callback.
        assertTrue(topic(tp).isCalledBack());
    }

    @Test
    public void expertCallsBackFromTheAuthorisationDetail() throws Exception {
        ask("Tax question");
        press(DialogInterface.BUTTON_POSITIVE);
        final String tp = lastTopic();
        nextStarted(); // the caller's waiting screen, not opened: the client authorises at once
        AuthRequest auth = new AuthRequest();
        auth.tp_id = tp;
        auth.client_u_id = server.userId(CLIENT_PHONE);
        auth.pro_u_id = server.userId(EXPERT_PHONE);
        auth.quick_sta = "T";
        // The client's authorisation is sent straight through the API with a no-op callback;
        // settle() lets the request complete.
        ApiClient.getInstance().topicApi.authCallback(auth, new Callback<BaseResponse>() {
            @Override public void success(BaseResponse r, Response response) { }
            @Override public void failure(RetrofitError error) { }
        });
        settle();
        // A push created 120 s ago starts no activity.
        assertNull(ringExpert(tp, 120)); // an old push is kept for the detail page, no ringing
        CallBackAuthDetailActivity detail = open(new Intent(app(), CallBackAuthDetailActivity.class).putExtra("topic_id", tp));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("小王", "Tax question", "已授权")));
        tap(detail.findViewById(R.id.kw_callback_layout));
        settle();
        // Tapping call back reconnects the call (Y) and starts the caller's waiting screen with
        // the callback flag and the pushed call data.
        assertEquals("Y", topic(tp).sta);
        Intent back = nextStarted();
        assertTrue(back.getBooleanExtra("callback", false));
        assertEquals(tp, ((GetuiDbData) back.getSerializableExtra("getuidata")).topicId);
        MstWaitingForCallActivity calling = open(back);
        // nextStartedIs pops one intent on each poll, so any other starts queued before the
        // connecting screen are discarded here.
        await(() -> nextStartedIs(ConnectWaitingActivity.class));
        assertTrue(texts(calling.getWindow().getDecorView()).contains("请求已接通"));
    }
}
