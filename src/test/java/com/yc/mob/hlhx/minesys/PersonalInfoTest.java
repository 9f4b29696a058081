/*
 * Follows the personal info screen opened from the Mine header and checks each change against the
 * backend through profile(), which fetches the signed-in user's details on every call. The avatar
 * step answers the album request with a small PNG file delivered through receiveResult. Nickname
 * and password each open their own screen, save and finish. The password change ends the session,
 * so it runs last.
 */
package com.yc.mob.hlhx.minesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.minesys.activity.PersonalInfoActivity;
import com.yc.mob.hlhx.photosys.activity.TakePhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/** Job 19: personal info from the Mine header: avatar, nickname, password, phone. */
public class PersonalInfoTest extends MineScreens {

    @Test
    public void avatarNicknameAndPasswordReachTheBackend() throws Exception {
        mineTab(CLIENT_PHONE);
        PersonalInfoActivity info = go(main, R.id.minesys_fragment_mine_header);
        assertTrue(texts(info.getWindow().getDecorView()).contains(CLIENT_PHONE));

        // avatar: album -> picture file -> upload -> profile
        String before = profile().icon;
        info.findViewById(R.id.minesys_personalinfo_iconlayout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = nextStarted();
        assertEquals(TakePhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The picked image is written to a temporary file so that the result can point at it with
        // a file Uri.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            o.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        // The pick intent is answered with RESULT_OK and the file Uri as its data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Three seconds give the upload and the profile update time to finish.
        settle(3000);
        assertNotEquals(before, profile().icon);
        assertTrue(profile().icon.contains("icon/"));

        // nickname
        Activity nick = go(info, R.id.minesys_personalinfo_nickname);
        ((DeletableEditText) nick.findViewById(R.id.minesys_changnick_nickname)).setText("老王");
        nick.findViewById(R.id.minesys_changnick_save_btn).performClick();
        settle();
        assertEquals("老王", profile().nickName);
        assertTrue(nick.isFinishing());
        assertTrue(texts(info.getWindow().getDecorView()).contains("老王"));
        // The Mine tab's header shows the new nickname too, not only the personal page.
        assertTrue(texts(main.findViewById(R.id.minesys_fragment_mine_header)).contains("老王"));

        // password: saved, signed out, the personal page closes; the new password signs in
        Activity pw = go(info, R.id.minesys_personalinfo_updatepassword);
        ((DeletableEditText) pw.findViewById(R.id.minesys_activity_updatepassword_oldPassword)).setText(PASSWORD);
        ((DeletableEditText) pw.findViewById(R.id.minesys_activity_updatepassword_newPassword)).setText("abc123");
        ((DeletableEditText) pw.findViewById(R.id.minesys_activity_updatepassword_confirmPassword)).setText("abc123");
        pw.findViewById(R.id.minesys_activity_updatepassword_btn).performClick();
        settle();
        assertFalse(service(UserService.class).isLoggedIn());
        assertTrue(pw.isFinishing());
        assertTrue(info.isFinishing());
        // Signing in with the new password shows that the backend stored it.
        signIn(CLIENT_PHONE, "abc123");
        assertTrue(service(UserService.class).isLoggedIn());
    }
}
