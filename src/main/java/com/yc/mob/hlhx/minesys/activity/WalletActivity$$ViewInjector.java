/*
 * Binds WalletActivity's views by resource id and wires its click handlers. inject looks up each
 * required view in source, casts three of them into the activity's fields, and attaches debounced
 * click listeners that call the matching activity methods. reset clears only those three fields
 * and leaves the listeners on the views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class WalletActivity$$ViewInjector<T extends WalletActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so an id absent from source makes inject fail; the quoted
   * descriptions name the field or method for that failure message. The local view is reused for
   * each id that needs both a field and a listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.avaliableBalanceTv = finder.castView((View) finder.findRequiredView(source, R.id.minesys_wallet_avaliable_balance, "field 'avaliableBalanceTv'"), R.id.minesys_wallet_avaliable_balance, "field 'avaliableBalanceTv'");
    view = (View) finder.findRequiredView(source, R.id.minesys_wallet_total_balance, "field 'totalBalanceTv' and method 'viewBalanceDetail'");
    target.totalBalanceTv = finder.castView(view, R.id.minesys_wallet_total_balance, "field 'totalBalanceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBalanceDetail();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.minesys_activity_recharge, "field 'rechargeTv' and method 'recharge'");
    target.rechargeTv = finder.castView(view, R.id.minesys_activity_recharge, "field 'rechargeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recharge();
      }
    });
    // The recharge list, withdraw list and withdraw ids get a listener but no field, because the
    // activity declares no field for them.
    view = (View) finder.findRequiredView(source, R.id.minesys_activity_recharge_list, "method 'viewRechargeList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewRechargeList();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.minesys_activity_withdraw_list, "method 'viewWithDrawList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewWithDrawList();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.minesys_activity_withdraw, "method 'withDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withDraw();
      }
    });
  }

  /**
   * Only the fields that inject assigned are nulled here; the click listeners set in inject are
   * not removed.
   */
  @Override public void reset(T target) {
    target.avaliableBalanceTv = null;
    target.totalBalanceTv = null;
    target.rechargeTv = null;
  }
}
