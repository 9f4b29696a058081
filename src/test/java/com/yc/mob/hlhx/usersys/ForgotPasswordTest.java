/*
 * Walks a password reset through the screens. An account is signed up with an old password, then
 * the flow goes from login to the forgot-password screen, requests and enters the SMS code, and
 * sets a new password twice. Logging in again must reject the old password with the server's error
 * toast and accept the new one for the same user id.
 */
package com.yc.mob.hlhx.usersys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.usersys.activity.FindPasswordActivity;
import com.yc.mob.hlhx.usersys.activity.ForgetPasswordActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AccountTest {

    /** Job 16: phone check, SMS code, new password twice, back to log in; only the new password works. */
    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = "13700000201";
        // This id must be carried to the new-password screen and must be the signed-in user at the
        // end.
        long uid = signUp(phone, "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.forgetPwdBtn);
        ForgetPasswordActivity forget = open(nextStarted());
        ((EditText) forget.findViewById(R.id.usersys_activity_forgetpassword_phonenumber)).setText(phone);
        tap(forget.findViewById(R.id.usersys_activity_forgetpassword_getvalicode));
        // Settles after the code request so the server has a code for lastSmsCode to return.
        settle();
        ((EditText) forget.findViewById(R.id.usersys_activity_forgetpassword_valicode)).setText(server.lastSmsCode(phone));
        tap(forget.findViewById(R.id.usersys_activity_forgetpassword_submit));
        settle();
        Intent i = nextStarted();
        assertEquals(FindPasswordActivity.class.getName(), i.getComponent().getClassName());
        // u_id is read as an int extra, with -1 when it is missing.
        assertEquals(uid, i.getIntExtra("u_id", -1));
        FindPasswordActivity find = open(i);
        ((EditText) find.findViewById(R.id.usersys_activity_findpassword_newpassword)).setText("newpass2");
        ((EditText) find.findViewById(R.id.usersys_activity_findpassword_confirmpassword)).setText("newpass2");
        tap(find.findViewById(R.id.usersys_activity_findpassword_confirm));
        settle();
        // Confirming finishes both reset screens and starts a fresh login screen.
        assertTrue(find.isFinishing());
        assertTrue(forget.isFinishing());
        LoginActivity again = open(nextStarted());
        UserService us = service(UserService.class);
        again.usernameEdit.setText(phone);
        again.passwordEdit.setText("oldpass1");
        tap(again.loginBtn);
        settle();
        // The toast shows the server's wrong-password message, and the user stays logged out.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(us.isLoggedIn());
        again.passwordEdit.setText("newpass2");
        tap(again.loginBtn);
        settle();
        assertTrue(us.isLoggedIn());
        assertEquals(uid, us.getCurrentUser().uId);
    }
}
