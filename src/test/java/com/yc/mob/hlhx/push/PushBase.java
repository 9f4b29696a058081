/*
 * Shared helpers for the push tests. push builds the broadcast the Getui SDK sends and settles, so
 * its effects are in place when it returns. The other helpers read those effects back:
 * notifications from the shadow NotificationManager, the Push saved in a notification's content
 * intent, the fragment MainActivity shows after a tap, and activities started. Tests register
 * Events on the EventBus before pushing to record posted events.
 */
package com.yc.mob.hlhx.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.support.v4.app.Fragment;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.expertsys.activity.BaseReserveDetailActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Sends pushes as the host does and reads what they leave. */
public abstract class PushBase extends AppTest {

    /** Hears the events pushes post. */
    public static class Events {
        /**
         * Each event is recorded as one string, in the order posted, so tests compare the list's
         * toString. For example, an unread event with tag MsgSys and count 1 gives "[MsgSys:1]".
         */
        public final List<String> got = new ArrayList<>();
        public void onEvent(MainActivity.UnreadEvent e) { got.add(e.getTabTag() + ":" + e.getCount()); }
        public void onEvent(BaseReserveDetailActivity.ReserveIdEvent e) { got.add("reserve:" + e.getReserveId()); }
    }

    /** Sends the Getui broadcast as the host does. */
    protected void push(String json) {
        Intent i = new Intent("com.igexin.sdk.action.com.yc.mob.hlhx");
        i.putExtra("action", 10001);
        // The JSON goes in as bytes from getBytes, which uses the platform default charset.
        i.putExtra("payload", json.getBytes());
        app().sendBroadcast(i);
        // settle runs after the send, so callers can check the store, events and notifications
        // right away.
        settle();
    }

    protected List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The notification showing the given text. */
    protected Notification note(String text) {
        // Matches the whole text exactly and returns the first such notification. If none matches
        // it throws AssertionError naming the text, so the test fails there.
        for (Notification n : notifications()) if (text.equals(text(n))) return n;
        throw new AssertionError("no notification " + text);
    }

    /**
     * Concatenating with "" turns a missing text into the string "null" instead of throwing.
     */
    protected static String text(Notification n) { return "" + n.extras.getCharSequence(Notification.EXTRA_TEXT); }

    protected static Push target(Notification n) {
        // Reads the Serializable extra "data" from the intent saved in the notification's
        // PendingIntent. A notification without that extra yields null.
        return (Push) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("data");
    }

    protected String topicPush(String type, String topicId, String createTime) {
        // User ids are written unquoted as JSON numbers. The nickname, title and contents are
        // fixed, so tests can look for those texts on screen.
        return "{\"type\":\"" + type + "\",\"tp_id\":\"" + topicId + "\",\"pro_u_id\":" + server.userId(EXPERT_PHONE)
                + ",\"client_u_id\":" + server.userId(CLIENT_PHONE) + ",\"client_nickname\":\"Wang\",\"title\":\"New call\""
                + ",\"contents\":\"Tax question\",\"create_time\":\"" + createTime + "\"}";
    }

    /** Opens the screen the notification's tap opens (MainActivity routing the Push by its tab). */
    protected MainActivity openFrom(Notification n) {
        // Builds MainActivity from a copy of the saved intent, as a tap would launch it. It then
        // settles so the tab routing has run before callers check shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(shadowOf(n.contentIntent).getSavedIntent())).setup().get();
        settle();
        return main;
    }

    protected static boolean shown(MainActivity main, String tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab);
        // A fragment that exists but is hidden counts as not shown.
        return f != null && f.isVisible();
    }

    protected Intent started(Class<?> cls) {
        // Drains started intents until one matches. The ones skipped are consumed and are gone for
        // later calls, and the result is null when none matches.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

}
