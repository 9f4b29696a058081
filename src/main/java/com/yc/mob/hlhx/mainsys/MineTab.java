/*
 * Supplies the tab-bar entry that shows MineFragment and opens a screen for each push it receives.
 * handlePush marks a matching open reservation detail as handled, opens the reservation detail
 * when the push has an rsId, and otherwise starts the push's target activity. onSelected asks the
 * fragment to refresh the user each time the tab is chosen.
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.expertsys.activity.BaseReserveDetailActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

public class MineTab extends MainTab {

    private ReserveService reservationService = JApplication.getServiceManager().getService(ReserveService.class);

    /**
     * Has no initializer on purpose: createFragment assigns it during the MainTab constructor, and
     * an initializer would run afterwards and reset it.
     */
    private JFragment mineFragment;

    public MineTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        super(act, container, onClick);
    }

    @Override
    protected JFragment createFragment() {
        mineFragment = new MineFragment();
        return mineFragment;
    }


    @Override
    protected int getIconRes() {
        return R.drawable.kw_mainsys_minesys_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.kw_mainsys_minesys_tabtitle;
    }

    @Override
    protected String getTag() {
        return "MineSys";
    }

    @Override
    protected TabAction handlePush(Push push) {
        // Posts a handled ReserveEvent only when the open reservation detail matches the push's
        // rsId, ignoring case.
        if (JApplication.getInstance().isReserveDetailOpen() && push.rsId != null
                && push.rsId.equalsIgnoreCase(JApplication.getInstance().getOpenReserveId())) {
            EventBus.getDefault().post(new BaseReserveDetailActivity.ReserveEvent() {
                @Override
                public boolean isHandled() {
                    return true;
                }
            });
        }

        if (!CommonUtils.isBlank(push.rsId)) {
            if (push.isPro) {
                reservationService.openReserveServerDetail(activity, push.rsId);
            }
            else {
                reservationService.openReserveConsultDetail(activity, push.rsId);
            }
        } else if (!CommonUtils.isBlank(push.target)) {
            Intent intent = new Intent();
            intent.setClassName(activity, push.target);
            activity.startActivity(intent);
        }
        // OPEN_NEW_PAGE is returned even when neither rsId nor target started anything.
        return TabAction.OPEN_NEW_PAGE;
    }

    @Override
    protected void onSelected() {
        // Only a MineFragment is refreshed, so the user data is reloaded on every selection of
        // this tab.
        if (mineFragment instanceof MineFragment) {
            ((MineFragment) mineFragment).refreshUser();
        }
    }

    @Override
    protected int getUnreadCount() {
        return 0;
    }
}
