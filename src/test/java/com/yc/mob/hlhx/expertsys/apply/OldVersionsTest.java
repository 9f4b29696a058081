/*
 * Opens older screens that nothing else starts, either through a view link resolved to an activity
 * or through an intent carrying the extras those screens read. The first test builds its data over
 * the API, acting as each user in turn: an ask, its message, the expert's status changes and the
 * client's comment. Only then does it sign in and check the expert page. The second test fills an
 * application, submits it from the older intro screen, and follows the result screen that the
 * intro screen then starts.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.activity.ApplyExpertResultActivity;
import com.yc.mob.hlhx.expertsys.activity.ApplyUserIntroActivity;
import com.yc.mob.hlhx.expertsys.activity.ExpertMainPageActivity;
import com.yc.mob.hlhx.share.ui.SharePopup;

import org.junit.Test;

import java.util.List;

/** Job 27: the older screens nothing starts, opened by intent with the extras they read. */
public class OldVersionsTest extends ApplyTestBase {

    @Test
    public void expertMainPageByLinkShowsProfileCommentsAndPostsAndShares() throws Exception {
        long expert = server.userId(EXPERT_PHONE);
        // a client's ended IM ask, and the comment on it
        String ask = as(CLIENT_PHONE, "POST", "/v1/pay/ask/create", "{\"client_u_id\":" + server.userId(CLIENT_PHONE) + ",\"pro_u_id\":" + expert + "}").get("ma_id").getAsString();
        as(CLIENT_PHONE, "POST", "/v1/ask/content", "{\"ma_id\":\"" + ask + "\",\"ma_content\":\"发票怎么整理\"}");
        // The expert's two status updates are applied in this order before the client posts the
        // comment.
        as(EXPERT_PHONE, "PUT", "/v1/ask", "{\"ma_id\":\"" + ask + "\",\"bz_sta\":\"L\"}");
        as(EXPERT_PHONE, "PUT", "/v1/ask", "{\"ma_id\":\"" + ask + "\",\"bz_sta\":\"H\"}");
        as(CLIENT_PHONE, "POST", "/v1/cmmt", "{\"ob_id\":\"" + ask + "\",\"type\":\"ask\",\"fraction\":4,\"content\":\"讲得很清楚\"}");
        signIn(CLIENT_PHONE, PASSWORD);
        // resolve() maps the kaowo view link to an activity, and the uid query parameter chooses
        // the expert.
        Activity page = open(resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("kaowo://expert-main?uid=" + expert))));
        assertEquals(ExpertMainPageActivity.class, page.getClass());
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("林晨", "财务顾问", "个人介绍", "评价", "动态", "讲得很清楚")));
        // The posted comment replaces the empty-state text.
        assertFalse(shown.contains("暂无评价"));
        assertTrue(shown.contains("年末报税小提醒：发票记得按月整理。"));
        tap(page.findViewById(R.id.common_widget_titlebar_layout_rightaction));
        assertTrue(((SharePopup) shadowOf(app()).getLatestPopupWindow()).isShowing());
        // Tapping the dynamic tab moves the pager to its third page, index 2.
        tap(page.findViewById(R.id.expertsys_mainpage_dynamic));
        settle(300);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.expertsys_mainpage_viewpager)).getCurrentItem());
    }

    @Test
    public void applyUserIntroSubmitsTheApplicationThenShowsTheResult() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        fillApplicationByApi();
        // The tags extra joins names with +, so 财务+税务 is saved as two tags.
        Activity intro = open(new Intent(app(), ApplyUserIntroActivity.class).putExtra("tags", "财务+税务"));
        type(intro, R.id.expertsys_personintro_ui_title, "财税顾问");
        type(intro, R.id.expertsys_personintro_intro, "十年企业财税经验");
        save(intro);
        assertTrue(intro.isFinishing());
        assertTrue(backend("/v1/upgrade_info/" + uid()).contains("\"up_progress\":\"applying\""));
        assertTrue(backend("/v1/tags/" + uid()).contains("\"userTag\":[\"财务\",\"税务\"]"));
        // A successful save starts the result screen, and its OK button just closes it.
        Intent next = nextStarted();
        assertEquals(ApplyExpertResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = open(next);
        tap(result.findViewById(R.id.expertsys_apply_ok_btn));
        assertTrue(result.isFinishing());
    }
}
