/*
 * Drives the push receiver with each payload kind and checks what it leaves: rows in the push
 * store, EventBus events, notifications and where their taps lead, the ringing screen for callback
 * pushes, and the client id registered with the server. Every check follows a push call, which
 * settles first.
 */
package com.yc.mob.hlhx.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.callsys.activity.SlvWaitingForCallActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.expertsys.activity.UserReserveServerDetailActivity;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.homesys.activity.NewMessageCenterActivity;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import de.greenrobot.event.EventBus;

public class PushReceiverTest extends PushBase {

    @Test
    public void createTopicPushIsStoredAndNotifiedAsUnread() throws Exception {
        String topicId = topicForExpert();
        // Registered before the push, so the unread event it posts is recorded.
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Sent when the expert's time to answer is already out: no delay, the unread count shows.
        push(topicPush("topic", topicId, "2000-01-01 10:00:00"));
        // The store counts rows by expert id, so this is the expert's first row.
        assertEquals(1, GetuiDbDataManager.getInstance().countByProId(server.userId(EXPERT_PHONE)));
        assertEquals("[MsgSys:1]", events.got.toString());
        // Found by its exact text. Its saved Push names the callback detail screen and the pushed
        // topic.
        Notification n = note("\u60a8\u67091\u6761\u672a\u8bfb\u6d88\u606f");
        assertEquals(CallBackAuthDetailActivity.class.getName(), target(n).target);
        assertEquals(topicId, target(n).topicId);
        // A second one for the same expert leads to the message centre.
        push(topicPush("topic", topicId, "2000-01-01 10:00:00"));
        // With two stored rows the notification's target changes from the topic's detail to the
        // new message centre, and its text differs from the first one.
        assertEquals(NewMessageCenterActivity.class.getName(), target(note("\u60a8\u67092\u6761\u672a\u8bfb\u6d88\u606f")).target);
        // A push whose topic the server doesn't know is dropped.
        push(topicPush("topic", "999999", "2000-01-01 10:00:00"));
        // Still two, so the push for the unknown topic was not stored.
        assertEquals(2, GetuiDbDataManager.getInstance().countByProId(server.userId(EXPERT_PHONE)));
    }

    @Test
    public void callbackPushRingsTheExpert() throws Exception {
        String topicId = topicForExpert();
        // The create time is the current moment in the payload's yyyy-MM-dd HH:mm:ss form, unlike
        // the fixed past time used for topic pushes.
        push(topicPush("cb_topic", topicId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // started skips other launched activities until the waiting-for-call screen. That screen
        // gets callback=true and the stored row.
        Intent i = started(SlvWaitingForCallActivity.class);
        assertNotNull(i);
        assertTrue(i.getBooleanExtra("callback", false));
        assertEquals(topicId, ((GetuiDbData) i.getSerializableExtra("getuidata")).topicId);
        // The callback push is stored as well.
        assertEquals(1, GetuiDbDataManager.getInstance().countByProId(server.userId(EXPERT_PHONE)));
    }

    @Test
    public void tipAndReservePushesPostTheirEvents() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // A tip payload has ob_type, port_name and port_num but no type. port_num 2 on mine posts
        // "MineSys:2", and no notification appears.
        push("{\"ob_type\":\"tip\",\"port_name\":\"mine\",\"port_num\":2}");
        assertEquals("[MineSys:2]", events.got.toString());
        assertTrue(notifications().isEmpty());
        // rsId 42 adds "reserve:42" to the events. The notification's tap opens MainActivity on
        // MineSys, which then starts the reservation detail with rs_id "42".
        push("{\"type\":\"reserve\",\"title\":\"Reservation\",\"contents\":\"Accepted\",\"rsId\":\"42\",\"ispro\":1}");
        assertEquals("[MineSys:2, reserve:42]", events.got.toString());
        MainActivity main = openFrom(note("Accepted"));
        assertTrue(shown(main, "MineSys"));
        assertEquals("42", started(UserReserveServerDetailActivity.class).getStringExtra("rs_id"));
    }

    @Test
    public void systemAndOtherPushesOpenTheirTabs() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // notice_ask leads to the MsgSys tab, and type other leads to HomeSys.
        push("{\"type\":\"notice_ask\",\"title\":\"System\",\"contents\":\"Your question was answered\"}");
        assertTrue(shown(openFrom(note("Your question was answered")), "MsgSys"));
        push("{\"type\":\"other\",\"title\":\"News\",\"contents\":\"Something new\"}");
        MainActivity main = openFrom(note("Something new"));
        assertTrue(shown(main, "HomeSys"));
        assertFalse(shown(main, "MsgSys"));
        // The first notification still leads to its own tab.
        assertEquals("MsgSys", target(note("Your question was answered")).tag);
    }

    @Test
    public void notificationPushesNameTheirPageForLoggedInUsersOnly() throws Exception {
        long expert = server.userId(EXPERT_PHONE);
        // Signed out, a notice push leaves no notification.
        push("{\"type\":\"notice\",\"title\":\"Notice\",\"contents\":\"Logged out\",\"targeturl\":\"http://x/n\"}");
        assertTrue(notifications().isEmpty());
        signIn(CLIENT_PHONE, PASSWORD);
        push("{\"type\":\"notice\",\"title\":\"Notice\",\"contents\":\"Read this\",\"targeturl\":\"http://x/n\"}");
        assertEquals(CloseableWebViewActivity.class.getName(), target(note("Read this")).target);
        assertEquals("http://x/n", target(note("Read this")).url);
        // An activity push carries its url in targeturl, the same as a notice.
        push("{\"type\":\"activity\",\"title\":\"Event\",\"contents\":\"Join us\",\"targeturl\":\"http://x/a\"}");
        assertEquals("http://x/a", target(note("Join us")).url);
        // The expert's id goes in uid as a number, and the target is that expert's main page.
        push("{\"type\":\"expert\",\"title\":\"Expert\",\"contents\":\"Meet Lin\",\"uid\":" + expert + "}");
        assertEquals(MainPageActivity.class.getName(), target(note("Meet Lin")).target);
        assertEquals(expert, target(note("Meet Lin")).targetuserid);
        // Three, not four, because the notice sent while signed out left none.
        assertEquals(3, notifications().size());
    }

    @Test
    public void clientIdIsRegisteredWithTheServer() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // This registration broadcast carries a clientid and no JSON payload, so it is sent
        // directly instead of through push.
        Intent i = new Intent("com.igexin.sdk.action.com.yc.mob.hlhx");
        i.putExtra("action", 10002);
        i.putExtra("clientid", "cid-123");
        app().sendBroadcast(i);
        settle();
        // Reads back the client's notification setting from the server, which holds the id sent
        // and the system name.
        com.yc.mob.hlhx.common.http.bean.Notification s = ApiClient.getInstance().topicApi.getNotificationTopic(server.userId(CLIENT_PHONE)).setting;
        assertEquals("cid-123", s.getuiId);
        assertEquals("android", s.system);
    }
}
