/*
 * Binds the call-over screen's views and click handlers into a CallOverActivity through
 * ButterKnife's Finder. inject looks up each required view by resource id, casts it to the type of
 * the target field and assigns it. It also hooks the main button to btnClick and the complain
 * button to complainClick. reset clears the same fields afterwards, so the fields can only be used
 * between inject and reset.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class CallOverActivity$$ViewInjector<T extends CallOverActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every one of these ids must exist in the inflated layout.
    target.avatorImg = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_callover_avator, "field 'avatorImg'"), R.id.kw_callsys_callover_avator, "field 'avatorImg'");
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_callover_name, "field 'nameTv'"), R.id.kw_callsys_callover_name, "field 'nameTv'");
    target.descTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_desc, "field 'descTv'"), R.id.kw_callsys_activity_callover_desc, "field 'descTv'");
    target.incomeOrCostTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_incomeorcost, "field 'incomeOrCostTv'"), R.id.kw_callsys_activity_callover_incomeorcost, "field 'incomeOrCostTv'");
    target.pumpingTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_pumping, "field 'pumpingTv'"), R.id.kw_callsys_activity_callover_pumping, "field 'pumpingTv'");
    target.timeLengthTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_timelength, "field 'timeLengthTv'"), R.id.kw_callsys_activity_callover_timelength, "field 'timeLengthTv'");
    target.tipTv = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_tip, "field 'tipTv'"), R.id.kw_callsys_activity_callover_tip, "field 'tipTv'");
    View view;
    // One lookup serves both the btn field and its click listener, which is why the description
    // names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_btn, "field 'btn' and method 'btnClick'");
    target.btn = finder.castView(view, R.id.kw_callsys_activity_callover_btn, "field 'btn'");
    // The debouncing listener lets a burst of rapid taps reach btnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.btnClick();
        }
      });
    target.mComplainLayout = finder.castView((View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_complain_layout, "field 'mComplainLayout'"), R.id.kw_callsys_activity_callover_complain_layout, "field 'mComplainLayout'");
    // The complain button is only given a click handler and is never stored in a field, so reset
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.kw_callsys_activity_callover_complain_btn, "method 'complainClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.complainClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.avatorImg = null;
    target.nameTv = null;
    target.descTv = null;
    target.incomeOrCostTv = null;
    target.pumpingTv = null;
    target.timeLengthTv = null;
    target.tipTv = null;
    target.btn = null;
    target.mComplainLayout = null;
  }
}
