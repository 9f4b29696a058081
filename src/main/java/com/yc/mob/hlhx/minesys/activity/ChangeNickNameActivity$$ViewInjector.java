/*
 * Binds the nickname edit field and the save button for ChangeNickNameActivity. inject stores the
 * edit field on the target and routes taps on the save button to target.save(). reset clears only
 * the edit field, because the listener is not held in a field.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DeletableEditText;

public class ChangeNickNameActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.ChangeNickNameActivity> implements ButterKnife.Injector<T> {

  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_changnick_nickname, "field 'mNickName'");
    target.mNickName = (DeletableEditText) finder.castView(view, R.id.minesys_changnick_nickname, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.minesys_changnick_save_btn, "method 'save'");
    // The debouncing listener drops a second tap that arrives before the previous click has been
    // let through. This keeps one quick double tap from calling save() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.save();
        }
      });
  }

  @Override  public void reset(T target) {
    target.mNickName = null;
  }
}
