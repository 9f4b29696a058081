/*
 * Binds the two views NewHomeFragment needs from its inflated layout and releases them again.
 * inject looks up each id in source and casts the view into the target's package-visible field,
 * and reset nulls both fields so the target stops holding the views.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.EnableScrollViewPager;

public class NewHomeFragment$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.NewHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used rather than an optional lookup, so a layout missing this id fails
    // at once; the field description is reused by castView for a wrong-type error.
    view = finder.findRequiredView(source, R.id.homesys_home_tab_smart, "field 'smartTabLayout'");
    target.smartTabLayout = (SmartTabLayout) finder.castView(view, R.id.homesys_home_tab_smart, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.homesys_home_viewpager, "field 'viewPager'");
    target.viewPager = (EnableScrollViewPager) finder.castView(view, R.id.homesys_home_viewpager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
