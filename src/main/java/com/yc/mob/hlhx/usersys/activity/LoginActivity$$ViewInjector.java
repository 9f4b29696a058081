/*
 * Binds LoginActivity's username and password fields, the login and register buttons and the
 * forgot-password view to layout views. Each edit field forwards afterTextChanged to its handler
 * so the activity can re-evaluate whether login is allowed. The three clickable views forward
 * debounced clicks to login(), viewRegister() and forgetPwd(), and reset clears all five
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

public class LoginActivity$$ViewInjector<T extends com.yc.mob.hlhx.usersys.activity.LoginActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup fails if its id is absent from the layout, and castView enforces the field types:
   * forgetPwdBtn may be any TextView, while loginBtn and registerBtn must be Buttons.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kw_usersys_login_password, "field 'passwordEdit' and method 'onPasswdTextChange'");
    target.passwordEdit = finder.castView(view, R.id.kw_usersys_login_password, "field 'passwordEdit'");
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
        target.onPasswdTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kw_usersys_login_username, "field 'usernameEdit' and method 'onUserNameTextChange'");
    target.usernameEdit = finder.castView(view, R.id.kw_usersys_login_username, "field 'usernameEdit'");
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
        target.onUserNameTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kw_usersys_login_loginBtn, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.kw_usersys_login_loginBtn, "field 'loginBtn'");
    // Debounced so repeated taps do not start several login threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.kw_usersys_activity_register, "field 'registerBtn' and method 'viewRegister'");
    target.registerBtn = finder.castView(view, R.id.kw_usersys_activity_register, "field 'registerBtn'");
    // Debounced so one tap opens registration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.viewRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.kw_usersys_login_forgetPwd, "field 'forgetPwdBtn' and method 'forgetPwd'");
    target.forgetPwdBtn = finder.castView(view, R.id.kw_usersys_login_forgetPwd, "field 'forgetPwdBtn'");
    // Debounced so one tap opens a single ForgetPasswordActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.forgetPwd();
      }
    });
  }

  /**
   * Nulling the references lets the views be released after unbinding.
   */
  @Override public void reset(T target) {
    target.passwordEdit = null;
    target.usernameEdit = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.forgetPwdBtn = null;
  }
}
