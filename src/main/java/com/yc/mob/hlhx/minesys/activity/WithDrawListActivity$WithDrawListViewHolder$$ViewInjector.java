/*
 * Binds the five TextViews of one withdrawal row (amount, state, the two reference fields and
 * creation time) from an item view into a WithDrawListViewHolder. The holder's constructor reaches
 * this injector through ButterKnife.inject(this, itemView), and reset nulls the same five fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class WithDrawListActivity$WithDrawListViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.WithDrawListActivity.WithDrawListViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so an item layout that lacks any of these ids makes injection fail
    // and name the missing field.
    target.mAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_account_list_amount, "field 'mAmount'"), R.id.minesys_account_list_amount, "field 'mAmount'");
    target.mState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_account_list_state, "field 'mState'"), R.id.minesys_account_list_state, "field 'mState'");
    target.mRef2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_account_list_ref2, "field 'mRef2'"), R.id.minesys_account_list_ref2, "field 'mRef2'");
    target.mRef1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_account_list_ref1, "field 'mRef1'"), R.id.minesys_account_list_ref1, "field 'mRef1'");
    target.createTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_account_list_create_time, "field 'createTime'"), R.id.minesys_account_list_create_time, "field 'createTime'");
  }

  /**
   * mStateDefaultColors is not cleared here because it is final and is set by the holder's
   * constructor, not by injection.
   */
  @Override
  public void reset(T target) {
    target.mAmount = null;
    target.mState = null;
    target.mRef2 = null;
    target.mRef1 = null;
    target.createTime = null;
  }
}
