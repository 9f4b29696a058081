/*
 * Signs a client or an expert in, reaches the become-expert checklist from the Mine tab or from a
 * service call, and drives its screens with helpers inherited from ApplyTestBase. Each step taps a
 * view, then settle() lets queued work and backend replies run before anything is asserted.
 * Results are checked three ways: the row icons ("warn" or "pass"), the latest toast, and the JSON
 * that backend(path) returns for the signed-in user. Robolectric only records the activities an
 * app starts, so each test opens the next screen itself from the recorded intent.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ApplyRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.widget.EditTextWithNumShow;
import com.yc.mob.hlhx.expertsys.activity.ApplyActivity;
import com.yc.mob.hlhx.minesys.activity.ApplyToBeExpertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 25: Mine -> become expert, the invitation, the checklist, avatar upload and submit. */
public class BecomeExpertTest extends ApplyTestBase {

    /**
     * The full path for a fresh client: the invitation, the confirm dialog, every checklist row
     * filled and saved, then submit, which must move the backend's up_progress from none to
     * applying.
     */
    @Test
    public void clientFillsEveryRowFromTheMineTabAndSubmits() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        Activity host = mineBecomeExpert();
        assertTrue(texts(host.getWindow().getDecorView()).contains("申请成为专家"));
        tap(host.findViewById(R.id.expertsys_apply_expert_apply));
        // The dialog is read as the latest AlertDialog only after settle(300) has let it appear.
        settle(300);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The confirm tap only records an intent; building ApplyActivity from it with setup() runs
        // create, start and resume so the checklist loads.
        ActivityController<ApplyActivity> c = Robolectric.buildActivity(ApplyActivity.class, nextStarted()).setup();
        settle();
        ApplyActivity apply = c.get();
        // A fresh client has nothing stored, so every row starts at warn.
        for (int row : ROWS) assertEquals("warn", icon(apply, row));

        // The header row opens no screen of its own here; the avatar picture is chosen from the
        // checklist itself.
        tap(apply.findViewById(R.id.expertsys_expert_header_layout));
        pickPicture(apply);
        Activity tags = row(apply, R.id.expertsys_expert_tag_layout);
        tap(((ViewGroup) tags.findViewById(R.id.expertsys_activity_tag_recommendTagLayout)).getChildAt(0));
        save(tags);
        Activity intro = row(apply, R.id.expertsys_expert_personalintr_layout);
        type(intro, R.id.expertsys_personintro_ui_title, "财税顾问");
        type(intro, R.id.expertsys_personintro_intro, "十年企业财税经验");
        addCaptionedPicture(intro, "办公室");
        save(intro);
        Activity name = row(apply, R.id.expertsys_expert__realnameauth_layout);
        type(name, R.id.expertsys_activity_realnameauth_realname, "王小明");
        type(name, R.id.expertsys_activity_realnameauth_id, "110101199001011234");
        // The ID photo is picked after tapping this view, the same way the other pictures are
        // picked.
        tap(name.findViewById(R.id.expertsys_expert_reviewing_id));
        pickPicture(name);
        save(name);
        Activity cert = row(apply, R.id.expertsys_expert__qualcert_layout);
        tap(addCell(cert, R.id.expertsys_qualcert_gridview));
        pickPicture(cert);
        save(cert);
        Activity topics = row(apply, R.id.expertsys_expert_topicsetting_layout);
        ((EditTextWithNumShow) topics.findViewById(R.id.topicsetting_topic_one)).setContent("小微企业如何节税");
        save(topics);
        // Each row screen finishes on a successful save, so one still open here means its save was
        // refused.
        for (Activity a : new Activity[]{tags, intro, name, cert, topics}) assertTrue(a.isFinishing());

        // The icons are checked only after a pause and resume cycle, which makes the checklist
        // read the saved rows again.
        c.pause().resume();
        settle();
        for (int row : ROWS) assertEquals("pass", icon(apply, row));
        tap(apply.findViewById(R.id.expertsys_expert_submit));
        settle();
        assertTrue(apply.isFinishing());
        // Submitting both finishes the checklist and changes the stored state; the host then shows
        // the under-review text.
        assertTrue(backend("/v1/upgrade_info/" + uid()).contains("\"up_progress\":\"applying\""));
        assertTrue(texts(host.getWindow().getDecorView()).contains("资料审核中，请耐心等待"));
    }

    /**
     * Passes if nothing throws: the activity is stopped and destroyed while its details request is
     * still pending, and settle() then delivers the reply to a destroyed screen.
     */
    @Test
    public void leavingBeforeTheDetailsArriveKeepsTheAppUp() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        Robolectric.buildActivity(ApplyToBeExpertActivity.class, mineRow(R.id.minesys_fragment_mine_beexpert)).create().start().stop().destroy();
        settle();
    }

    @Test
    public void checklistRefusesSubmitWithoutAnIntroduction() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // Opens the checklist without going through the Mine tab; the started intent is opened by
        // hand, as above.
        service(ExpertWarningService.class).openExpertApply(app());
        Activity apply = open(nextStarted());
        tap(apply.findViewById(R.id.expertsys_expert_submit));
        settle();
        // With nothing filled in, the refusal names the missing introduction, the screen stays
        // open and the stored state stays none.
        assertEquals("请添加个人介绍", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertTrue(backend("/v1/upgrade_info/" + uid()).contains("\"up_progress\":\"none\""));
    }

    @Test
    public void applicantSeesTheReviewAndRowsOpenReadOnly() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        // Seeds a complete application through the API: the checklist data, a summary and one tag,
        // after which createUpgrade puts it under review.
        fillApplicationByApi();
        UpdateUserInfoRequest summary = new UpdateUserInfoRequest();
        summary.id = uid();
        summary.summary = "十年企业财税经验";
        ApiClient.getInstance().userApi.updateUserInfo(summary, IGNORE);
        Map<String, Object> tags = new HashMap<>();
        tags.put("id", uid());
        tags.put("tags", "财务");
        ApiClient.getInstance().tagApi.updateTags(tags, IGNORE);
        // The summary and tag calls are settled first, so createUpgrade runs on the complete data.
        settle();
        ApplyRequest request = new ApplyRequest();
        request.u_id = uid();
        ApiClient.getInstance().proApi.createUpgrade(request, IGNORE);
        settle();

        Activity host = mineBecomeExpert();
        assertTrue(texts(host.getWindow().getDecorView()).contains("资料审核中，请耐心等待"));
        // While under review, submit is disabled and the rows open read-only.
        assertFalse(host.findViewById(R.id.expertsys_expert_submit).isEnabled());
        Activity tagScreen = row(host, R.id.expertsys_expert_tag_layout);
        ViewGroup mine = (ViewGroup) tagScreen.findViewById(R.id.expertsys_activity_tag_personalTagLayout);
        // One stored tag with no click listener means it can't be removed in review mode, and back
        // simply closes the screen.
        assertEquals(1, mine.getChildCount());
        assertFalse(mine.getChildAt(0).hasOnClickListeners());
        tagScreen.onBackPressed();
        assertTrue(tagScreen.isFinishing());
    }
}
