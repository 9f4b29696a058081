/*
 * Binds AccountBalanceActivity's five balance text views, its detail container and its state icon
 * by id, casting each found view to its field's type. reset sets those same fields back to null.
 * Each lookup is required, so the layout passed as source must contain every id, or inject fails
 * with the quoted field description.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

/**
 * Binds the seven views of the balance screen. No click listener is attached here, so toggleBalanceDetail() is not
 * wired by this binder.
 */
public class AccountBalanceActivity$$ViewInjector<T extends AccountBalanceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_balance_avaliable_balance, "field 'avaliableBalanceTv'");
    target.avaliableBalanceTv = finder.castView(view, R.id.minesys_balance_avaliable_balance, "field 'avaliableBalanceTv'");
    view = finder.findRequiredView(source, R.id.minesys_balance_recharge_value, "field 'rechargedBalanceTv'");
    target.rechargedBalanceTv = finder.castView(view, R.id.minesys_balance_recharge_value, "field 'rechargedBalanceTv'");
    view = finder.findRequiredView(source, R.id.minesys_balance_gift_value, "field 'giftBalanceTv'");
    target.giftBalanceTv = finder.castView(view, R.id.minesys_balance_gift_value, "field 'giftBalanceTv'");
    view = finder.findRequiredView(source, R.id.minesys_balance_earn_value, "field 'earnBalanceTv'");
    target.earnBalanceTv = finder.castView(view, R.id.minesys_balance_earn_value, "field 'earnBalanceTv'");
    view = finder.findRequiredView(source, R.id.minesys_balance_frozen_balance, "field 'frozenBalanceTv'");
    target.frozenBalanceTv = finder.castView(view, R.id.minesys_balance_frozen_balance, "field 'frozenBalanceTv'");
    // balanceDetailLayout and downIcon are the pair whose visibility toggleBalanceDetail swaps, so
    // both must be bound before that method runs.
    view = finder.findRequiredView(source, R.id.minesys_balance_detail_layout, "field 'balanceDetailLayout'");
    target.balanceDetailLayout = finder.castView(view, R.id.minesys_balance_detail_layout, "field 'balanceDetailLayout'");
    view = finder.findRequiredView(source, R.id.minesys_balance_state_icon, "field 'downIcon'");
    target.downIcon = finder.castView(view, R.id.minesys_balance_state_icon, "field 'downIcon'");
  }

  /**
   * Nulls exactly the fields that inject assigned. Calling toggleBalanceDetail after reset would
   * dereference a null balanceDetailLayout.
   */
  @Override public void reset(T target) {
    target.avaliableBalanceTv = null;
    target.rechargedBalanceTv = null;
    target.giftBalanceTv = null;
    target.earnBalanceTv = null;
    target.frozenBalanceTv = null;
    target.balanceDetailLayout = null;
    target.downIcon = null;
  }
}
