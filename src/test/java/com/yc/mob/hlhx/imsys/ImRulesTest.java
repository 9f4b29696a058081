/*
 * Checks the consultation rules around paying and messaging: a coupon lowering the price, a
 * non-balance payment left unfinished, blank input, draft keeping and chat history paging. Each
 * test signs in as the client through ImFlows and reads balances from server to tell whether money
 * moved. Some checks reach private state with ReflectionHelpers: the pay screen's loading field
 * and the list's mOnScrollListener. Renaming either field breaks those tests.
 */
package com.yc.mob.hlhx.imsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ApplyCouponRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyCouponResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.imsys.activity.EmMessageHelper;
import com.yc.mob.hlhx.imsys.activity.IMPayActivity;
import com.yc.mob.hlhx.imsys.activity.SendImRequestActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

/**
 * Each test starts from its own client sign-in through ImFlows' startAs.
 */
public class ImRulesTest extends ImFlows {

    @Test
    public void couponComesOffThePriceShownAndCharged() throws Exception {
        MainActivity main = startAs(CLIENT_PHONE);
        long client = server.userId(CLIENT_PHONE);
        // Applies the coupon code through the API before the pay screen opens, so the screen has a
        // coupon to preselect; a failure is rethrown to fail the test.
        ApplyCouponRequest code = new ApplyCouponRequest();
        code.code_name = "WELCOME10";
        code.client_u_id = client;
        ApiClient.getInstance().userApi.applyCoupon(code, new retrofit.Callback<ApplyCouponResponse>() {
            @Override public void success(ApplyCouponResponse r, retrofit.client.Response response) { }
            @Override public void failure(retrofit.RetrofitError error) { throw error; }
        });
        IMPayActivity pay = openImPay(main, server.userId(EXPERT_PHONE));
        List<String> shown = texts(pay.getWindow().getDecorView());
        // With the coupon preselected, the screen shows the 10.0 price, the 10.00 discount and the
        // 20.00 list price.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("¥10.0/次", "-¥10.00", "¥20.00/次", "使用优惠券")));

        pay.findViewById(R.id.coupon_layout).performClick();
        // The popup's footer turns the coupon off, so the full 20.00 shows.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.footerview).performClick();
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("¥20.00/次", "不使用优惠券")));
        pay.findViewById(R.id.coupon_layout).performClick();
        ListView coupons = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Choosing the first coupon again restores the 10.0 price.
        coupons.performItemClick(null, 0, 0);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥10.0/次"));
        settle(300);
        pay(pay);
        // Only the discounted price is charged: 100.0 less 10.0 leaves 90.0.
        assertEquals(90.0, server.balance(client), 0.001);
    }

    @Test
    public void alipayLeftUnpaidCreatesNoAsk() throws Exception {
        IMPayActivity pay = openImPay(startAs(CLIENT_PHONE), server.userId(EXPERT_PHONE));
        android.view.ViewGroup items = (android.view.ViewGroup) pay.findViewById(R.id.callsys_pay_item_container);
        // Selects the second payment item; after pressing pay, no screen starts, the pay screen
        // stays open with loading false, and no money moves.
        items.getChildAt(1).performClick();
        settle(300);
        pay.findViewById(R.id.callsys_pay_btn).performClick();
        settle();
        assertNull(nextStarted());
        assertFalse(pay.isFinishing());
        assertFalse((Boolean) ReflectionHelpers.getField(pay, "loading"));
        assertEquals(100.0, server.balance(server.userId(CLIENT_PHONE)), 0.001);
    }

    @Test
    public void blankQuestionAndEmptyMessageAreNotSentAndTheDraftIsKept() throws Exception {
        MainActivity main = startAs(CLIENT_PHONE);
        // Pays with the preselected balance; the started ask intent is kept so the ask screen can
        // be built from it three times.
        openImPay(main, server.userId(EXPERT_PHONE)).findViewById(R.id.callsys_pay_btn).performClick();
        settle();
        Intent ask = nextStarted();
        ActivityController<SendImRequestActivity> first = Robolectric.buildActivity(SendImRequestActivity.class, ask).setup();
        ((EditText) first.get().findViewById(R.id.callsys_desc)).setText("   ");
        // Spaces alone count as blank: the toast shows and no chat starts.
        first.get().findViewById(R.id.callsys_send_im_request_send).performClick();
        settle();
        assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) first.get().findViewById(R.id.callsys_desc)).setText("Half-written question");
        // Destroying the screen with text in the box, then building a new one from the same
        // intent, must bring the text back.
        first.pause().stop().destroy();
        ActivityController<SendImRequestActivity> again = Robolectric.buildActivity(SendImRequestActivity.class, ask).setup();
        assertEquals("Half-written question", ((EditText) again.get().findViewById(R.id.callsys_desc)).getText().toString());

        ChatActivity chat = sendQuestion(again.get(), "Half-written question, finished");
        int shown = rows(chat).size();
        // An empty message is not sent: neither the list nor the stored conversation's count
        // grows.
        type(chat, "");
        assertEquals(shown, rows(chat).size());
        assertEquals(shown, EMChatManager.getInstance().getConversation(chat.getPeerId()).getMsgCount());
        // the question sent is no longer a draft when its screen closes
        again.pause().stop().destroy();
        // open builds a third screen from the same ask intent.
        assertEquals("", ((EditText) open(ask).findViewById(R.id.callsys_desc)).getText().toString());
    }

    @Test
    public void chatHistoryPagesInTwentyOlderMessagesAtATime() throws Exception {
        MainActivity main = startAs(CLIENT_PHONE);
        long pro = server.userId(EXPERT_PHONE);
        ChatActivity chat = sendQuestion(pay(openImPay(main, pro)), "First question");
        String group = chat.getPeerId();
        // 45 answers from the expert's phone
        service(UserService.class).logout();
        // Logs the chat SDK in as the expert directly and sends 45 group texts without any screen.
        EMChatManager.getInstance().login(String.valueOf(pro), "hxin_" + pro, new NoCallback());
        for (int i = 0; i < 45; i++) {
            EmMessageHelper.sendGroupTextMessage(group, "answer " + i, EMMessage.Type.TXT, new HashMap<String, Object>());
        }
        EMChatManager.getInstance().logout();

        // The pay step for the same expert leads back to the existing group chat.
        ChatActivity reopened = openImPay(startAs(CLIENT_PHONE), pro);
        // The group holds 47 messages: the question, one greeting and 45 answers; the first page
        // is the newest 20, answers 25 to 44.
        assertEquals(20, rows(reopened).size());
        assertEquals("TXT:answer 25", rows(reopened).get(0));
        // Each scroll to the top loads up to 20 older: 40, then the last 7 for 47 with the first
        // question at the top, and a further scroll adds nothing.
        assertEquals(40, scrollToTop(reopened).size());
        List<String> all = scrollToTop(reopened);
        assertEquals(47, all.size());
        assertEquals("TXT:First question", all.get(0));
        assertEquals(47, scrollToTop(reopened).size());
    }

    /**
     * Selection 0 puts the list at its top, then the list's private scroll listener is sent an
     * idle state by hand; the rows after settling are returned.
     */
    private List<String> scrollToTop(ChatActivity chat) {
        ListView list = chat.getListView();
        list.setSelection(0);
        settle(300);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(300);
        return rows(chat);
    }

    /**
     * Ignores every login result; the expert's login is not checked.
     */
    private static class NoCallback implements EMCallBack {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String message) { }
        @Override public void onProgress(int progress, String status) { }
    }
}
