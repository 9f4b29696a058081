/*
 * Keeps the logged-in user as Gson JSON in a private SharedPreferences file next to several flag
 * keys, and runs the password login that fills that record. loginWithPassword makes blocking calls
 * for login, summary and detail, merges the results into one User, saves it and clears NEED_LOGIN.
 * It then posts events that close the login and registration screens and finishes through
 * finishLogin, after an avatar update when an icon URL was given. isLoggedIn, getUserId and
 * isCurrentUser each read the stored user back through UserPrefs. getUserProfile and
 * clearUserProfile instead work on the separate store reached through PrefsHelper.
 */
package com.yc.mob.hlhx.usersys.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.request.UserLoginRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.GetUserInfoDtlResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserLoginResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.framework.log.TextUtil;
import com.yc.mob.hlhx.usersys.activity.FillRegisterInfoActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;
import com.yc.mob.hlhx.usersys.activity.RegisterActivity;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserServiceImpl extends UserService {

    /**
     * The application context lets the stores be read without depending on any activity passed to
     * these methods.
     */
    private Context appContext = JApplication.getInstance()
            .getApplicationContext();

    public UserServiceImpl() {
    }

    @Override
    public boolean isCurrentUser(long targetUserId) {
        // With no stored user this returns false rather than throwing. getCurrentUser parses the
        // JSON again on each of its two calls here.
        return getCurrentUser() != null && getCurrentUser().uId == targetUserId;
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#getCurrentUser()
     */
    @Override
    public User getCurrentUser() {
        // Returns null when nothing is stored or the JSON fails to parse. Each call builds a new
        // object, so edits to it are not saved unless passed to setCurrentUser.
        return UserPrefs.getUser(appContext);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#getUserId()
     */
    @Override
    public long getUserId() {
        // Returns 0 whenever isLoggedIn is false, including when a user is stored but NEED_LOGIN
        // is set.
        return isLoggedIn() ? getCurrentUser().uId : 0;
    }

    @Override
    public User getUserProfile() {

        User user = null;

        // Only u_Id is tested for presence. The other keys are read as they are.
        if (PrefsHelper.getConfigProperty("u_Id") != null) {
            // 读取已保存的用户信息
            user = new User();
            user.uId = Integer
                    .valueOf(PrefsHelper.getConfigProperty("u_Id"));
            user.userName = PrefsHelper.getConfigProperty("user_Name");
            user.nickName = PrefsHelper.getConfigProperty("user_NcikName");
            user.phone = PrefsHelper.getConfigProperty("user_Phone");
            user.uiIcon = PrefsHelper.getConfigProperty("user_Icon");
            user.summary = PrefsHelper.getConfigProperty("user_Summary");
            user.balance = PrefsHelper.getConfigProperty("user_Balance");
            user.pBalance = PrefsHelper.getConfigProperty("user_PBalance");
            user.price = PrefsHelper.getConfigProperty("user_Price");
            // user_Rating and tp_OutTime are parsed without a guard, so a missing or non-numeric
            // value there throws out of this method.
            user.rating = Float.parseFloat(PrefsHelper
                    .getConfigProperty("user_Rating"));
            user.isPro = PrefsHelper.getConfigProperty("is_Pro");
            user.isClient = PrefsHelper.getConfigProperty("is_Client");
            user.tpOuttime = Integer.valueOf(PrefsHelper
                    .getConfigProperty("tp_OutTime"));
        }
        return user;
    }

    @Override
    public void clearUserProfile() {
        // Only the PrefsHelper config file is deleted; the user_info store read by getCurrentUser
        // is left as it is.
        PrefsHelper.deleteConfigFile();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.yc.mob.hlhx.common.service.UserService#setCurrentUser(com.yc.mob.
     * hlhx.common.http.bean.User)
     */
    @Override
    public void setCurrentUser(User u) {
        // A null argument is ignored, so this cannot be used to remove the stored user.
        if (u != null)
            UserPrefs.saveUser(appContext, u);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#logout()
     */
    @Override
    public void logout() {
        // Setting NEED_LOGIN makes isNeedLogin true, which makes isLoggedIn false. The saved user JSON
        // is kept.
        UserPrefs.setNeedLogin(appContext, true);
        // Clearing the client's cookies keeps later requests from carrying the previous login's
        // cookies.
        ApiClient.getInstance().clearCookies();
        EMChatManager.getInstance().logout();

        // The whole "app_info" preference file is wiped, unlike user_info, which keeps the saved
        // user.
        SharedPreferences sp = appContext.getSharedPreferences("app_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor sp_editor = sp.edit();
        sp_editor.clear().commit();

        JApplication.getInstance().setChatReady(false);
        JApplication.getInstance().setPushReady(false);
        JApplication.getInstance().setDataReady(true);
        // 登陆界面
        EventBus.getDefault().post(new LoginActivity.ReadyCheck() {
            @Override
            public boolean isReady() {
                return true;
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#isLoggedIn()
     */
    @Override
    public boolean isLoggedIn() {
        // All three must hold: a stored user exists, its uId is positive, and the NEED_LOGIN flag
        // is off. logout sets that flag and loginWithPassword clears it.
        return getCurrentUser() != null && getCurrentUser().uId > 0
                && !isNeedLogin();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.yc.mob.hlhx.common.service.UserService#openRegister(android.content.
     * Context)
     */
    @Override
    public void openRegister(Context context) {

        Intent intent = new Intent(context, RegisterActivity.class);

        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void loginWithPassword(Context context, String pageName, String phone,
            String pwd, String uiIcon) {
        // Every API call here is blocking, so this must run off the UI thread. context must be a
        // BaseFragmentActivity because of the casts in the early return and in finally.
        try {

            // 填充参数
            UserLoginRequest loginRequest = new UserLoginRequest();
            loginRequest.username = phone;
            loginRequest.password = pwd;
            loginRequest.sys = "android";
            // The login call that follows is synchronous. A network or server error throws into
            // the catch at the end, where it is only printed.
            loginRequest.version = JApplication.getServiceManager().getVersionName();

            // 判断用户名和密码是否填写
            if (CommonUtils.isBlank(loginRequest.username)
                    || CommonUtils.isBlank(loginRequest.password)) {
                // A blank phone or password stops the method before any network call.
                Logger.debug(pageName, "参数不完整");
                ToastHelper.showShort("用户名或者密码为空");
                ((BaseFragmentActivity) context).hideLoading();
                return;
            }

            // 登录
            UserLoginResponse uLoginResponse = ApiClient.getInstance()
                    .userApi.login(loginRequest);

            // 获取登陆用户id
            long userId = uLoginResponse.userId;
            // Ids that are not positive are rejected, matching the uId > 0 test in isLoggedIn.
            if (userId <= 0) {
                // Nothing is saved on this path or the two that follow, so any previously stored
                // user and flags stay as they were.
                Logger.debug(pageName, "获取的用户信息不正确");
                ToastHelper.showShort("后台出错，请重新登录");
                return;
            }

            // 获取userinfo;
            GetSummaryResponse2 userSummary = ApiClient
                    .getInstance()
                    .userApi
                    .getUserSummary2(String.valueOf(userId));

            // The summary is requested by the id as a decimal string; for example, id 42 is sent
            // as "42".
            if (userSummary == null) {
                Logger.debug(pageName, "获取用户概要信息不正确");
                ToastHelper.showShort("后台出错，请重新登录");
                return;
            }

            // 获取user信息
            GetUserInfoDtlResponse uResponse = ApiClient.getInstance()
                    .userApi.getUserInfoDetail();

            if (uResponse == null) {
                Logger.debug(pageName, "获取的用户信息不正确");
                ToastHelper.showShort("后台出错，请重新登录");
                return;
            }

            // 填充值
            User u = new User();
            // The User is merged from three responses: names, phone, flags and timeout come from
            // login; askPrice, summary and backCover come from the summary; balance, price, rating
            // and pBalance come from the detail's myinfo. A null userInfo or myinfo throws into
            // the catch before anything is saved.
            u.uId = userId;
            // A non-blank uiIcon wins. With uiIcon null or blank, the login response's iconUrl is
            // used.
            if (!CommonUtils.isBlank(uiIcon)) {
                u.uiIcon = uiIcon;
            } else {
                u.uiIcon = uLoginResponse.iconUrl;
            }

            u.balance = uResponse.myinfo.balance;
            u.price = uResponse.myinfo.price;
            u.askPrice = userSummary.userInfo.askPrice;
            u.rating = uResponse.myinfo.rating;
            u.pBalance = uResponse.myinfo.pbalance;
            u.isPro = uLoginResponse.isPro;
            u.isClient = uLoginResponse.isClient;
            u.summary = userSummary.userInfo.summary;
            u.backCover = userSummary.userInfo.backCover;
            u.phone = uLoginResponse.phone;
            u.nickName = uLoginResponse.nickName;
            u.userName = uLoginResponse.userName;
            u.tpOuttime = uLoginResponse.tpOutTime;
            // lastLoginName keeps the phone exactly as the caller passed it, not the userName
            // returned by the server.
            u.lastLoginName = phone;
            UserService userService = JApplication.getServiceManager().getService(
                    UserService.class);
            // Saving a user whose uId is above 0, then clearing NEED_LOGIN, is what makes
            // isLoggedIn return true from here on.
            userService.setCurrentUser(u);
            userService.setNeedLogin(false);

            // This UPDATED flag is what isNewUser reads back.
            userService.setUpdated(true);
            // These four events are posted before the avatar update; each answers true, so every
            // subscriber finishes or proceeds. FillRegisterInfoActivity closes itself on the
            // FinishCheck event.
            EventBus.getDefault().post(new LoginActivity.InputCheck() {

                @Override
                public boolean canProceed() {

                    return true;

                }

            });
            EventBus.getDefault().post(new LoginActivity.ExitCondition() {

                @Override
                public boolean shouldFinish() {

                    return true;

                }

            });
            EventBus.getDefault().post(new RegisterActivity.CloseEvent() {

                @Override
                public boolean shouldFinish() {

                    return true;

                }

            });
            EventBus.getDefault().post(new FillRegisterInfoActivity.FinishCheck() {

                @Override
                public boolean shouldFinish() {

                    return true;

                }

            });

            // With an icon URL, finishLogin waits for updateAvatar's callback, which calls it on
            // both success and failure. Without one, it runs at once.
            if (!CommonUtils.isBlank(uiIcon)) {
                updateAvatar(context, uiIcon);
            } else {
                finishLogin(context);
            }
        } catch (Exception e) {
            // The caller is not told about the failure. The finally block hides loading on every
            // path, the early returns included.
            e.printStackTrace();

        } finally {
            ((BaseFragmentActivity) context).hideLoading();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#setNeedLogin(boolean)
     */
    @Override
    public void setNeedLogin(boolean needLogin) {
        // Shares the NEED_LOGIN key with isNeedLogin and logout.
        UserPrefs.setNeedLogin(appContext, needLogin);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#isNeedLogin()
     */
    @Override
    public boolean isNeedLogin() {

        // Defaults to false when the key was never written, so a stored user counts as logged in
        // until logout sets the flag.
        return UserPrefs.isNeedLogin(appContext);

    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#setUpdated(boolean)
     */
    @Override
    public void setUpdated(boolean enabled) {
        UserPrefs.setUpdated(appContext, enabled);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#isNewUser()
     */
    @Override
    public boolean isNewUser() {
        // Defaults to false, and loginWithPassword sets it to true after each successful login.
        return UserPrefs.isUpdated(appContext);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#setFirstLaunch(boolean)
     */
    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        // Writes SHOW_GUIDEPAGE_3, which isFirstLaunch reads back.
        UserPrefs.setShowGuidePage3(appContext, firstLaunch);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#isFirstLaunch()
     */
    @Override
    public boolean isFirstLaunch() {
        // Defaults to true until setFirstLaunch writes a value, so a fresh install reports a first
        // launch.
        return UserPrefs.isShowGuidePage3(appContext);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.yc.mob.hlhx.common.service.UserService#login(android.content.Context,
     * com.yc.mob.hlhx.common.service.UserService.LoginCallback)
     */
    @Override
    public void login(Context context, LoginCallback callback) {
        // The callback is registered under the service manager; finishLogin later dispatches a
        // result under LoginActivity's class name.
        JApplication.getServiceManager().startActivityForResult(context,
                new Intent(context, LoginActivity.class), callback);
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#start()
     */
    @Override
    public void start() {
    }

    /*
     * (non-Javadoc)
     * @see com.yc.mob.hlhx.common.service.UserService#stop()
     */
    @Override
    public void stop() {
    }

    /**
     * Every key lives in the single "user_info" file opened with mode 0 (private). Each write uses
     * commit, which writes synchronously.
     */
    private static final class UserPrefs {
        static final String PREFS_NAME = "user_info";
        static final String KEY_USER = "user";
        public static final String KEY_NEED_LOGIN = "NEED_LOGIN",
                KEY_UPDATED = "UPDATED",
                KEY_SHOW_GUIDEPAGE_3 = "SHOW_GUIDEPAGE_3";

        public static User getUser(Context context) {
            try {
                String data = context.getSharedPreferences(PREFS_NAME, 0)
                        .getString(KEY_USER, "");

                // The empty-string default marks an absent user and gives null. Malformed JSON is
                // caught, logged and also gives null.
                return TextUtil.isEmpty(data) ? null : new Gson().fromJson(data,
                        User.class);
            } catch (JsonSyntaxException e) {
                Logger.printTrace(e);
            }
            return null;
        }

        public static long getUserId(Context context) {
            User user = getUser(context);

            return user == null ? 0 : user.uId;
        }

        public static void saveUser(Context context, User user) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        PREFS_NAME, 0).edit();
                // The whole user is serialized on each save and replaces the previous JSON.
                editor.putString(KEY_USER, new Gson().toJson(user));

                editor.commit();
            } catch (Exception e) {
                Logger.printTrace(e);
            }
        }

        public static void clearUser(Context context) {
            context.getSharedPreferences(PREFS_NAME, 0).edit()
                    .clear()
                    .commit();
        }

        public static void setNeedLogin(Context context, boolean needLogin) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    PREFS_NAME, 0).edit();
            editor.putBoolean(KEY_NEED_LOGIN, needLogin);

            editor.commit();
        }

        public static boolean isNeedLogin(Context context) {
            return context.getSharedPreferences(PREFS_NAME, 0)
                    .getBoolean(KEY_NEED_LOGIN, false);
        }

        public static void setUpdated(Context context, boolean updated) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    PREFS_NAME, 0).edit();
            editor.putBoolean(KEY_UPDATED, updated);

            editor.commit();
        }

        public static boolean isUpdated(Context context) {
            return context.getSharedPreferences(PREFS_NAME, 0)
                    .getBoolean(KEY_UPDATED, false);
        }

        public static void setShowGuidePage3(Context context, boolean auto) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    PREFS_NAME, 0).edit();
            editor.putBoolean(KEY_SHOW_GUIDEPAGE_3, auto);

            editor.commit();
        }

        public static boolean isShowGuidePage3(Context context) {
            // Its default of true is the reason a never-written guide flag reads as a first
            // launch.
            return context.getSharedPreferences(PREFS_NAME, 0)
                    .getBoolean(KEY_SHOW_GUIDEPAGE_3, true);
        }
    }

    private void updateAvatar(final Context context, String icon) {

        // Both outcomes end in finishLogin, so the login completes even when the icon update
        // fails; failure also shows a toast and logs the error.
        Callback cb = new Callback() {

            @Override
            public void success(Object o, Response response) {
                handleSuccess((BaseResponse) o, response);
            }

            public void handleSuccess(BaseResponse rsp, Response rspHttp) {

                finishLogin(context);
            }

            @Override
            public void failure(RetrofitError error) {

                finishLogin(context);

                ToastHelper.showShort("更新头像失败");
                Logger.debug("MineFragment", error.getMessage());

            }
        };

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        // The user saved in loginWithPassword just before this call supplies the id, so it is the
        // newly logged-in account.
        request.id = getCurrentUser().uId;
        request.icon = icon;

        ApiClient.getInstance().userApi.updateUserInfo(request, cb);
    }

    /**
     * Closes the calling screen and runs the login caller's callback. It was registered under
     * LoginActivity, also when the registration screens log in with their own context.
     */
    private void finishLogin(Context context) {
        ((BaseFragmentActivity) context).finish();
        JApplication.getServiceManager().getService(CallbackDispatcher.class)
                .dispatch(LoginActivity.class.getName(), true);
    }

}
