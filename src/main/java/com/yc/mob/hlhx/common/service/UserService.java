/*
 * Declares the current-user session contract: login, logout and registration, user and profile
 * access, and persisted launch, update and login flags. LoginCallback adapts the generic
 * ResultCallback to a Boolean result.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.framework.core.Controller;
import com.yc.mob.hlhx.framework.core.ResultCallback;

/**
 * UserService
 */
public abstract class UserService extends Controller{
    public abstract User getCurrentUser();
    public abstract void login(Context context, final LoginCallback cb);
    public abstract void logout();
    public abstract void openRegister(Context context);
    public abstract void loginWithPassword(Context context, String pageName, String phone, String pwd, String uiIcon);
    public abstract boolean isLoggedIn();
    public abstract User getUserProfile();
    public abstract boolean isNeedLogin();
    public abstract boolean isNewUser();
    public abstract long getUserId();
    public abstract void clearUserProfile();
    public abstract void setCurrentUser(User user);
    public abstract boolean isFirstLaunch();
    public abstract void setUpdated(boolean updated);
    public abstract void setFirstLaunch(boolean firstLaunch);
    public abstract void setNeedLogin(boolean needLogin);
    public abstract boolean isCurrentUser(final long userId);

    /**
     * Subclasses implement only the Boolean overload; the untyped onResult forwards to it.
     */
    public static abstract class LoginCallback implements ResultCallback {
        public abstract void onResult(Boolean result);

        @Override
        public void onResult(Object result) {
            // The cast throws ClassCastException if anything but a Boolean or null is delivered;
            // null passes through, so implementations must allow a null result.
            onResult((Boolean) result);
        }
    }

}
