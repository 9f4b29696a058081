/*
 * Binds six views of a RegisterActivity to its fields and routes their events to its handler
 * methods. inject finds each view in source by its integer id through the Finder, casts it into
 * the target's field, and then attaches a listener that calls the matching method. The two text
 * fields report finished edits, the code button, next button and protocol text report clicks, and
 * the agreement box reports its checked state. reset nulls the same six fields, so it belongs
 * after inject, once the target should stop holding the views.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewInjector<T extends com.yc.mob.hlhx.usersys.activity.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624932, "field 'phoneNumberDet' and method 'phoneNumberTextChange'");
    target.phoneNumberDet = finder.castView(view, 2131624932, "field 'phoneNumberDet'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneNumberTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624934, "field 'valiCodeDet' and method 'valiCodeTextChange'");
    target.valiCodeDet = finder.castView(view, 2131624934, "field 'valiCodeDet'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.valiCodeTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624933, "field 'getValiCodeTv' and method 'getValiCode'");
    target.getValiCodeTv = finder.castView(view, 2131624933, "field 'getValiCodeTv'");
    // The debouncing base class calls doClick, so a rapid double tap on the code button does not
    // fire getValiCode twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.getValiCode();
      }
    });
    view = finder.findRequiredView(source, 2131624935, "field 'nextBtn' and method 'nextStep'");
    target.nextBtn = finder.castView(view, 2131624935, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.nextStep();
      }
    });
    view = finder.findRequiredView(source, 2131624937, "field 'agreeCkb' and method 'agreeCheckChange'");
    target.agreeCkb = finder.castView(view, 2131624937, "field 'agreeCkb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        android.widget.CompoundButton p0,
        boolean p1
      ) {
        target.agreeCheckChange(p1);
      }
    });
    view = finder.findRequiredView(source, 2131624938, "field 'protocolTv' and method 'gotoProtocolTv'");
    target.protocolTv = finder.castView(view, 2131624938, "field 'protocolTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoProtocolTv();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.phoneNumberDet = null;
    target.valiCodeDet = null;
    target.getValiCodeTv = null;
    target.nextBtn = null;
    target.agreeCkb = null;
    target.protocolTv = null;
  }
}
