/*
 * Makes a tap on the add tile's button call addThumb on its holder, through a listener that
 * ignores rapid repeat taps. Nothing is bound to a field, so there is nothing for reset to clear.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BaseUserIntroActivity$DrawItemAdapter$AddHolderView$$ViewInjector<T extends BaseUserIntroActivity.DrawItemAdapter.AddHolderView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.expertsys_add_thumb, "method 'addThumb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.addThumb();
      }
    });
  }

  /**
   * Left empty because inject assigns no fields.
   */
  @Override public void reset(T target) {

  }
}
