package com.yc.mob.hlhx.expertsys.reserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;

import org.robolectric.shadows.ShadowAlertDialog;

/** The booking flow as a user walks it, from the expert page the app opens. */
abstract class ReserveFlow extends AppTest {

    static final String QUESTION = "How should a small startup plan its taxes";

    /** The form and time sheet of the last booking walked. */
    Activity form, times;

    /** The expert page as ExpertRouter opens it, then its reservation button. */
    Activity form(String expertPhone) throws Exception {
        service(ExpertWarningService.class).openExpertDetail(app(), server.userId(CLIENT_PHONE), server.userId(expertPhone));
        Activity page = open(nextStarted());
        tap(page.findViewById(R.id.expertsys_call_reserve_layout));
        return open(nextStarted());
    }

    /** Types the question and goes on to the time sheet. */
    Activity times(Activity form) throws Exception {
        ((ReserveEditWithNumShow) form.findViewById(R.id.expertsys_reserve_question_desc)).setContent(QUESTION);
        tap(form.findViewById(R.id.expertsys_select_reserve_time));
        return open(nextStarted());
    }

    /** Taps the first n half-hour cells of the third day (all of them still to come). */
    void pick(Activity a, int n) {
        tap(a.findViewById(R.id.kw_expertsys_day3_layout));
        ViewGroup grid = (ViewGroup) ((ViewGroup) a.findViewById(R.id.kw_expertsys_time_container)).getChildAt(0);
        for (int k = 0; k < n; k++) touch(grid, grid.getChildAt(k));
    }

    static void touch(View grid, View cell) {
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Form, four times, next: the pay screen for the expert. */
    Activity payScreen(String expertPhone) throws Exception {
        form = form(expertPhone);
        times = times(form);
        pick(times, 4);
        tap(times.findViewById(R.id.expertsys_select_time_next_step));
        return open(started());
    }

    /** Books the expert paying by balance; returns the reservation id the client detail shows. */
    String bookByBalance(String expertPhone) throws Exception {
        tap(payScreen(expertPhone).findViewById(R.id.callsys_pay_btn));
        for (int k = 0; k < 5; k++) {
            settle();
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent().getClassName().endsWith("UserReserveConsultDetailActivity")) return i.getStringExtra("rs_id");
            }
        }
        throw new AssertionError("no reservation detail opened");
    }

    /** The next screen the app starts, waiting for the backend's answers to land. */
    Intent started() {
        Intent i = null;
        for (int k = 0; k < 5 && (i = nextStarted()) == null; k++) settle();
        return i;
    }

    void drain() {
        while (nextStarted() != null) { }
    }

    /** Signs in and opens the first row of the client's orders or the expert's service record. */
    Activity detailFromList(String phone) throws Exception {
        signIn(phone, PASSWORD);
        drain();
        OrderService orders = service(OrderService.class);
        if (phone.equals(CLIENT_PHONE)) orders.openConsultOrderList(app()); else orders.openServerOrderList(app());
        Activity list = open(nextStarted());
        ((RecyclerView) list.findViewById(R.id.minesys_activity_orderlist_listview)).getChildAt(0).performClick();
        return open(nextStarted());
    }

    /** The buttons in the detail's bottom row. */
    static View button(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.kw_expertsys_reserve_btn_layout)).getChildAt(index);
    }

    /** The expert, from the service record, picks the client's k-th time of the third day and accepts it. */
    Activity acceptAs(int k) throws Exception {
        Activity d = detailFromList(EXPERT_PHONE);
        pick(d, 0);
        ViewGroup grid = (ViewGroup) ((ViewGroup) d.findViewById(R.id.kw_expertsys_time_container)).getChildAt(0);
        touch(grid, grid.getChildAt(k));
        button(d, 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return d;
    }

    /** Types into the text box of the latest dialog and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editIn(dialog.getWindow().getDecorView()).setContent(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static ReserveEditWithNumShow editIn(View v) {
        if (v instanceof ReserveEditWithNumShow) return (ReserveEditWithNumShow) v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            ReserveEditWithNumShow e = editIn(((ViewGroup) v).getChildAt(k));
            if (e != null) return e;
        }
        return null;
    }
}
