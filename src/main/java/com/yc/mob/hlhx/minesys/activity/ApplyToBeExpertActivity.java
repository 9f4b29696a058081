/*
 * Hosts ExpertsFragment inside a FrameLayout container and posts a refresh event for MineFragment
 * when the screen closes. onCreate sets the layout, then initLayout replaces whatever is in
 * containLayout with a new ExpertsFragment tagged "expertsys". The nested ExpertLauncher, named by
 * the TargetClass annotation, decides how an intent to open this screen is handled. If the user is
 * logged in, the intent is started directly; otherwise a login is started in its place.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.TargetClass;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

// 成为达人的申请
@TargetClass(targetClass = ApplyToBeExpertActivity.ExpertLauncher.class)
public class ApplyToBeExpertActivity extends BaseFragmentActivity {

    @InjectView(R.id.minesys_applytoexpert_contain)
    FrameLayout containLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applytoexpert);
        initLayout();
    }

    private void initLayout(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // containLayout.getId() supplies the container id, so the layout must already be bound
        // when initLayout runs. replace removes any fragment already in that container, including
        // one the fragment manager restored after the activity was recreated.
        fragmentTransaction.replace(containLayout.getId(), new ExpertsFragment(), "expertsys");
        fragmentTransaction.commit();
    }

    @Override
    public String getPageName() {
        return "ApplyToBeExpertActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle(getString(R.string.kw_mainsys_expertsys_tabtitle1));
    }

    @Override
    public void finish() {
        // super.finish runs first, and the event is posted after it, so subscribers receive the
        // event as the screen is closing.
        super.finish();
        //刷新个人的信息情况
        MineFragment.RefreshEvent rEvent = new MineFragment.RefreshEvent() {
            @Override
            public boolean isRefresh() {
                return true;
            }
        };
        EventBus.getDefault().post(rEvent);
    }
    public static class ExpertLauncher implements ActivityInterceptor {
        @Override
        public boolean intercept(Context context, Intent intent) {
            UserService userService = JApplication.getServiceManager().getService(UserService.class);
            if (!userService.isLoggedIn()) {
                userService.login(context, new UserService.LoginCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result) {
                        }
                    }
                });
            } else {
                context.startActivity(intent);
            }
            // Returns true on both paths, after either starting the activity itself or starting a
            // login.
            return true;
        }

        @Override
        public boolean isInterceptEnabled() {
            return false;
        }
    }
}
