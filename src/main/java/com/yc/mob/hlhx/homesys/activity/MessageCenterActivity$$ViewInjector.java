package com.yc.mob.hlhx.homesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class MessageCenterActivity$$ViewInjector<T extends MessageCenterActivity> implements ButterKnife.Injector<T> {
  /**
   * Both tab views get a field and a click handler. findRequiredView throws if any of the four ids
   * is missing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homesys_messagecenter_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.homesys_messagecenter_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.homesys_messagecenter_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.homesys_messagecenter_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.homesys_messagecenter_consultnoti, "field 'consultNoti' and method 'showConsultNoti'");
    target.consultNoti = finder.castView(view, R.id.homesys_messagecenter_consultnoti, "field 'consultNoti'");
    // The debouncing listener ignores further clicks until the current click has been handled, so
    // a rapid double tap switches the page once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showConsultNoti();
        }
      });
    view = finder.findRequiredView(source, R.id.homesys_messagecenter_dynamicmsg, "field 'dynamicMsg' and method 'showDynamicMsg'");
    target.dynamicMsg = finder.castView(view, R.id.homesys_messagecenter_dynamicmsg, "field 'dynamicMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showDynamicMsg();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.consultNoti = null;
    target.dynamicMsg = null;
  }
}
