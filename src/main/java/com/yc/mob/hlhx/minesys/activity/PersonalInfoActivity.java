/*
 * Profile screen for the signed-in user: it shows phone, nickname and avatar from a UserInfo
 * passed in the intent, and routes edits. For pro users, nickname and avatar taps go to
 * vipService.openUpdateInfoPage; otherwise the nickname tap opens ChangeNickNameActivity and the
 * avatar tap opens the image picker. A picked image comes back through onActivityResult, where it
 * is scaled and uploaded with QiniuUploader. updateUserIcon then sends its thumbnail URL to the
 * user API, updates the cached user and posts an IconEvent. The activity registers on EventBus in
 * onCreate, receives NickNameEvent to refresh the nickname row, and unregisters in onDestroy.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.TargetClass;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;
import com.yc.mob.hlhx.minesys.widget.CustomItem;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The annotation names the nested LoginGatedLauncher as this activity's target class.
 */
@TargetClass(targetClass = PersonalInfoActivity.LoginGatedLauncher.class)
public class PersonalInfoActivity extends BaseFragmentActivity {

    @InjectView(R.id.minesys_personalinfo_icon)
    CircleImageView iconImg;

    @InjectView(R.id.minesys_personalinfo_iconlayout)
    RelativeLayout iconRelativeLayout;

    @InjectView(R.id.minesys_personalinfo_nickname)
    CustomItem nickNameItem;

    @InjectView(R.id.minesys_personalinfo_updatepassword)
    CustomItem updatePasswordItem;

    @InjectView(R.id.minesys_personalinfo_phonenum)
    CustomItem phoneNumItem;

    /**
     * This is null when the intent carries no "user_info" extra; the rows then stay empty and
     * tapping the nickname does nothing.
     */
    private UserInfo userInfo;

