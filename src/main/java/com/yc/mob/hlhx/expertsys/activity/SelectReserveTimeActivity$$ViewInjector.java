/*
 * Binds SelectReserveTimeActivity's time sheet and description text to its fields and wires the
 * next-step button to goToNext. Each view is required, and the quoted text names the field or
 * method when an id is absent. reset clears only the two fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class SelectReserveTimeActivity$$ViewInjector<T extends SelectReserveTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mTimeSheet = finder.castView(finder.findRequiredView(source, R.id.kw_expertsys_timesheet, "field 'mTimeSheet'"), R.id.kw_expertsys_timesheet, "field 'mTimeSheet'");
    target.mDescTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_select_time_desc, "field 'mDescTv'"), R.id.expertsys_select_time_desc, "field 'mDescTv'");
    View view;
    // The next-step button gets no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.expertsys_select_time_next_step, "method 'goToNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.goToNext();
        }
      });
  }

  /**
   * The click listener set in inject stays attached; only the fields are nulled.
   */
  @Override public void reset(T target) {
    target.mTimeSheet = null;
    target.mDescTv = null;
  }
}
