/*
 * Tests the main screen's Msg tab with notices and chats set up on the backend and in the chat
 * SDK. Retrofit calls use a callback that records every success body or error in answers, and
 * after settle the test reads the newest one with last. The first test lists a system notice and a
 * consult chat, opens the chat and deletes the notice. The second sends a call-request push
 * broadcast and follows the unread badge to the callback detail screen. Both check read state by
 * asking the backend for the expert's notices again.
 */
package com.yc.mob.hlhx.msgsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.common.http.bean.Notifi;
import com.yc.mob.hlhx.common.http.bean.request.ConsultServiceRequest;
import com.yc.mob.hlhx.common.http.bean.request.ImContentRequest;
import com.yc.mob.hlhx.common.http.bean.response.NotificationListResponse;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MsgTabTest extends AppTest {

    /**
     * Every callback made by keep appends here, successes and RetrofitErrors alike, in the order
     * they arrive.
     */
    private final List<Object> answers = new ArrayList<>();

    private <T> Callback<T> keep() {
        return new Callback<T>() {
            @Override public void success(T o, Response response) { answers.add(o); }
            @Override public void failure(RetrofitError error) { answers.add(error); }
        };
    }

    /**
     * Unchecked cast of the newest answer; if that answer was a RetrofitError, the caller's typed
     * use throws ClassCastException.
     */
    private <T> T last() { return (T) answers.get(answers.size() - 1); }

    /** The expert's notices as the server lists them. */
    private List<Notifi> notices() {
        // The long user id is cast to int as getNotices takes it.
        ApiClient.getInstance().noticeApi.getNotices((int) server.userId(EXPERT_PHONE), 0, 20, this.<NotificationListResponse>keep());
        settle();
        return this.<NotificationListResponse>last().list;
    }

    private MainActivity msgTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains Intents started during setup, so later nextStarted calls see only what the test's
        // taps start.
        while (nextStarted() != null) { }
        ((LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(2).performClick();
        settle();
        return main;
    }

    private static View badge(MainActivity main) {
        // Child 2 of the tab bar is the Msg tab, and the badge is the notification icon inside it.
        return ((LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(2)
                .findViewById(R.id.mainsys_basesys_tab_notif_icon);
    }

    /**
     * Callback for SDK calls whose outcome the tests ignore.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String message) { }
        @Override public void onProgress(int progress, String status) { }
    };

    private static void send(String from, String group, String text) {
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.setChatType(EMMessage.ChatType.GroupChat);
        m.setReceipt(group);
        m.addBody(new TextMessageBody(text));
        // The SDK is logged in as from before sending, so the group message goes out under that
        // user; the login is left in place afterwards.
        EMChatManager.getInstance().login(from, "x", NONE);
        EMChatManager.getInstance().sendMessage(m, NONE);
    }

    @Test
    public void msgTabShowsNoticesWithTheirChatsOpensAndDeletes() throws Exception {
        long expert = server.userId(EXPERT_PHONE);
        // A system notice for the expert, one of the two rows the Msg tab is expected to show.
        server.notice(expert, "system", "Welcome aboard", "Fill in your profile");
        // The client opens a free consult with the expert and writes in its chat group.
        signIn(CLIENT_PHONE, PASSWORD);
        ConsultServiceRequest ask = new ConsultServiceRequest();
        ask.client_u_id = server.userId(CLIENT_PHONE);
        ask.pro_u_id = expert;
        // The free consult's answer carries maId for the consult content and groupId for its chat
        // group.
        ApiClient.getInstance().miscApi.createFreeAsk(ask, this.<PreparePayResponse>keep());
        settle();
        PreparePayResponse pay = last();
        ImContentRequest content = new ImContentRequest();
        content.ma_id = pay.maId;
        content.ma_content = "Need advice on taxes";
        ApiClient.getInstance().askApi.postAskContent(content, keep());
        settle();
        EMChatManager.getInstance().login(String.valueOf(expert), "x", NONE);
        // The client's message goes to the consult's group and is the text expected on the
        // expert's Msg tab.
        send(String.valueOf(ask.client_u_id), pay.groupId, "Hello from Wang");

        signIn(EXPERT_PHONE, PASSWORD);
        MainActivity main = msgTab();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Welcome aboard"));
        assertTrue(shown.toString(), shown.contains("Hello from Wang"));
        // Unread chat first: tapping it marks the notice read and opens the group chat.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.msgsys_fragment_messagelist_listview);
        list.getChildAt(0).performClick();
        settle();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(pay.groupId, chat.getStringExtra("groupId"));
        // Read state is checked on the backend, not only in the list.
        assertEquals("T", notices().get(0).readed);
        // Delete the system notice from its context menu.
        MsgsysFragment fragment = (MsgsysFragment) main.getSupportFragmentManager().findFragmentByTag("MsgSys");
        list.getChildAt(1).performLongClick();
        // Item 0 of the notice's context menu deletes; the long click on row 1 picks the system
        // notice it acts on.
        fragment.onContextItemSelected(new RoboMenuItem(0));
        settle();
        // Two rows before, one after: only the chat remains, both in the list and on the server.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(texts(main.getWindow().getDecorView()).contains("Welcome aboard"));
        assertEquals(1, notices().size());
    }

    @Test
    public void callRequestNoticeOpensItsCallbackDetailAndClearsTheBadge() throws Exception {
        // topicForExpert is inherited from AppTest and gives the topic id that the push below
        // names.
        String topicId = topicForExpert();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, badge(main).getVisibility());
        // The call request's push counts one unread on the Msg tab.
        Intent push = new Intent("com.igexin.sdk.action.com.yc.mob.hlhx").putExtra("action", 10001)
                .putExtra("payload", ("{\"type\":\"topic\",\"tp_id\":\"" + topicId + "\",\"pro_u_id\":" + server.userId(EXPERT_PHONE)
                        + ",\"create_time\":\"2000-01-01 10:00:00\"}").getBytes());
        // The broadcast uses the push action for this package, with action 10001 and a JSON
        // payload, as bytes, naming the topic and the expert.
        app().sendBroadcast(push);
        settle();
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        // Drains Intents so the tap below is the only start that nextStarted reports.
        while (nextStarted() != null) { }
        ((LinearLayout) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(2).performClick();
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.msgsys_fragment_messagelist_listview);
        list.getChildAt(0).performClick();
        settle();
        Intent detail = nextStarted();
        assertEquals(CallBackAuthDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(topicId, detail.getStringExtra("topic_id"));
        assertEquals("T", notices().get(0).readed);
        // Opening the notice clears the one unread, so the badge hides again.
        assertEquals(View.GONE, badge(main).getVisibility());
    }
}
