/*
 * Binds WithDrawActivity's views by resource id. inject finds each required view in source, casts
 * it into the matching activity field, passes every finished edit of the amount field to
 * amountChange, and routes debounced taps on the confirm button to confirm. reset nulls all eight
 * fields that inject assigned and leaves the listeners on the views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class WithDrawActivity$$ViewInjector<T extends WithDrawActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView makes inject fail when an id is absent from source; each quoted description
   * names the field or method for that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mAvaliableTv = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_avaliable, "field 'mAvaliableTv'"), R.id.minesys_withdraw_avaliable, "field 'mAvaliableTv'");
    target.mWithDrawAtMins = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_at_minas, "field 'mWithDrawAtMins'"), R.id.minesys_withdraw_at_minas, "field 'mWithDrawAtMins'");
    view = (View) finder.findRequiredView(source, R.id.minesys_withdraw_amount, "field 'mAmtTv' and method 'amountChange'");
    target.mAmtTv = finder.castView(view, R.id.minesys_withdraw_amount, "field 'mAmtTv'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.amountChange(p0);
      }
    });
    target.mAcctTv = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_acct, "field 'mAcctTv'"), R.id.minesys_withdraw_acct, "field 'mAcctTv'");
    target.mNameTv = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_acctname, "field 'mNameTv'"), R.id.minesys_withdraw_acctname, "field 'mNameTv'");
    view = (View) finder.findRequiredView(source, R.id.minesys_withdraw_confirm, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = finder.castView(view, R.id.minesys_withdraw_confirm, "field 'confirmBtn'");
    // The debouncing listener forwards taps to confirm through doClick, so repeated rapid taps on
    // the confirm button are filtered before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    target.tipTv = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_tip, "field 'tipTv'"), R.id.minesys_withdraw_tip, "field 'tipTv'");
    target.mAmtTvRightImg = finder.castView((View) finder.findRequiredView(source, R.id.minesys_withdraw_amount_righticon, "field 'mAmtTvRightImg'"), R.id.minesys_withdraw_amount_righticon, "field 'mAmtTvRightImg'");
  }

  /**
   * The eight fields nulled here are the same eight that inject assigned; the text watcher and
   * click listener stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mAvaliableTv = null;
    target.mWithDrawAtMins = null;
    target.mAmtTv = null;
    target.mAcctTv = null;
    target.mNameTv = null;
    target.confirmBtn = null;
    target.tipTv = null;
    target.mAmtTvRightImg = null;
  }
}
