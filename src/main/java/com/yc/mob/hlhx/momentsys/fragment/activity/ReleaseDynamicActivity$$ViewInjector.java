/*
 * Binds the release screen's text input to inputEditT. inject finds the view by id and casts it to
 * EditText, failing if the layout lacks it; reset sets the field back to null.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ReleaseDynamicActivity$$ViewInjector<T extends ReleaseDynamicActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kw_momentsys_activity_releasedynamic_input, "field 'inputEditT'");
    target.inputEditT = (EditText) finder.castView(view, R.id.kw_momentsys_activity_releasedynamic_input, "field 'inputEditT'");
  }

  @Override public void reset(T target) {
    target.inputEditT = null;
  }
}
