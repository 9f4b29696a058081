/*
 * Binds the customer-service screen's two rows to ServiceActivity and routes their clicks: the
 * assistant row to sendMsgToService and the phone row to callServicePhone. reset nulls both
 * fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class ServiceActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.ServiceActivity > implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted description if the id is missing, so both rows
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.minesys_fragment_service_xiaozhushou, "field 'mXiaozhushouItem' and method 'sendMsgToService'");
    target.mXiaozhushouItem = finder.castView(view, R.id.minesys_fragment_service_xiaozhushou, "field 'mXiaozhushouItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.sendMsgToService();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_service_phone, "field 'mPhoneItem' and method 'callServicePhone'");
    target.mPhoneItem = finder.castView(view, R.id.minesys_fragment_service_phone, "field 'mPhoneItem'");
    // Debounced, so quick repeated taps open the dialer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.callServicePhone();
      }
    });
  }

  @Override public void reset(T target) {
    target.mXiaozhushouItem = null;
    target.mPhoneItem = null;
  }
}
