/*
 * Binds FindPasswordActivity's two password fields and its confirm button to their layout views,
 * and sends confirm-button clicks to target.confirm(); reset clears the same three references so
 * the activity stops holding the views.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DeletableEditText;

public class FindPasswordActivity$$ViewInjector<T extends com.yc.mob.hlhx.usersys.activity.FindPasswordActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when the id is absent from source, and castView checks the view against
   * the field's declared type, so a layout mismatch surfaces here instead of as a null field
   * later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usersys_activity_findpassword_newpassword, "field 'newPasswordDelEditT'");
    target.newPasswordDelEditT = finder.castView(view, R.id.usersys_activity_findpassword_newpassword, "field 'newPasswordDelEditT'");
    view = finder.findRequiredView(source, R.id.usersys_activity_findpassword_confirmpassword, "field 'confirmPasswordDelEditT'");
    target.confirmPasswordDelEditT = finder.castView(view, R.id.usersys_activity_findpassword_confirmpassword, "field 'confirmPasswordDelEditT'");
    view = finder.findRequiredView(source, R.id.usersys_activity_findpassword_confirm, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = finder.castView(view, R.id.usersys_activity_findpassword_confirm, "field 'confirmBtn'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send two
    // password updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.confirm();
      }
    });
  }

  @Override public void reset(T target) {
    target.newPasswordDelEditT = null;
    target.confirmPasswordDelEditT = null;
    target.confirmBtn = null;
  }
}
