/*
 * Supplies the tab-bar entry that shows BrainTrustFragment, with its own icon, title and the tag
 * "BrainTrustSys".
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.braintrustsys.fragment.BrainTrustFragment;
import com.yc.mob.hlhx.framework.core.JFragment;

public class BrainTrustTab extends MainTab {

    public BrainTrustTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        super(act, container, onClick);
    }

    @Override
    protected JFragment createFragment() {
        return new BrainTrustFragment();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.kw_mainsys_braintrustsys_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.kw_mainsys_braintrustsys_tabtitle;
    }

    @Override
    protected String getTag() {
        return "BrainTrustSys";
    }

    /**
     * A fixed zero means this tab's badge shows only when refreshBadge is passed a positive count.
     */
    @Override
    protected int getUnreadCount() {
        return 0;
    }
}
