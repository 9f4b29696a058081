/*
 * Exercises the coupon screen reached from the Mine tab. addCode taps the add action, types into
 * the dialog, confirms, and returns the latest toast, so each test can check the backend's answer
 * to a code. The tests then read the list's texts and tap rows to follow a coupon to its experts.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: coupons from the Mine tab: list, add a code, the experts of a coupon. */
public class CouponTest extends MineScreens {

    /**
     * The coupon list opened by each test. addCode reads it and clicks through it, so it must be
     * set before addCode runs.
     */
    Activity coupons;

    String addCode(String code) {
        assertTrue(clickText(coupons.getWindow().getDecorView(), "添加"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        input(d.getWindow().getDecorView()).setText(code);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A depth-first search for the first EditText under v, returning null when there is none;
     * addCode would then fail with a NullPointerException on setText.
     */
    static EditText input(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = input(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void addedCouponListsItsExperts() throws Exception {
        mineTab(CLIENT_PHONE);
        coupons = go(main, R.id.minesys_fragment_mine_coupon);
        assertEquals("激活成功", addCode("START20"));
        assertTrue(texts(coupons.getWindow().getDecorView()).contains("创业咨询优惠券"));
        tapRow(coupons, R.id.minesys_activity_couponlist_listview, 0);
        Activity experts = open(nextStarted());
        assertTrue(texts(experts.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("林晨", "陈涛")));
        // Row 1 is the second expert in the list, and tapping it starts that expert's main page.
        tapRow(experts, R.id.minesys_activity_couponexpertlist_listview, 1);
        assertEquals(MainPageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponCodeAnswers() throws Exception {
        mineTab(CLIENT_PHONE);
        coupons = go(main, R.id.minesys_fragment_mine_coupon);
        // The empty and unknown codes are rejected before anything is added, so the list still
        // shows its empty text afterwards.
        assertEquals("优惠码不能为空", addCode(""));
        assertEquals("优惠码不存在", addCode("NOPE"));
        assertTrue(texts(coupons.getWindow().getDecorView()).contains("暂无优惠券"));
        // The same code is sent in lower case and then in upper case. The second answer shows that
        // the backend treats both as one coupon.
        assertEquals("激活成功", addCode("welcome10"));
        assertEquals("已领取过该优惠券", addCode("WELCOME10"));
        tapRow(coupons, R.id.minesys_activity_couponlist_listview, 0);
        assertEquals("本优惠券可用于咨询任意智客专家", ShadowToast.getTextOfLatestToast());
    }
}
