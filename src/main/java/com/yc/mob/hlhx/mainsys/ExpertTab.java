/*
 * Supplies the tab-bar entry that shows ExpertsFragment and turns push messages for a reservation
 * into a jump to that reservation's detail screen. handlePush first tells an already-open detail
 * screen for the same reservation that the push is handled, then opens the server or consult
 * detail through ReserveService. It reports DO_NOTHING, so the caller does not switch tabs.
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.expertsys.activity.BaseReserveDetailActivity;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;

import de.greenrobot.event.EventBus;

public class ExpertTab extends MainTab {
    /**
     * Field initializers run only after the MainTab constructor returns, so these services are
     * null during createFragment, createView and bindViews.
     */
    ReserveService reserveService = JApplication.getServiceManager().getService(ReserveService.class);
    OrderService expertService = JApplication.getServiceManager().getService(OrderService.class);

    public ExpertTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        super(act, container, onClick);
    }

    @Override
    protected JFragment createFragment() {
        return new ExpertsFragment();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.kw_mainsys_msgsys_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.kw_mainsys_momentsys_tabtitle;
    }

    @Override
    protected String getTag() {
        return "ExpertSys";
    }

    @Override
    protected TabAction handlePush(Push push) {
        // Only when a reservation detail screen is open and its id matches the push's rsId
        // (ignoring case) is a ReserveEvent marked handled posted on the EventBus.
        if (JApplication.getInstance().isReserveDetailOpen() && push.rsId != null
                && push.rsId.equalsIgnoreCase(JApplication.getInstance().getOpenReserveId())) {
            EventBus.getDefault().post(new BaseReserveDetailActivity.ReserveEvent() {
                @Override
                public boolean isHandled() {
                    return true;
                }
            });
        }

        // A blank rsId opens nothing. isPro picks the server-side detail; otherwise the consult
        // detail is opened.
        if (!CommonUtils.isBlank(push.rsId)) {
            if (push.isPro) {
                reserveService.openReserveServerDetail(activity, push.rsId);
            } else {
                reserveService.openReserveConsultDetail(activity, push.rsId);
            }
        }
        // Returned even when a detail screen was started.
        return TabAction.DO_NOTHING;
    }

    @Override
    protected int getUnreadCount() {
        return 0;
    }
}
