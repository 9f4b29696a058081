/*
 * Binds the callback authorization screen's views and click handlers into a CallbackAuthActivity
 * through ButterKnife's Finder. inject assigns the frozen amount, user name, price and quick-auth
 * views. It wires four controls to checkQuickSta, cancel, confirm and viewCallInfo. reset clears
 * only the four stored view fields.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class CallbackAuthActivity$$ViewInjector<T extends CallbackAuthActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails with an error naming the quoted field when the id is missing from
    // source.
    target.mAmtTv = finder.castView((View) finder.findRequiredView(source, R.id.callsys_freezed_amt, "field 'mAmtTv'"), R.id.callsys_freezed_amt, "field 'mAmtTv'");
    target.mAuthUserName = finder.castView((View) finder.findRequiredView(source, R.id.callsys_authed_user_name, "field 'mAuthUserName'"), R.id.callsys_authed_user_name, "field 'mAuthUserName'");
    target.mPrice = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_price, "field 'mPrice'"), R.id.kw_callsys_price, "field 'mPrice'");
    View view;
    // The quick-auth image is both stored in mQuickCbImg and made clickable, so taps toggle its
    // selected state through checkQuickSta.
    view = (View) finder.findRequiredView(source, R.id.callsys_quick_chk, "field 'mQuickCbImg' and method 'checkQuickSta'");
    target.mQuickCbImg = finder.castView(view, R.id.callsys_quick_chk, "field 'mQuickCbImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.checkQuickSta();
        }
      });
    // The cancel, confirm and call-info controls are given debounced listeners but no fields, so a
    // burst of taps on confirm reaches it only once.
    view = (View) finder.findRequiredView(source, R.id.callsys_auth_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.callsys_auth_ok, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.confirm();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.kw_callsys_callback_inofo, "method 'viewCallInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.viewCallInfo();
        }
      });
  }

  @Override public void reset(T target) {
    target.mAmtTv = null;
    target.mAuthUserName = null;
    target.mPrice = null;
    target.mQuickCbImg = null;
  }
}
