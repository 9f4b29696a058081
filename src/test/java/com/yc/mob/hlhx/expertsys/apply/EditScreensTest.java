/*
 * Checks that the expert's tag, topic and consult-fee screens show what the backend stores and
 * send edits back to it. Each test signs in as the seeded expert, opens one screen, edits it,
 * saves it, and reads the saved JSON back with backend(). A screen that finishes after save is
 * taken as a successful save. child() finds a tag view by its text, so the tests can tap named
 * tags in the personal and recommended layouts.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.EditTextWithNumShow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 26: tags, topics and consult fee, opened from an expert's checklist / Mine tab, load from and save to the backend. */
public class EditScreensTest extends ApplyTestBase {

    /**
     * Scans only the direct children of g and returns the first TextView whose text equals text
     * exactly, or null when none does; EditRulesTest uses it too.
     */
    static View child(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof TextView && text.equals(((TextView) g.getChildAt(i)).getText().toString())) return g.getChildAt(i);
        return null;
    }

    @Test
    public void tagsLoadAndSave() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity tags = row(mineBecomeExpert(), R.id.expertsys_expert_tag_layout);
        ViewGroup mine = (ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_personalTagLayout);
        assertEquals("[财务, 税务, 创业]", texts(mine).toString());
        // Two taps on a personal tag take it out, as the saved list shows: 财务, 税务 and 创业, less 创业,
        // plus 法律.
        tap(child(mine, "创业"));
        tap(child(mine, "创业"));
        tap(child((ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_recommendTagLayout), "法律"));
        save(tags);
        assertTrue(tags.isFinishing());
        assertTrue(backend("/v1/tags/" + uid()).contains("\"userTag\":[\"财务\",\"税务\",\"法律\"]"));
    }

    @Test
    public void topicsLoadAndSave() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity topics = row(mineBecomeExpert(), R.id.expertsys_expert_topicsetting_layout);
        EditTextWithNumShow one = (EditTextWithNumShow) topics.findViewById(R.id.topicsetting_topic_one);
        assertEquals("专注企业财务与税务规划十二年", one.getContent());
        // The counter shows the loaded length against the limit: the stored topic has 14
        // characters out of 20.
        assertEquals("14/20", one.numTv.getText().toString());
        ((EditTextWithNumShow) topics.findViewById(R.id.topicsetting_topic_two)).setContent("年度汇算清缴答疑");
        save(topics);
        assertTrue(topics.isFinishing());
        assertTrue(backend("/v1/user/thesis/" + uid()).contains("年度汇算清缴答疑"));
    }

    @Test
    public void consultFeeFromTheMineTabSavesBothPrices() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity fee = open(mineRow(R.id.minesys_fragment_mine_set_price));
        assertTrue(texts(fee.getWindow().getDecorView()).containsAll(List.of("3.00", "20.00")));
        type(fee, R.id.expertsys_topic_fee_amt, "5");
        type(fee, R.id.expertsys_ask_fee_amt, "15.5");
        save(fee);
        assertEquals("保存咨询价格成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fee.isFinishing());
        String info = backend("/v1/user_info/" + uid());
        // Prices are stored with two decimals, so 5 is saved as 5.00 and 15.5 as 15.50; the topic
        // fee is stored as price and the ask fee as al_price.
        assertTrue(info, info.contains("\"price\":\"5.00\"") && info.contains("\"al_price\":\"15.50\""));
    }
}
