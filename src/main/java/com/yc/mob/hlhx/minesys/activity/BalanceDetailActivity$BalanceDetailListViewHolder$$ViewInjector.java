/*
 * Binds the four text views of one balance-detail row, and clears them again. inject looks up the
 * type, time, balance and amount views by id inside the row's source view and assigns them to the
 * holder's fields. reset nulls all four fields so the holder stops referencing the row's views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BalanceDetailActivity$BalanceDetailListViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.BalanceDetailActivity.BalanceDetailListViewHolder> implements ButterKnife.Injector<T> {

  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the inflated row, and castView must succeed as a TextView. Otherwise
    // binding stops at that field and reports the quoted field name.
    view = finder.findRequiredView(source, R.id.minesys_balancedetail_type, "field 'typeTv'");
    target.typeTv = (TextView) finder.castView(view, R.id.minesys_balancedetail_type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.minesys_balancedetail_time, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.minesys_balancedetail_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.minesys_balancedetail_banlance, "field 'banlanceTv'");
    target.banlanceTv = (TextView) finder.castView(view, R.id.minesys_balancedetail_banlance, "field 'banlanceTv'");
    view = finder.findRequiredView(source, R.id.minesys_balancedetail_money, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.minesys_balancedetail_money, "field 'moneyTv'");
  }

  /**
   * Clearing the fields only drops the references. It does not change the views themselves.
   */
  @Override  public void reset(T target) {
    target.typeTv = null;
    target.timeTv = null;
    target.banlanceTv = null;
    target.moneyTv = null;
  }
}
