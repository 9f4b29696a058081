/*
 * Builds orders through the backend's HTTP API, acting as the client and as the experts, then
 * checks them in the app's lists. ask and reserve post the requests a real order goes through, and
 * the phone passed to as() picks the caller. tapped reduces a tapped row's intent to its short
 * class name and its extra keys. The client test checks paging and where each row leads by state,
 * then rates an ended ask. The expert test checks the service record and the rating shown in the
 * detail.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.yc.mob.hlhx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 23: the order lists and details, for the client (my orders) and the expert (service record). */
public class OrdersTest extends MineScreens {

    /**
     * The server-side id of the i-th expert, in the order the server lists them.
     */
    long expert(int i) { return server.expertIds().get(i); }

    /** An IM ask of the client with expert i, taken to state: N (paid), W (asked) or H (answered and ended). */
    JsonObject ask(int i, String state) throws Exception {
        JsonObject a = as(CLIENT_PHONE, "POST", "/v1/pay/ask/create", "{\"client_u_id\":" + server.userId(CLIENT_PHONE) + ",\"pro_u_id\":" + expert(i) + "}");
        // The expert's phone is built from i (for i = 2 it ends in 3), and the PUT calls below use
        // it to act as that expert.
        String id = a.get("ma_id").getAsString(), pro = "1390000000" + (i + 1);
        // Every state except N needs the question posted, which takes the ask to W.
        if (!state.equals("N")) as(CLIENT_PHONE, "POST", "/v1/ask/content", "{\"ma_id\":\"" + id + "\",\"ma_content\":\"question " + i + "\"}");
        if (state.equals("H")) {
            // The expert moves the ask through L before H.
            as(pro, "PUT", "/v1/ask", "{\"ma_id\":\"" + id + "\",\"bz_sta\":\"L\"}");
            as(pro, "PUT", "/v1/ask", "{\"ma_id\":\"" + id + "\",\"bz_sta\":\"H\"}");
        }
        return a;
    }

    String reserve(int i) throws Exception {
        // The slot is two days ahead, cut to the whole hour: 2 * 86400000 ms is 48 hours, so a run
        // at 14:37 books 14:00 two days later.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        String rs = as(CLIENT_PHONE, "POST", "/v1/reserve/create", "{\"client_u_id\":" + server.userId(CLIENT_PHONE) + ",\"pro_u_id\":" + expert(i)
                + ",\"reserve_times\":[\"" + at + "\"],\"duration\":10,\"content\":\"reserve " + i + "\"}").getAsJsonObject("data").get("rs_id").getAsString();
        // The payment posts a single detail line priced 1000.
        as(CLIENT_PHONE, "POST", "/v1/pay/reserve", "{\"rs_id\":\"" + rs + "\",\"detail\":[{\"types\":\"kaowo\",\"price\":1000}]}");
        return rs;
    }

    String tapped(Activity list, int pos) {
        tapRow(list, R.id.minesys_activity_orderlist_listview, pos);
        Intent i = nextStarted();
        // For example, a reservation row returns its short class name followed by the set of extra
        // keys, so callers match it with startsWith.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getExtras().keySet();
    }

    @Test
    public void myOrdersListPageAndOpenByState() throws Exception {
        // The client is credited 1000 before any order is made.
        server.credit(server.userId(CLIENT_PHONE), 1000, "test");
        // Eight paid asks, the reservation and the three asks below make 12 orders, two more than
        // the first page of 10.
        for (int k = 0; k < 8; k++) ask(2, "N");
        reserve(3);
        String fresh = ask(2, "N").get("ma_id").getAsString();
        String group = ask(1, "W").get("hx_group_id").getAsString();
        String done = ask(0, "H").get("ma_id").getAsString();
        mineTab(CLIENT_PHONE);
        Activity list = go(main, R.id.minesys_fragment_mine_order);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.minesys_activity_orderlist_listview);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling to the last loaded row fetches the next page, which raises the count from 10
        // to 12.
        rv.smoothScrollToPosition(9);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());

        // Rows by position: 0 is the ended ask, 1 the asked one, 2 the fresh paid ask and 3 the
        // reservation.
        tapRow(list, R.id.minesys_activity_orderlist_listview, 1);
        assertEquals(group, nextStarted().getStringExtra("groupId"));
        tapRow(list, R.id.minesys_activity_orderlist_listview, 2);
        assertEquals(fresh, nextStarted().getStringExtra("ma_id"));
        assertTrue(tapped(list, 3).startsWith("UserReserveConsultDetailActivity"));

        // the ended ask: rate five stars with a comment, then the tip page
        tapRow(list, R.id.minesys_activity_orderlist_listview, 0);
        Activity detail = open(nextStarted());
        View bar = detail.findViewById(R.id.minesys_order_comment_rationbar);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at width minus one, the bar's right edge, sets the rating to its top value,
        // which the saved fraction of 5 confirms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
        ((EditText) detail.findViewById(R.id.minesys_order_comment_content)).setText("讲得很清楚");
        assertTrue(clickText(detail.getWindow().getDecorView(), "提交"));
        settle();
        JsonObject saved = as(CLIENT_PHONE, "GET", "/v1/ask/" + done, null).getAsJsonObject("re");
        assertEquals("t", saved.get("cmmt_sta").getAsString());
        assertEquals(5, saved.get("ma_fraction").getAsInt());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("讲得很清楚"));
        // The positive button of the dialog shown after submitting opens the tip page. Its URL
        // ends with the client id, the expert id and the ask id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(server.baseUrl() + "/h5/share.html#/reward-money/" + server.userId(CLIENT_PHONE) + "/" + expert(0) + "/ask/" + done,
                nextStarted().getStringExtra("url"));
    }

    @Test
    public void serviceRecordOpensTheOrderAndReservationDetails() throws Exception {
        reserve(0);
        String done = ask(0, "H").get("ma_id").getAsString();
        // The client's rating of 4 is posted straight to the backend, and the expert's detail
        // later shows it as 4.0.
        as(CLIENT_PHONE, "POST", "/v1/cmmt", "{\"ob_id\":\"" + done + "\",\"type\":\"ask\",\"fraction\":4,\"content\":\"不错\"}");
        mineTab(EXPERT_PHONE);
        Activity list = go(main, R.id.minesys_fragment_mine_service_record);
        assertTrue(texts(list.getWindow().getDecorView()).contains("小王"));
        // In the expert's list, row 1 is the reservation and row 0 the ended ask.
        assertTrue(tapped(list, 1).startsWith("UserReserveServerDetailActivity"));
        tapRow(list, R.id.minesys_activity_orderlist_listview, 0);
        Activity detail = open(nextStarted());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("小王", "不错", "4.0")));
    }
}
