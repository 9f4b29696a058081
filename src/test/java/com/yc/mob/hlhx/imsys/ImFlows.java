package com.yc.mob.hlhx.imsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.imsys.activity.IMPayActivity;
import com.yc.mob.hlhx.imsys.activity.SendImRequestActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The IM consultation steps the tests take, each as the user takes it in the app. */
public abstract class ImFlows extends AppTest {

    /** Signs in and starts the app's main screen (which logs into the chat service). */
    protected MainActivity startAs(String phone) throws Exception {
        signIn(phone, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (nextStarted() != null) { }
        return main;
    }

    /** Opens the expert's page as a home row does and taps its IM consult button. */
    protected <A extends Activity> A openImPay(Activity from, long pro) throws Exception {
        service(ExpertWarningService.class).openExpertDetail(from, server.userId(CLIENT_PHONE), pro);
        return consult(open(nextStarted()));
    }

    /** The expert page's IM consult button. */
    protected <A extends Activity> A consult(Activity page) throws Exception {
        page.findViewById(R.id.expertsys_im_consult_layout).performClick();
        settle();
        return open(nextStarted());
    }

    /** Pays with the choice the screen preselects (the balance, when it covers the price). */
    protected <A extends Activity> A pay(IMPayActivity pay) throws Exception {
        pay.findViewById(R.id.callsys_pay_btn).performClick();
        settle();
        return open(nextStarted());
    }

    protected <A extends Activity> A sendQuestion(SendImRequestActivity send, String question) throws Exception {
        ((EditText) send.findViewById(R.id.callsys_desc)).setText(question);
        send.findViewById(R.id.callsys_send_im_request_send).performClick();
        settle();
        return open(nextStarted());
    }

    protected void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        settle();
    }

    /** Picks a picture from the album through the chat's photo popup. */
    protected void sendPhoto(ChatActivity chat, java.io.File picture) {
        chat.findViewById(R.id.btn_picture).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** The messages the chat's list shows, as "TYPE:text". */
    protected static List<String> rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (!(item instanceof EMMessage)) continue;
            EMMessage m = (EMMessage) item;
            out.add(m.getType() + ":" + (m.getType() == EMMessage.Type.TXT
                    ? ((com.easemob.chat.TextMessageBody) m.getBody()).getMessage() : m.direct));
        }
        return out;
    }

    /** The expert's messages tab, first row tapped: the chat the notice opens. */
    protected ChatActivity openFromMessagesTab(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(2).performClick();
        settle();
        ((ViewGroup) main.findViewById(R.id.msgsys_fragment_messagelist_listview)).getChildAt(0).performClick();
        settle();
        return open(nextStarted());
    }
}
