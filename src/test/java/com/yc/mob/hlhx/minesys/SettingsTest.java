/*
 * Walks the settings screen reached from the Mine tab, then the do-not-disturb screen. The first
 * test clicks each settings row and checks its visible result: the help URL extra, a feedback
 * message in the reply list, the no-update toast, the About pages, the clipboard and the share
 * popup. The second opens do-not-disturb as the expert, changes the switch and the start time,
 * leaves with back, and reads the saved setting from the backend through ApiClient.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.http.bean.Notification;
import com.yc.mob.hlhx.minesys.activity.SettingDisturbActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: settings from the Mine tab: help, feedback chat, update check, about; do-not-disturb. */
public class SettingsTest extends MineScreens {

    @Test
    public void settingsRowsWork() throws Exception {
        mineTab(CLIENT_PHONE);
        Activity settings = go(main, R.id.minesys_fragment_mine_setting);

        settings.findViewById(R.id.minesys_activity_setting_help).performClick();
        settle(100);
        Intent help = nextStarted();
        // The help row passes the help_url string resource as the url extra.
        assertEquals(settings.getString(R.string.help_url), help.getStringExtra("url"));

        Activity feedback = go(settings, R.id.minesys_activity_setting_feedback);
        ((EditText) feedback.findViewById(R.id.fb_send_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.fb_send_btn).performClick();
        settle();
        // The sent text appears in the reply list once settle has run.
        assertTrue(texts(feedback.findViewById(R.id.fb_reply_list)).contains("希望增加夜间模式"));

        settings.findViewById(R.id.minesys_activity_setting_versionupdate).performClick();
        settle(300);
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

        Activity about = go(settings, R.id.minesys_activity_setting_about);
        assertTrue(texts(about.getWindow().getDecorView()).toString().contains("当前版本"));
        for (int page : new int[]{R.id.minesys_activity_about_appintro, R.id.minesys_activity_about_useragreement,
                R.id.minesys_activity_about_officialwebsite}) {
            // Each of the three About pages opens the same web view screen.
            assertEquals("WebViewActivity", opens(about, page));
        }
        about.findViewById(R.id.minesys_activity_about_wechat).performClick();
        settle(100);
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The wechat row copies the name from the wechatname string resource to the clipboard.
        assertEquals(about.getString(R.string.minesys_activity_about_wechatname), cm.getText().toString());
        about.findViewById(R.id.minesys_activity_about_appsharing).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void doNotDisturbLoadsAndSavesThroughTheBackend() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        SettingDisturbActivity a = open(new Intent(app(), SettingDisturbActivity.class));
        TextView begin = (TextView) a.findViewById(R.id.minesys_activity_settingdisturb_begintimetext);
        // 22:00 is the start time loaded from the backend for this expert before any change.
        assertEquals("22:00", begin.getText().toString());
        // The switch is clicked once, and the saved sta of F confirms the change.
        a.findViewById(R.id.minesys_activity_settingdisturb_switch).performClick();
        a.findViewById(R.id.minesys_activity_settingdisturb_begintime).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(23);
        ((android.widget.TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        // The backend is read only after back, so the check depends on leaving the screen.
        a.onBackPressed();
        settle();
        assertTrue(a.isFinishing());
        Notification saved = ApiClient.getInstance().topicApi.getNotificationTopic(server.userId(EXPERT_PHONE)).setting;
        assertEquals("F", saved.sta);
        assertEquals("23:05", saved.muteDuration.start);
        // The end time was never touched, so it keeps its loaded value of 08:00.
        assertEquals("08:00", saved.muteDuration.end);
    }
}
