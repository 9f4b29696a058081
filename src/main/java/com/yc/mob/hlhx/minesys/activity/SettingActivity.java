/*
 * Settings screen whose rows open help, feedback, an update check and the about page through the
 * order service, and whose logout button asks for confirmation before logging out. Both services
 * are fetched from the application's service manager when the activity object is constructed.
 * onCreate makes the logout button visible only for a logged-in user; otherwise it keeps the
 * visibility set in the layout.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

/**
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity {

    /**
     * Fetched at construction, before onCreate, so the service manager must already be available
     * when the activity is instantiated.
     */
    OrderService appSettingsService = JApplication.getServiceManager().getService(OrderService.class);

    @InjectView(R.id.minesys_activity_setting_help)
    CustomItem helpTv;
    @InjectView(R.id.minesys_activity_setting_feedback)
    CustomItem feedBackTv;
    @InjectView(R.id.minesys_activity_setting_versionupdate)
    CustomItem versionUpdateTv;
    @InjectView(R.id.minesys_activity_setting_about)
    CustomItem aboutTv;
    @InjectView(R.id.minesys_activity_setting_exitlogin)
    Button exitLoginBtn;

    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any click can arrive, since every handler below passes activity to the
        // service or the dialog.
        activity = this;
        setContentView(R.layout.kw_minesys_activity_setting);

        // The login state is checked once here. Logging in or out while this screen stays open
        // does not change the button's visibility.
        if (userService.isLoggedIn()) {
            exitLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.minesys_activity_setting_help)
    public void viewHelp() {
        appSettingsService.openHelp(activity);
    }

    @OnClick(R.id.minesys_activity_setting_feedback)
    public void feedBack() {
        appSettingsService.openFeedback(activity);
    }

    @OnClick(R.id.minesys_activity_setting_versionupdate)
    public void versionUpdate() {
        appSettingsService.checkUpdate(activity, true);
    }

    @OnClick(R.id.minesys_activity_setting_about)
    public void viewAbout() {
        appSettingsService.openAbout(activity);
    }

    @OnClick(R.id.minesys_activity_setting_exitlogin)
    public void exitLogin() {
        // Labels and listeners are parallel arrays: index 0 is cancel and index 1 is confirm, so
        // both arrays must keep the same order.
        String[] buttons = new String[2];
        buttons[0] = getResources().getString(R.string.cancel);
        buttons[1] = getResources().getString(R.string.confirm);
        DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[2];
        listeners[0] = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        };

        // Confirm dismisses the dialog, logs the user out and closes the settings screen. Cancel
        // only dismisses the dialog.
        listeners[1] = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();

                userService.logout();
                // Closing the screen after logout keeps the user from staying on a settings page
                // that still shows the logout button.
                finish();
            }
        };
        DialogUtil.createButtonDialog(activity,
                getResources().getString(R.string.prompt),
                getResources().getString(R.string.minesys_activity_setting_exitlogintips),
                buttons, listeners).show();
    }

    @Override
    public String getPageName() {
        return "setting";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.minesys_mine_setting));
    }
}
