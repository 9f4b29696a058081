/*
 * Chooses the first screen to open from flags held by UserService. A first launch clears its flag
 * and opens GuideActivity; every other path ends at MainActivity. Before that, a saved user
 * profile may be restored as the current user and the login and updated flags may be set.
 */
package com.yc.mob.hlhx.common.util;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.guidesys.activity.activity.GuideActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

/**
 * 开启界面跳转器
 */

public class LaunchRedirector {

    /**
     * 跳转到正确的页面
     */
    public void redirect(Context context) {

        UserService userService = JApplication.getServiceManager().getService(UserService.class);
        // 判断是否是首次启动
        boolean isFirstLaunch = userService.isFirstLaunch();

        // On first launch, the first-launch flag is cleared, the guide page opens, and the method returns
        // before any user checks.
        if (isFirstLaunch) {
            // 首次启动-->进入引导页面
            userService.setFirstLaunch(false);
            JApplication
                    .getServiceManager()
                    .startActivity(context, new Intent(context, GuideActivity.class));
            return;
        }

        // 是否是新用户
        boolean isNewUser = userService.isNewUser();
        // New users go straight to the main page with no user state changed.
        if (isNewUser) {
            // 新用户-->进入首页
            JApplication.getServiceManager().startActivity(context,
                    new Intent(context, MainActivity.class));
        } else {
            // 非新用户--> 检查本地用户信息
            User user = userService.getUserProfile();
            // A stored profile with a positive uId becomes the current user, and the stored copy
            // is cleared before the method falls through to the main page below.
            if (user != null && user.uId > 0) {
                userService.setCurrentUser(user);
                userService.setNeedLogin(false);
                userService.clearUserProfile();
                userService.setUpdated(true);
            } else if (userService.getCurrentUser() != null) {
                userService.setNeedLogin(false);
                userService.setUpdated(true);
                JApplication.getServiceManager().startActivity(context,
                        new Intent(context, MainActivity.class));
                return;
            }

            // 进入首页
            JApplication.getServiceManager().startActivity(context,
                    new Intent(context, MainActivity.class));
        }
    }

}
