/*
 * Each test signs in as the seeded expert, opens one edit screen and feeds it one input that
 * breaks a rule. It then checks three things: what the field keeps, the toast that names the rule,
 * and that the backend still holds the stored value. The limits covered are six tags of at most
 * six characters, a title of at most twelve characters, a summary of at least five, eight pictures
 * per grid, and prices with two decimals that are both required.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.AptitudeRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 26: what the edit screens check, one harmless wrong input each. */
public class EditRulesTest extends ApplyTestBase {

    @Test
    public void tagsStopAtSixOfAtMostSixCharacters() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity tags = row(mineBecomeExpert(), R.id.expertsys_expert_tag_layout);
        ViewGroup mine = (ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_personalTagLayout);
        // The last child of the personal tag layout is the input field for a typed tag.
        EditText input = (EditText) mine.getChildAt(mine.getChildCount() - 1);
        input.setText("一二三四五六七");
        settle(100);
        // Seven characters are cut to the first six as they are typed, and a toast says the tag is
        // too long.
        assertEquals("一二三四五六", input.getText().toString());
        assertEquals("标签字数过多", ShadowToast.getTextOfLatestToast());
        ViewGroup recommended = (ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_recommendTagLayout);
        // The expert already has three stored tags, so 法律, 合同 and 劳动 fill the list to six and the
        // tap on 产品 is refused.
        for (String name : new String[]{"法律", "合同", "劳动", "产品"}) tap(EditScreensTest.child(recommended, name));
        assertEquals("最多只能添加6个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("[财务, 税务, 创业, 法律, 合同, 劳动]", texts(mine).toString());
        save(tags);
        // The refused seventh tag is not sent; the six shown are saved in their displayed order.
        assertTrue(backend("/v1/tags/" + uid()).contains("\"userTag\":[\"财务\",\"税务\",\"创业\",\"法律\",\"合同\",\"劳动\"]"));
    }

    @Test
    public void typedTagIsSentOnceAndTagsAreNotEditableWithoutTheStoredOnes() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity host = mineBecomeExpert();
        Activity tags = row(host, R.id.expertsys_expert_tag_layout);
        ViewGroup mine = (ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_personalTagLayout);
        ViewGroup recommended = (ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_recommendTagLayout);
        // Three stored tags, plus two tapped ones, plus the typed 审计 make exactly six.
        for (String name : new String[]{"法律", "合同"}) tap(EditScreensTest.child(recommended, name));
        ((EditText) mine.getChildAt(mine.getChildCount() - 1)).setText("审计");
        save(tags);
        save(tags); // a second tap sends the same six tags, not the typed one again
        assertNotEquals("最多六个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(backend("/v1/tags/" + uid()).contains("\"userTag\":[\"财务\",\"税务\",\"创业\",\"法律\",\"合同\",\"审计\"]"));

        tap(host.findViewById(R.id.expertsys_expert_tag_layout));
        settle(300);
        Intent again = nextStarted();
        server.stop(); // the stored tags can't be had, so no save may overwrite them
        // With the backend stopped, the tag screen can't load the stored tags and finishes at once
        // rather than offering an empty list to save.
        assertTrue(open(again).isFinishing());
    }

    @Test
    public void introTitleAtMostTwelveAndSummaryAtLeastFive() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity intro = row(mineBecomeExpert(), R.id.expertsys_expert_personalintr_layout);
        // Thirteen characters, one over the limit of twelve.
        type(intro, R.id.expertsys_personintro_ui_title, "一二三四五六七八九十一二三");
        save(intro);
        assertEquals("头衔在12个字以内", ShadowToast.getTextOfLatestToast());
        type(intro, R.id.expertsys_personintro_ui_title, "财税顾问");
        // Four characters, one short of the five the summary needs.
        type(intro, R.id.expertsys_personintro_intro, "四个字啊");
        save(intro);
        assertEquals("简介不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        // Both saves were refused, so the backend still holds the stored title 财务顾问, not the typed
        // 财税顾问.
        assertTrue(backend("/v1/user_info/" + uid()).contains("\"ui_title\":\"财务顾问\""));
    }

    @Test
    public void pictureGridsHoldAtMostEight() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        // Eight intro pictures and eight copies of one certificate photo fill both grids to the
        // limit.
        pictureWallByApi("1", "2", "3", "4", "5", "6", "7", "8");
        AptitudeRequest cert = new AptitudeRequest();
        // The request's uId is an int, so uid() is narrowed to fit it.
        cert.uId = (int) uid();
        cert.photos = Collections.nCopies(8, server.fileUrl("seed/cover1.png"));
        ApiClient.getInstance().userApi.updateAptitude(cert, IGNORE);
        settle();
        Activity host = mineBecomeExpert();
        int[][] screens = {{R.id.expertsys_expert_personalintr_layout, R.id.expertsys_personintro_gridview},
                {R.id.expertsys_expert__qualcert_layout, R.id.expertsys_qualcert_gridview}};
        for (int[] s : screens) {
            Activity screen = row(host, s[0]);
            // A grid below the limit shows an extra add cell, so two pictures give three children;
            // at eight there is none, and addCell returns null.
            assertEquals(8, ((ViewGroup) screen.findViewById(s[1])).getChildCount());
            assertNull(addCell(screen, s[1]));
        }
    }

    @Test
    public void pricesTakeTwoDecimalsAndBothAreNeeded() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity fee = open(mineRow(R.id.minesys_fragment_mine_set_price));
        // Input is cut to two decimals as it is typed, so 8.555 keeps 8.55, and a leading point
        // gets a zero, so .5 becomes 0.5.
        type(fee, R.id.expertsys_topic_fee_amt, "8.555");
        type(fee, R.id.expertsys_ask_fee_amt, ".5");
        assertEquals("8.55", ((EditText) fee.findViewById(R.id.expertsys_topic_fee_amt)).getText().toString());
        assertEquals("0.5", ((EditText) fee.findViewById(R.id.expertsys_ask_fee_amt)).getText().toString());
        // Clearing the ask price makes save refuse, because both prices are required.
        type(fee, R.id.expertsys_ask_fee_amt, "");
        save(fee);
        assertEquals("请输入图文咨询价格", ShadowToast.getTextOfLatestToast());
        assertFalse(fee.isFinishing());
        // The refused save sent nothing, so the stored topic price of 3.00 stays.
        assertTrue(backend("/v1/user_info/" + uid()).contains("\"price\":\"3.00\""));
    }
}
