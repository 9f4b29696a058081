/*
 * Binds the views of the call-booking layout to CallReserveActivity's fields and wires three click
 * handlers. ButterKnife's Finder looks each id up in the source and casts it to the field's type.
 * Each lookup is required, so inject throws if an id is missing and must run only once the layout
 * exists. reset nulls the fields that inject assigned. Clicks go through
 * DebouncingOnClickListener, which drops a repeated click that arrives before the previous one has
 * been handled.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class CallReserveActivity$$ViewInjector<T extends CallReserveActivity> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field or method being bound and appear only in the error
   * raised when a required view is missing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callreserve_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.callreserve_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.callsys_duration, "field 'mDurationTv'");
    target.mDurationTv = finder.castView(view, R.id.callsys_duration, "field 'mDurationTv'");
    view = finder.findRequiredView(source, R.id.expertsys_fee, "field 'mFeeSummaryTv'");
    target.mFeeSummaryTv = finder.castView(view, R.id.expertsys_fee, "field 'mFeeSummaryTv'");
    view = finder.findRequiredView(source, R.id.expertsys_reserve_hint_desc, "field 'mHintDesc'");
    target.mHintDesc = finder.castView(view, R.id.expertsys_reserve_hint_desc, "field 'mHintDesc'");
    view = finder.findRequiredView(source, R.id.expertsys_reserve_question_desc, "field 'mQuestionEdit'");
    target.mQuestionEdit = finder.castView(view, R.id.expertsys_reserve_question_desc, "field 'mQuestionEdit'");
    view = finder.findRequiredView(source, R.id.expertsys_add, "field 'mAddBtn' and method 'add'");
    target.mAddBtn = finder.castView(view, R.id.expertsys_add, "field 'mAddBtn'");
    // The same add-button view is used for the field and for the listener, so a tap calls
    // target.add(), which raises the duration by one step.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.add();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_sub, "field 'mSubstractBtn' and method 'substract'");
    target.mSubstractBtn = finder.castView(view, R.id.expertsys_sub, "field 'mSubstractBtn'");
    // A tap on the minus button calls target.substract(), the mirror of add.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.substract();
        }
      });
    // The reserve-time view has no field; it is looked up only to attach the click that calls
    // selectReserveTime.
    view = finder.findRequiredView(source, R.id.expertsys_select_reserve_time, "method 'selectReserveTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.selectReserveTime();
        }
      });
  }

  /**
   * Only the seven view fields are nulled; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mDurationTv = null;
    target.mFeeSummaryTv = null;
    target.mHintDesc = null;
    target.mQuestionEdit = null;
    target.mAddBtn = null;
    target.mSubstractBtn = null;
  }
}
