/*
 * Binds the three password fields and the save button of the change-password screen into the
 * activity, and sends button clicks to save(). reset clears the same four fields. A missing id
 * fails with an error that names the field.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class UpdatePasswordActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.UpdatePasswordActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_activity_updatepassword_oldPassword, "field 'oldPasswordDelEditT'");
    target.oldPasswordDelEditT = finder.castView(view, R.id.minesys_activity_updatepassword_oldPassword, "field 'oldPasswordDelEditT'");
    view = finder.findRequiredView(source, R.id.minesys_activity_updatepassword_newPassword, "field 'newPasswordDelEditT'");
    target.newPasswordDelEditT = finder.castView(view, R.id.minesys_activity_updatepassword_newPassword, "field 'newPasswordDelEditT'");
    view = finder.findRequiredView(source, R.id.minesys_activity_updatepassword_confirmPassword, "field 'confirmPasswordDelEditT'");
    target.confirmPasswordDelEditT = finder.castView(view, R.id.minesys_activity_updatepassword_confirmPassword, "field 'confirmPasswordDelEditT'");
    view = finder.findRequiredView(source, R.id.minesys_activity_updatepassword_btn, "field 'saveBtn' and method 'save'");
    target.saveBtn = finder.castView(view, R.id.minesys_activity_updatepassword_btn, "field 'saveBtn'");
    // A debounced listener, so a quick double tap starts save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(
        android.view.View v
      ) {
        target.save();
      }
    });
  }

  /**
   * Clears the four bound fields after unbinding; the listener stays on the button.
   */
  @Override 
  public void reset(T target) {
    target.oldPasswordDelEditT = null;
    target.newPasswordDelEditT = null;
    target.confirmPasswordDelEditT = null;
    target.saveBtn = null;
  }
}
