/*
 * Collects a nickname, a password and an optional avatar for the phone number and verification
 * code passed in the launching intent, then registers the account and logs straight in. complete
 * validates the input and sends the register call from a background thread. Its success hands off
 * to UserService.loginWithPassword on another thread, passing the avatar URL that onActivityResult
 * stored after uploading the picked image. The screen registers on EventBus in onCreate,
 * unregisters in onDestroy, and finishes when a FinishCheck event arrives. Both text watchers keep
 * the complete button enabled only while both fields are non-blank.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.request.UserRegisterRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FillRegisterInfoActivity extends BaseFragmentActivity {

    /**
     * Filled only from the intent extras "phone" and "vcode". Each stays null if its extra is
     * absent and is sent as-is in the register request.
     */
    private String phone;
    private String verifyCode;

    @InjectView(R.id.usersys_activity_fillregisterinfo_nickname)
    DeletableEditText nickNameDelEditT;
    @InjectView(R.id.usersys_activity_fillregisterinfo_password)
    DeletableEditText passwordDelEditT;
    @InjectView(R.id.kw_usersys_fillregisterinfo_avatar)
    CircleImageView avatar;
    @InjectView(R.id.usersys_activity_fillregisterinfo_complete)
    Button completeBtn;

    /**
     * avatarBitmap is decoded before the upload, but the avatar view shows it only after the
     * upload succeeds. avatarUrl stays null until a Thumb result arrives, and loginWithPassword
     * falls back to the login response's icon when it is blank.
     */
    private Bitmap avatarBitmap;
    private ImagePicker photoPicker;
    private String nickname;
    private String password;
    private String avatarUrl;
    
    /**
     * Looked up when the activity object is constructed, so the service manager must already be
     * available at that point.
     */
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.kw_usersys_activity_fillregisterinfo);

        photoPicker = new ImagePicker(this);
        // activity is later passed as the Context to loginWithPassword, which casts it to
        // BaseFragmentActivity.
        activity = this;

        readIntentExtras();
        // Must pair with the unregister in onDestroy. Without this call onEvent(FinishCheck) never
        // fires, and the screen stays open after login.
        EventBus.getDefault().register(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            // The loop reads only the two known keys with getStringExtra and ignores every other
            // extra.
            for (String key : intent.getExtras().keySet()) {
                if ("phone".equals(key)) {
                    phone = intent.getStringExtra(key);
                } else if ("vcode".equals(key)) {
                    verifyCode = intent.getStringExtra(key);
                }
            }
        }
    }

    @Override
    public String getPageName() {

        return "fillregisterinfo";
    }

    @Override
    public void initData() {

        setToolbarTitle(getResources().getString(
                R.string.usersys_activity_register));
    }

    @OnClick(R.id.kw_usersys_fillregisterinfo_avatar)
    public void uploadAvatar() {
        // The taken or picked photo comes back through onActivityResult under ImagePicker's
        // request codes.
        photoPicker.showPicker(this, null, avatar, true);
    }

    @OnClick(R.id.usersys_activity_fillregisterinfo_complete)
    public void complete() {
        // Both values are trimmed, so " ab " is sent as "ab". They are kept in fields because the
        // register thread and the login thread read them later.
        nickname = nickNameDelEditT.getText().toString().trim();
        password = passwordDelEditT.getText().toString().trim();
        // A failed check shows an error on the field, moves focus to it and sends nothing. The
        // nickname is checked first, so at most one error shows per tap.
        if (!InputValidator.isWithinMaxLength(nickname)) {
            nickNameDelEditT.setError(getResources().getString(
                    R.string.usersys_activity_fillregisterinfo_tip03));
            nickNameDelEditT.requestFocus();
            return;
        }
        // The password rule lives in InputValidator. Failing it stops here in the same way as the
        // nickname check.
        if (!InputValidator.isValidUsername(password)) {
            passwordDelEditT.setError(getResources().getString(
                    R.string.usersys_activity_fillregisterinfo_tip04));
            passwordDelEditT.requestFocus();
            return;
        }

        // The network call runs on its own thread rather than the UI thread; the loading text is
        // requested from that thread.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                UserRegisterRequest rgRequest = new UserRegisterRequest();
                rgRequest.nickname = nickname;
                rgRequest.password = password;
                rgRequest.phone = phone;
                rgRequest.vcode = verifyCode;

                // The loading indicator stays up until the failure callback hides it or
                // loginWithPassword hides it in its finally block.
                showLoadingText(getResources().getString(R.string.loading));

                ApiClient.getInstance().userApi.register(rgRequest,
                        new retrofit.Callback() {
                            @Override
                            public void success(Object o,
                                    Response response) {
                                // The body is cast to BaseResponse and its fields are not read, so
                                // every success callback goes on to log in with the phone and
                                // password just registered.
                                handleSuccess((BaseResponse) o, response);
                            }

                            public void handleSuccess(BaseResponse result,
                                    Response response) {
                                // loginWithPassword makes blocking API calls, so it gets its own thread
                                // instead of running inside the callback.
                                Thread t = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // avatarUrl is read when this thread runs, so it holds the
                                        // uploaded thumbnail URL only if that upload has already
                                        // succeeded.
                                        userService.loginWithPassword(activity, getPageName(),
                                                phone, password, avatarUrl);
                                    }
                                });
                                t.start();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // Only the loading indicator is cleared; the form keeps its text,
                                // so the user can tap complete again.
                                hideLoading();
                            }
                        });
            }
        });

        t.start();
    }

    /**
     * Posted by UserServiceImpl.loginWithPassword after a successful login. Receiving it closes this
     * screen.
     */
    public interface FinishCheck {
        boolean shouldFinish();
    }

    /**
     * EventBus delivers posted FinishCheck events here by method name and parameter type; the
     * event's own answer decides whether the screen closes.
     */
    public void onEvent(FinishCheck event) {
        if (event.shouldFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled take or pick returns before data is read; unrelated request codes fall
        // through the switch and do nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case ImagePicker.REQUEST_TAKE_PHOTO:
            case ImagePicker.REQUEST_PICK_PHOTO:
                // The Uri's path is used directly as a file path for decoding.
                Uri u = data.getData();

                // An exception from decoding or from starting the upload is only printed, and the
                // avatar and avatarUrl stay unchanged.
                try {
                    avatarBitmap = BitmapUtil.decodeScaledBitmap(u.getPath(),
                            200);

                    QiniuUploader.uploadUserIcon(this, avatarBitmap,
                            new QiniuUploader.UploadCallback() {

                                @Override
                                public void onSuccess(Serializable result) {
                                    hideLoading();
                                    // The preview changes only on upload success, so a failed
                                    // upload leaves the old image in place.
                                    avatar.setImageBitmap(avatarBitmap);

                                    // Only a Thumb result sets avatarUrl; any other result leaves
                                    // it as it was.
                                    if (result instanceof Thumb) {
                                        Thumb thumb = (Thumb) result;
                                        avatarUrl = thumb.thumbImg;
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    hideLoading();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void updateUserIcon(String icon) {
        retrofit.Callback cb = new retrofit.Callback() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((BaseResponse) o, response);
            }

            public void handleSuccess(BaseResponse rsp, Response rspHttp) {

            }

            @Override
            public void failure(RetrofitError error) {

                ToastHelper.showShort("更新头像失败");
                Logger.debug("MineFragment", error.getMessage());

            }
        };

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.id = userService.getCurrentUser().uId;
        request.icon = icon;

        ApiClient.getInstance().userApi.updateUserInfo(request, cb);
    }

    @OnTextChanged(value = R.id.usersys_activity_fillregisterinfo_nickname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void nickNameTextChange(Editable editable) {
        // Each watcher checks its own new text and the other field's current text, so typing order
        // does not matter. For example, nickname "a" with an empty password disables the button,
        // and typing "1" as the password then enables it.
        if (!CommonUtils.isBlank(editable)
                && !CommonUtils.isBlank(passwordDelEditT.getText())) {
            completeBtn.setEnabled(true);
        } else {
            completeBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.usersys_activity_fillregisterinfo_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void passwordTextChange(Editable editable) {
        // Mirror of the nickname watcher with the roles of the two fields swapped.
        if (!CommonUtils.isBlank(editable)
                && !CommonUtils.isBlank(nickNameDelEditT.getText())) {
            completeBtn.setEnabled(true);
        } else {
            completeBtn.setEnabled(false);
        }
    }
}
