/*
 * Binds the single FrameLayout that ApplyToBeExpertActivity uses as its fragment container,
 * failing with the quoted description if the id is missing. reset clears that field again.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ApplyToBeExpertActivity$$ViewInjector<T extends ApplyToBeExpertActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_applytoexpert_contain, "field 'containLayout'");
    target.containLayout = finder.castView(view, R.id.minesys_applytoexpert_contain, "field 'containLayout'");
  }

  @Override public void reset(T target) {
    target.containLayout = null;
  }
}
