/*
 * Binds RechargeActivity's four view fields and its two click handlers to views found in source by
 * resource id, and clears those fields again on reset. Every lookup goes through findRequiredView,
 * so if the layout lacks any of the six ids, inject throws instead of leaving a field null.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class RechargeActivity$$ViewInjector<T extends RechargeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.minesys_remaining_amt, "field 'mRemainingTv'");
      target.mRemainingTv = finder.castView(view, R.id.minesys_remaining_amt, "field 'mRemainingTv'");
      view = finder.findRequiredView(source, R.id.minesys_recharge_value, "field 'mRechargeValue'");
      target.mRechargeValue = finder.castView(view, R.id.minesys_recharge_value, "field 'mRechargeValue'");
      view = finder.findRequiredView(source, R.id.minesys_recharge_chkbox, "field 'mChkbox'");
      target.mChkbox = finder.castView(view, R.id.minesys_recharge_chkbox, "field 'mChkbox'");
      view = finder.findRequiredView(source, R.id.minesys_recharge_type_layout, "field 'rechargeTypeLayout'");
      target.rechargeTypeLayout = finder.castView(view, R.id.minesys_recharge_type_layout, "field 'rechargeTypeLayout'");
      view = finder.findRequiredView(source, R.id.minesys_recharge_layout, "method 'selectRechargeValue'");
      // Both click listeners are DebouncingOnClickListener instances. After a tap is accepted,
      // further taps are ignored until the main thread re-enables the listener, so a quick double
      // tap does not call the target method twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectRechargeValue();
        }
      });
      view = finder.findRequiredView(source, R.id.minesys_recharge_confirm, "method 'confirm'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.confirm();
        }
      });
    }
    /**
     * Only the four fields are nulled here. The click listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
      target.mRemainingTv = null;
      target.mRechargeValue = null;
      target.mChkbox = null;
      target.rechargeTypeLayout = null;
    }
}
