/*
 * Binds ForgetPasswordActivity's phone and code fields, the code-request view and the submit
 * button to layout views. Both edit fields get a TextWatcher that forwards only afterTextChanged
 * to the activity, where the enabled state of the other controls is recomputed. The two clickable
 * views forward debounced clicks to getValiCode() and submit(), and reset nulls all four
 * references.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.ValiCodeTextView;

public class ForgetPasswordActivity$$ViewInjector<T extends com.yc.mob.hlhx.usersys.activity.ForgetPasswordActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usersys_activity_forgetpassword_phonenumber, "field 'phoneNumberDelEditT' and method 'phoneNumberChange'");
    target.phoneNumberDelEditT = finder.castView(view, R.id.usersys_activity_forgetpassword_phonenumber, "field 'phoneNumberDelEditT'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        java.lang.CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void beforeTextChanged(
        java.lang.CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
        // Passes the whole current Editable after each edit, so phoneNumberChange sees the full
        // text, for example right after the eleventh character is typed.
        target.phoneNumberChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.usersys_activity_forgetpassword_valicode, "field 'valiCodeDelEditT' and method 'valiCodeTextChange'");
    target.valiCodeDelEditT = finder.castView(view, R.id.usersys_activity_forgetpassword_valicode, "field 'valiCodeDelEditT'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        java.lang.CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void beforeTextChanged(
        java.lang.CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
        // Runs after every edit of the code field, keeping the activity's valiCode field current
        // for submit().
        target.valiCodeTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.usersys_activity_forgetpassword_getvalicode, "field 'getValiCodeTv' and method 'getValiCode'");
    target.getValiCodeTv = finder.castView(view, R.id.usersys_activity_forgetpassword_getvalicode, "field 'getValiCodeTv'");
    // Debounced so a quick second tap cannot start a second countdown and phone check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getValiCode();
      }
    });
    view = finder.findRequiredView(source, R.id.usersys_activity_forgetpassword_submit, "field 'submitBtn' and method 'submit'");
    target.submitBtn = finder.castView(view, R.id.usersys_activity_forgetpassword_submit, "field 'submitBtn'");
    // Debounced so one tap starts a single code verification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
  }

  @Override public void reset(T target) {
    target.phoneNumberDelEditT = null;
    target.valiCodeDelEditT = null;
    target.getValiCodeTv = null;
    target.submitBtn = null;
  }
}
