/*
 * Binds an ExpertsFragment.NoApplyClientViewHolder to the invitation layout. inject stores the
 * platform-intro view in mPlatFormInfo and gives it a click that calls viewPlatForm. It then
 * attaches a click to the apply button that calls appply without keeping that view. reset clears
 * the one stored field.
 */
package com.yc.mob.hlhx.expertsys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ExpertsFragment$NoApplyClientViewHolder$$ViewInjector<T extends ExpertsFragment.NoApplyClientViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expertsys_apply_platform_intro, "field 'mPlatFormInfo' and method 'viewPlatForm'");
    target.mPlatFormInfo = finder.castView(view, R.id.expertsys_apply_platform_intro, "field 'mPlatFormInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewPlatForm();
        }
      });
    // The apply button is looked up only to attach its listener. No field holds it, so reset has
    // nothing to null for it.
    view = finder.findRequiredView(source, R.id.expertsys_apply_expert_apply, "method 'appply'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.appply();
        }
      });
  }

  @Override public void reset(T target) {
    target.mPlatFormInfo = null;
  }
}
