/*
 * Drives the two-step sign-up flow through Robolectric activities and checks it against the base
 * class's server object. Step one takes a phone, asks for an SMS code, checks the agreement box
 * and the code, then hands phone and code to step two. Step two picks and uploads an avatar, signs
 * up and logs in. Navigation is checked through the queued started-activity intents, and what
 * reached the backend through the server's recorded codes and user ids. The stepOne helper shares
 * the route from the login screen with three of the tests.
 */
package com.yc.mob.hlhx.usersys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.minesys.activity.BalanceActivity;
import com.yc.mob.hlhx.usersys.activity.FillRegisterInfoActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;
import com.yc.mob.hlhx.usersys.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class RegisterTest extends AccountTest {

    /** From the login screen's register button to step one with the phone typed and a code asked for. */
    private RegisterActivity stepOne(String phone) throws Exception {
        // setup() creates, starts and resumes the activity, so its register button can be tapped
        // at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.registerBtn);
        // The intent is only read from the started-activity queue, so its target can be checked
        // before open builds the activity from it.
        Intent i = nextStarted();
        assertEquals(RegisterActivity.class.getName(), i.getComponent().getClassName());
        RegisterActivity reg = open(i);
        ((EditText) reg.findViewById(R.id.kw_usersys_register_phoneNumber_det)).setText(phone);
        // Only the tap happens here. Callers that need the answer, countdown or toast call settle
        // afterwards.
        tap(reg.findViewById(R.id.kw_usersys_register_getValiCode_tv));
        return reg;
    }

    /** Job 14: phone check, SMS code with countdown, agreement box and page, code check, step two. */
    @Test
    public void stepOneSendsCodeChecksItAndOpensStepTwo() throws Exception {
        // Each test uses a different phone, so server.lastSmsCode and server.userId only see that
        // test's sign-up.
        String phone = "13700000101";
        RegisterActivity reg = stepOne(phone);
        TextView codeBtn = (TextView) reg.findViewById(R.id.kw_usersys_register_getValiCode_tv);
        // Checked before settle, so the button must be disabled directly by the click, not after
        // the server answers.
        assertFalse(codeBtn.isEnabled());
        settle();
        assertTrue(codeBtn.getText().toString().endsWith("秒后重新获取"));
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // The code is read from the server's record rather than guessed, so the later code check
        // can pass.
        String code = server.lastSmsCode(phone);
        tap(reg.findViewById(R.id.kw_usersys_register_protocol_tv));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // nextStarted only records the intent, so the test stays on reg after opening the
        // agreement page.
        assertEquals("用户协议", page.getStringExtra("title"));
        ((EditText) reg.findViewById(R.id.kw_usersys_register_valiCode_det)).setText(code);
        View next = reg.findViewById(R.id.kw_usersys_register_next_btn);
        CheckBox agree = (CheckBox) reg.findViewById(R.id.kw_usersys_register_agree_ckb);
        // The first click unticks the box, so it starts ticked and Next turns off. The second
        // click ticks it again and Next turns back on.
        agree.performClick();
        assertFalse(next.isEnabled());
        agree.performClick();
        assertTrue(next.isEnabled());
        tap(next);
        // Lets the server's code check finish before the step-two intent is looked for.
        settle();
        Intent step2 = nextStarted();
        assertEquals(FillRegisterInfoActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals(phone, step2.getStringExtra("phone"));
        assertEquals(code, step2.getStringExtra("vcode"));
        // Step one closes itself once step two is opened.
        assertTrue(reg.isFinishing());
    }

    /** Job 15: avatar picked and uploaded, sign-up, login, and the login gate's callback runs. */
    @Test
    public void stepTwoSignsUpWithAvatarLogsInAndRunsTheGateCallback() throws Exception {
        String phone = "13700000102";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains every intent started while MainActivity was set up, so the next nextStarted sees
        // only the gated start.
        while (nextStarted() != null) { }
        JApplication.getServiceManager().startActivity(main, new Intent(main, BalanceActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A code is sent straight through the API, so step two can be opened directly with a valid
        // code, skipping step one.
        ApiClient.getInstance().smsApi.sendSms(phone);
        FillRegisterInfoActivity fill = open(new Intent(app(), FillRegisterInfoActivity.class)
                .putExtra("phone", phone).putExtra("vcode", server.lastSmsCode(phone)));
        tap(fill.findViewById(R.id.kw_usersys_fillregisterinfo_avatar));
        // The avatar tap shows a popup in its own window, outside the activity's views, so the
        // newest window is searched for the pick button.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(fill.getWindowManager())).getViews();
        tap(windows.get(windows.size() - 1).findViewById(R.id.btn_pick_photo));
        Intent pick = shadowOf(fill).getNextStartedActivityForResult().intent;
        // The pick is answered by hand: a 40x40 PNG is written to a temp file, and its Uri is
        // returned as the result of the same pick intent.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Lets the picked image be handled before the form is filled in and completed.
        settle();
        ((EditText) fill.findViewById(R.id.usersys_activity_fillregisterinfo_nickname)).setText("alice");
        ((EditText) fill.findViewById(R.id.usersys_activity_fillregisterinfo_password)).setText("secret1");
        tap(fill.findViewById(R.id.usersys_activity_fillregisterinfo_complete));
        settle();
        assertTrue(fill.isFinishing());
        UserService us = service(UserService.class);
        assertTrue(us.isLoggedIn());
        assertEquals(server.userId(phone), us.getCurrentUser().uId);
        assertEquals("alice", us.getCurrentUser().nickName);
        // After login the gate's pending start runs, so BalanceActivity is the next started
        // intent.
        assertEquals(BalanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        String icon = ApiClient.getInstance().userApi.getUserInfoDetail().myinfo.icon;
        // The server's icon must end in .jpg even though a PNG file was picked. The locally cached
        // uiIcon must then match it.
        assertTrue(icon.endsWith(".jpg"));
        assertEquals(icon, us.getCurrentUser().uiIcon);
    }

    /** The code check: a wrong code is refused by the server and step two isn't opened. */
    @Test
    public void wrongCodeStaysOnStepOne() throws Exception {
        String phone = "13700000103";
        RegisterActivity reg = stepOne(phone);
        settle();
        // Picks a code that surely differs from the one sent: 111111 if the server's code is
        // 000000, otherwise 000000.
        String wrong = "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000";
        ((EditText) reg.findViewById(R.id.kw_usersys_register_valiCode_det)).setText(wrong);
        tap(reg.findViewById(R.id.kw_usersys_register_next_btn));
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(reg.isFinishing());
        // A userId of -1 means no account exists for this phone, as the successful sign-up test
        // shows by comparing a real id.
        assertEquals(-1, server.userId(phone));
    }

    /** A phone already signed up: no code is sent, the 409 dialog leads to log in with the phone filled in. */
    @Test
    public void knownPhoneGetsThe409Path() throws Exception {
        RegisterActivity reg = stepOne(CLIENT_PHONE);
        settle();
        TextView codeBtn = (TextView) reg.findViewById(R.id.kw_usersys_register_getValiCode_tv);
        // No countdown started, so the code button stays enabled, and the server recorded no code
        // for this phone.
        assertTrue(codeBtn.isEnabled());
        assertNull(server.lastSmsCode(CLIENT_PHONE));
        // The refusal shows an alert dialog, and its positive button leads to login.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        LoginActivity login = open(i);
        // The phone typed in step one is carried into LoginActivity's username field.
        assertEquals(CLIENT_PHONE, login.usernameEdit.getText().toString());
    }
}
