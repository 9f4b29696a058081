package com.yc.mob.hlhx.callsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.SendRequestActivity;
import com.yc.mob.hlhx.common.http.bean.CallTopic;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.expertsys.activity.ExpertMainPageActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the call screens as the app joins them; the expert is 13900000001 (price 3/min). */
public abstract class CallBase extends AppTest {

    /** What the app's event subscribers threw (EventBus catches it and posts it as an event). */
    protected final List<Throwable> thrown = new ArrayList<>();

    @Before
    public void hearSubscriberFailures() {
        EventBus.getDefault().register(this);
    }

    public void onEvent(SubscriberExceptionEvent e) {
        thrown.add(e.throwable);
    }

    /** The client opens the expert's page, taps the call button and sends the question; returns the ask screen. */
    protected SendRequestActivity ask(String question) throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        Activity page = open(new Intent(app(), ExpertMainPageActivity.class).putExtra("targetuserid", server.userId(EXPERT_PHONE)));
        tap(page.findViewById(R.id.expertsys_call_consult_layout));
        SendRequestActivity ask = open(nextStarted());
        ((EditText) ask.findViewById(R.id.callsys_sendrequest_desc)).setText(question);
        tap(ask.findViewById(R.id.kw_callsys_sendrequest_send));
        settle();
        return ask;
    }

    /** Presses a button of the dialog on screen (DialogInterface.BUTTON_*). */
    protected void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    protected static String dialogText() {
        return "" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage();
    }

    /** The expert signs in and gets the call's callback push; returns the intent it opened (null if none). */
    protected Intent ringExpert(String topicId, long secondsAgo) throws Exception {
        return ringExpert(topicId, secondsAgo, "cb_topic");
    }

    /** The same with the push type given ("topic": a new call, with sound, routed through the home screen). */
    protected Intent ringExpert(String topicId, long secondsAgo, String type) throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000));
        Intent i = new Intent("com.igexin.sdk.action.com.yc.mob.hlhx");
        i.putExtra("action", 10001);
        i.putExtra("payload", ("{\"type\":\"" + type + "\",\"sound\":\"t\",\"tp_id\":\"" + topicId + "\",\"pro_u_id\":" + server.userId(EXPERT_PHONE)
                + ",\"client_u_id\":" + server.userId(CLIENT_PHONE) + ",\"client_nickname\":\"小王\",\"pro_nickname\":\"林晨\""
                + ",\"title\":\"电话咨询\",\"contents\":\"Tax question\",\"create_time\":\"" + created + "\"}").getBytes());
        app().sendBroadcast(i);
        settle();
        return nextStarted();
    }

    /** Runs the main looper's clock on (timers only; no background work waited for). */
    protected static void runClock(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the app run until the condition holds, at most ten seconds. */
    protected void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) settle(200);
    }

    /** The call as the backend has it now. */
    protected CallTopic topic(String topicId) {
        return ApiClient.getInstance().topicApi.getTopic(topicId).topic;
    }

    protected String lastTopic() {
        return server.lastTopicId(server.userId(CLIENT_PHONE));
    }

    protected static String shadowTitle() {
        return "" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle();
    }

    /** Whether the next started activity is of the class (it is taken off the list). */
    protected boolean nextStartedIs(Class<?> cls) {
        Intent i = nextStarted();
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }
}