    OrderService navigationService = JApplication.getServiceManager().getService(OrderService.class);

    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    ReserveService vipService = JApplication.getServiceManager().getService(ReserveService.class);
    private ImagePicker iconPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        iconPicker = new ImagePicker(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            userInfo = (UserInfo) getIntent().getExtras().get("user_info");
            if (userInfo != null) {
                phoneNumItem.setValue(userInfo.phone);
                nickNameItem.setValue(userInfo.nickName);
                // The avatar is loaded at 48dp square, passing the default avatar drawable.
                int size = JApplication.getServiceManager().dpToPx(48.0F);
                ImageLoaderHelper.displayImage(iconImg, userInfo.icon, size, size, R.drawable.kw_common_util_avatar_default);
            }
        }
        // The isRegistered check stops a second register call from reaching EventBus, which
        // rejects a subscriber registered twice.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getPageName() {
        return "personalInfoActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle(getString(R.string.minesys_personalinfo));
    }

    @OnClick(R.id.minesys_personalinfo_nickname)
    public void changeNickName() {
        if (userInfo != null) {
            // Pro users cannot change their nickname here and are sent to vipService.openUpdateInfoPage
            // instead.
            if (isProUser(userInfo.ispro)) {
                vipService.openUpdateInfoPage(activity);
                return;
            }
            navigationService.openWithUserInfo(activity, userInfo, ChangeNickNameActivity.class);
        }
    }

    @OnClick(R.id.minesys_personalinfo_updatepassword)
    public void updatePassword() {
        navigationService.openUpdatePassword(activity);
    }

    @OnClick(R.id.minesys_personalinfo_iconlayout)
    public void updateIcon() {
        // With no userInfo the pro check is skipped and the picker opens.
        if (userInfo != null && isProUser(userInfo.ispro)) {
            vipService.openUpdateInfoPage(activity);
            return;
        }
        // The picker's result is handled in onActivityResult under ImagePicker's request codes.
        iconPicker.showPicker(activity, null, iconImg, true);
    }

    /**
     * This holds the decoded bitmap so the upload callback can show exactly the image that was
     * uploaded.
     */
    private Bitmap iconBitmap;

    public static interface NickNameEvent {
        String getNickName();
    }

    /**
     * onEvent关键字，当有多个事件产生，EventBus将通知每一个事件订阅者与之对应的onEvent方法
     */
    public void onEvent(NickNameEvent event) {
        // Any NickNameEvent posted while this activity is registered updates the nickname row with
        // the event's name.
        nickNameItem.setValue(event.getNickName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, and codes other than the two
        // picker codes fall to the default branch.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case ImagePicker.REQUEST_TAKE_PHOTO:
                case ImagePicker.REQUEST_PICK_PHOTO:
                    final Uri localUri = data.getData();
                    try {
                        String imgpath = localUri.getPath();
                        // Any exception while decoding the file at the Uri's path or starting the
                        // upload is caught below and only printed.
                        iconBitmap = BitmapUtil.decodeScaledBitmap(imgpath, 200);
                        QiniuUploader.uploadUserIcon(this, iconBitmap, new QiniuUploader.UploadCallback() {
                            @Override
                            public void onSuccess(Serializable response) {
                                hideLoading();
                                iconImg.setImageBitmap(iconBitmap);
                                // Only a Thumb response supplies the URL; any other type leaves
                                // the new image shown locally without updating the profile.
                                if (response instanceof Thumb) {
                                    Thumb fileInfo = (Thumb) response;
                                    String iconUrl = fileInfo.thumbImg;
                                    updateUserIcon(iconUrl);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // On failure only the loading indicator is hidden, so the previous
                                // avatar stays.
                                hideLoading();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private void updateUserIcon(String iconUrl) {
        // This final copy is captured by the callback, so the cached user and the IconEvent
        // receive the same URL that was sent.
        final String rmUrl = iconUrl;
        Callback callback = new Callback() {
            @Override
            public void success(Object o, Response response) {
                onSuccessResponse((BaseResponse) o, response);
            }

            // On success the cached current user's icon is replaced and stored back before
            // IconEvent is posted, so subscribers see the new URL.
            public void onSuccessResponse(BaseResponse baseResponse, Response resp) {
                User currentUser = userService.getCurrentUser();
                currentUser.uiIcon = rmUrl;
                userService.setCurrentUser(currentUser);
                EventBus.getDefault().post(new MineFragment.IconEvent() {
                    @Override
                    public String getIcon() {
                        return rmUrl;
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                ToastHelper.showShort("更新头像失败");
                Logger.error("MineFragment", error.getMessage());
            }
        };

        // The request carries only the user id and the new icon URL.
        User currentUser = userService.getCurrentUser();
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.id = currentUser.uId;
        request.icon = iconUrl;
        ApiClient.getInstance().userApi.updateUserInfo(request, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Putting the constant first makes a null flag return false, so a missing ispro counts as not
     * pro; "T" and "t" both count as pro.
     */
    private boolean isProUser(String ispro) {
        return "t".equalsIgnoreCase(ispro);
    }

    /**
     * Responsible for launching the profile activity for a user.
     * Confirms that a user has been logged in before doing so.
     */
    public static class LoginGatedLauncher implements ActivityInterceptor {

        @Override
        public boolean isInterceptEnabled() {
            // Reports interception as disabled.
            return false;
        }

        /**
         * When the user is logged out this starts the login flow instead of the activity; when
         * logged in it launches the intent directly. It returns true on both paths.
         */
        @Override
        public boolean intercept(Context context, Intent intent) {
            UserService userService = JApplication.getServiceManager().getService(UserService.class);
            if (!userService.isLoggedIn()) {
                userService.login(context, new UserService.LoginCallback() {
                    @Override public void onResult(Boolean isLoggedIn) {
                        if (isLoggedIn) {
                        }
                    }
                });
            } else {
                context.startActivity(intent);
            }
            return true;
        }
    }
}
