/*
 * Plays whole consultation sessions between a client and an expert account in one process,
 * switching users with logout and ImFlows' startAs. Each test pays for an ask as the client and
 * keeps the chat's group id. It then acts as the expert, signs back in as the client and reopens
 * that group through PayService.openGroupChat. The sessions end in three ways: the expert's end
 * button, the countdown running out, and a reject with a reason. Each checks the closing line the
 * client sees, and the first and last also check the client's balance on the server.
 */
package com.yc.mob.hlhx.imsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.AudioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * Uses the flow helpers and the shared server from ImFlows; every test begins with the client's
 * sign-in.
 */
public class ChatTest extends ImFlows {

    /** Job 33: a voice message; the expert answers (countdown), ends the chat; the client evaluates, visits the expert. */
    @Test
    public void expertAnswersAndEndsThenClientEvaluates() throws Exception {
        // Ids come from the backend, so later checks compare against the server's values, not text
        // on screen.
        long client = server.userId(CLIENT_PHONE), pro = server.userId(EXPERT_PHONE);
        ChatActivity chat = sendQuestion(pay(openImPay(startAs(CLIENT_PHONE), pro)), "Question");
        // Reports external storage as mounted before the recording below is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        long t = SystemClock.uptimeMillis();
        // A down at t and an up at t + 2000, with two seconds settled between them, make a
        // two-second press on the button, which sends a voice message.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(2000);
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertTrue(rows(chat).contains("VOICE:SEND"));
        ListView list = chat.getListView();
        // The adapter's last item is the voice message just sent; its local file is registered
        // with the media shadow as 2000 ms long with no preparation delay, so playing it can
        // start.
        EMMessage voice = (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceMessageBody) voice.getBody()).getLocalUrl()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Tapping the last row's content plays the voice; AudioPlayer.isPlaying is a static flag
        // read directly.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_chatcontent).performClick();
        assertTrue(AudioPlayer.isPlaying);
        // Kept so the client can reopen this chat after the users switch.
        String group = chat.getPeerId();

        service(UserService.class).logout();
        ChatActivity expert = openFromMessagesTab(startAs(EXPERT_PHONE));
        type(expert, "Here is my answer");
        // After the expert's reply the remaining-time label is on screen.
        assertTrue(texts(expert.getWindow().getDecorView()).contains("剩余时间"));
        expert.findViewById(R.id.hx_chat_btn).performClick();
        // The end button opens a popup; its OK confirms ending the chat.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.imsys_ok).performClick();
        settle();
        assertTrue(texts(expert.getWindow().getDecorView()).contains("专家已结束本次咨询"));

        service(UserService.class).logout();
        startAs(CLIENT_PHONE);
        // Reopens the group by id rather than from the messages list; the chat is the next started
        // intent.
        service(PayService.class).openGroupChat(app(), group);
        chat = open(nextStarted());
        List<String> shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("立即去评价"));
        // The avatar in the completed bar must open the expert's page with the expert's id.
        chat.findViewById(R.id.bar_bottom_completed_container).findViewById(R.id.iv_userhead).performClick();
        Intent page = nextStarted();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pro, page.getLongExtra("targetuserid", 0));
        chat.findViewById(R.id.chat_evaluate).performClick();
        assertEquals("com.yc.mob.hlhx.minesys.activity.UserServerOrderDetailActivity", nextStarted().getComponent().getClassName());
        // Ending does not refund: the balance stays at the 100.0 start less the 20.0 ask.
        assertEquals(80.0, server.balance(client), 0.001);
    }

    @Test
    public void countdownShowsTheTimeLeftAndEndsTheChat() throws Exception {
        long pro = server.userId(EXPERT_PHONE);
        // The group id comes from the chat screen's groupId intent extra.
        String group = sendQuestion(pay(openImPay(startAs(CLIENT_PHONE), pro)), "Question").getIntent().getStringExtra("groupId");
        service(UserService.class).logout();
        // The expert answers before the client returns to the chat.
        type(openFromMessagesTab(startAs(EXPERT_PHONE)), "Answer");
        service(UserService.class).logout();
        startAs(CLIENT_PHONE);
        service(PayService.class).openGroupChat(app(), group);
        ChatActivity chat = open(nextStarted());
        // Tapping the timer icon shows the time left; the pattern accepts 28 or 29 whole minutes.
        chat.findViewById(R.id.time_reaming_img).performClick();
        assertTrue(texts(chat.getWindow().getDecorView()).toString().matches(".*剩余2[89]分钟.*"));
        // Idling the main looper 31 minutes runs every callback due by then, past the end of the
        // countdown; the toast and the evaluate button then show the chat closed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(31));
        settle(500);
        assertEquals("计时结束", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("立即去评价"));
    }

    /** Job 33: the expert's reject header; the client is refunded and sees the reason. */
    @Test
    public void expertRejectsWithAReason() throws Exception {
        long client = server.userId(CLIENT_PHONE), pro = server.userId(EXPERT_PHONE);
        String group = sendQuestion(pay(openImPay(startAs(CLIENT_PHONE), pro)), "Question").getIntent().getStringExtra("groupId");
        service(UserService.class).logout();
        ChatActivity expert = openFromMessagesTab(startAs(EXPERT_PHONE));
        expert.findViewById(R.id.hx_chat_btn).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        popup.findViewById(R.id.imsys_ok).performClick();
        settle();
        assertTrue(texts(expert.getWindow().getDecorView()).contains("您已拒绝本次咨询"));
        // The reject refunds the 20.0 paid, so the balance is back at 100.0.
        assertEquals(100.0, server.balance(client), 0.001);

        service(UserService.class).logout();
        startAs(CLIENT_PHONE);
        service(PayService.class).openGroupChat(app(), group);
        ChatActivity chat = open(nextStarted());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("专家拒绝了本次咨询，原因：暂时没有时间回复。"));
    }
}
