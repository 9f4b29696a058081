/*
 * Binds the guide activity's view pager and dot container from the given source by resource id,
 * and sets both fields back to null on reset.
 */
package com.yc.mob.hlhx.guidesys.activity.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name only labels that
        // failure; castView converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.kw_guidesys_activity_guide_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.kw_guidesys_activity_guide_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.kw_guidesys_activity_guide_dotlayout, "field 'mDotViewLayout'");
        target.mDotViewLayout = finder.castView(view, R.id.kw_guidesys_activity_guide_dotlayout, "field 'mDotViewLayout'");
    }

    public void reset(T target) {
        target.mViewPager = null;
        target.mDotViewLayout = null;
    }
}
