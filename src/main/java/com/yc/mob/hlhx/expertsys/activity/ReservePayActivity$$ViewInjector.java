/*
 * Binds ReservePayActivity's layout views to its fields and wires two clicks to its methods, so it
 * only works after the activity's content view is set. Each lookup is required, and the quoted
 * text names the field or method when an id is absent. reset clears the same five fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class ReservePayActivity$$ViewInjector<T extends ReservePayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.containerLayout = finder.castView(finder.findRequiredView(source, R.id.containlayout, "field 'containerLayout'"), R.id.containlayout, "field 'containerLayout'");
    target.payItemContainerLayout = finder.castView(finder.findRequiredView(source, R.id.callsys_pay_item_container, "field 'payItemContainerLayout'"), R.id.callsys_pay_item_container, "field 'payItemContainerLayout'");
    View view;
    // One lookup serves both the mPayBtn field and the click listener that calls pay.
    view = finder.findRequiredView(source, R.id.callsys_pay_btn, "field 'mPayBtn' and method 'pay'");
    target.mPayBtn = finder.castView(view, R.id.callsys_pay_btn, "field 'mPayBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches pay only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.pay();
        }
      });
    target.mPayDescLayout = finder.castView(finder.findRequiredView(source, R.id.callsys_pay_desc_layout, "field 'mPayDescLayout'"), R.id.callsys_pay_desc_layout, "field 'mPayDescLayout'");
    target.mDescImg = finder.castView(finder.findRequiredView(source, R.id.callsys_pay_desc_img, "field 'mDescImg'"), R.id.callsys_pay_desc_img, "field 'mDescImg'");
    // The description icon gets no field of its own; only its click is bound, and it goes to
    // showDesc.
    view = finder.findRequiredView(source, R.id.callsys_pay_desc_icon, "method 'showDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDesc();
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.containerLayout = null;
    target.payItemContainerLayout = null;
    target.mPayBtn = null;
    target.mPayDescLayout = null;
    target.mDescImg = null;
  }
}
