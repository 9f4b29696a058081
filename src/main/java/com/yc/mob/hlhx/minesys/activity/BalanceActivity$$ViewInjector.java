/*
 * Binds BalanceActivity's balance label and its recharge and withdraw buttons, and wires each
 * button through a DebouncingOnClickListener to viewRecharge or viewWithdraw. The listener goes on
 * the found view, the same object that is assigned to the button field. The debouncing base class
 * suppresses a rapid repeated tap. reset clears the three fields but leaves the listeners on the
 * views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BalanceActivity$$ViewInjector<T extends BalanceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_balance, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.minesys_balance, "field 'balanceTv'");
    // The description names both the field and the method, so a missing id reports both of them in
    // the failure message.
    view = finder.findRequiredView(source, R.id.minesys_balance_recharge, "field 'rechargeBtn' and method 'viewRecharge'");
    target.rechargeBtn = finder.castView(view, R.id.minesys_balance_recharge, "field 'rechargeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewRecharge();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_balance_withdraw, "field 'withdrawBtn' and method 'viewWithdraw'");
    target.withdrawBtn = finder.castView(view, R.id.minesys_balance_withdraw, "field 'withdrawBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewWithdraw();
        }
      });
  }

  @Override public void reset(T target) {
    target.balanceTv = null;
    target.rechargeBtn = null;
    target.withdrawBtn = null;
  }
}
