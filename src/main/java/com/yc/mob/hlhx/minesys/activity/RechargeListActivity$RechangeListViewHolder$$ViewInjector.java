/*
 * Fills the five TextView fields of a recharge history row holder from the row's view, looking
 * each one up by id with findRequiredView. A row layout missing any of those ids therefore fails
 * at inject time. RechangeListViewHolder calls this through ButterKnife.inject in its constructor,
 * and onBindViewHolder then writes a Recharge's amount, state, two references and log date into
 * these fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class RechargeListActivity$RechangeListViewHolder$$ViewInjector<T extends RechargeListActivity.RechangeListViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.minesys_account_list_amount, "field 'mAmount'");
      target.mAmount = finder.castView(view, R.id.minesys_account_list_amount, "field 'mAmount'");
      view = finder.findRequiredView(source, R.id.minesys_account_list_state, "field 'mState'");
      target.mState = finder.castView(view, R.id.minesys_account_list_state, "field 'mState'");
      view = finder.findRequiredView(source, R.id.minesys_account_list_ref2, "field 'mRef2'");
      target.mRef2 = finder.castView(view, R.id.minesys_account_list_ref2, "field 'mRef2'");
      view = finder.findRequiredView(source, R.id.minesys_account_list_ref1, "field 'mRef1'");
      target.mRef1 = finder.castView(view, R.id.minesys_account_list_ref1, "field 'mRef1'");
      view = finder.findRequiredView(source, R.id.minesys_account_list_create_time, "field 'createTime'");
      target.createTime = finder.castView(view, R.id.minesys_account_list_create_time, "field 'createTime'");
    }
    /**
     * Nulls the five view fields. Binding the holder after this would fail until inject runs
     * again.
     */
    @Override public void reset(T target) {
      target.mAmount = null;
      target.mState = null;
      target.mRef2 = null;
      target.mRef1 = null;
      target.createTime = null;
    }
}
