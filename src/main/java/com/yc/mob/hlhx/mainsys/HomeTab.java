/*
 * Supplies the tab-bar entry that shows NewHomeFragment, with the home icon, title and the tag
 * "HomeSys".
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.homesys.fragment.NewHomeFragment;

public class HomeTab extends MainTab {

    public HomeTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        super(act, container, onClick);
    }

    @Override
    protected JFragment createFragment() {
        return new NewHomeFragment();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.kw_mainsys_homesys_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.kw_mainsys_homesys_tabtitle;
    }

    @Override
    protected String getTag() {
        return "HomeSys";
    }

    /**
     * A fixed zero means the badge shows only for a positive count given to refreshBadge.
     */
    @Override
    protected int getUnreadCount() {
        return 0;
    }
}
