/*
 * Binds MainActivity's two layout views: inject finds the tab container and the content frame by
 * id, casts them into the target's fields and fails with the field name if either is missing.
 */
package com.yc.mob.hlhx.mainsys;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainsys_activity_main_tabcontainer, "field 'mTabContainer'");
    target.mTabContainer = finder.castView(view, R.id.mainsys_activity_main_tabcontainer, "field 'mTabContainer'");
    view = finder.findRequiredView(source, R.id.mainsys_activity_main_content, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.mainsys_activity_main_content, "field 'contentLayout'");
  }

  /**
   * reset nulls both fields so the target no longer refers to the views.
   */
  @Override public void reset(T target) {
    target.mTabContainer = null;
    target.contentLayout = null;
  }
}
