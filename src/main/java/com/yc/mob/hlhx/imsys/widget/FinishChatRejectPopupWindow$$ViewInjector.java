/*
 * Binds FinishChatRejectPopupWindow's four annotated view fields to views found by id in a given
 * source, and clears them again. inject looks each view up as required and casts it to the field's
 * type; the quoted field name labels the failure if an id is absent. reset sets all four back to
 * null so the target no longer holds the views.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

// Generated code from Butter Knife. Do not modify!
public class FinishChatRejectPopupWindow$$ViewInjector<T extends com.yc.mob.hlhx.imsys.widget.FinishChatRejectPopupWindow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.imsys_ok, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.imsys_ok, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.imsys_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.imsys_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.input, "field 'inputEditT'");
    target.inputEditT = finder.castView(view, R.id.input, "field 'inputEditT'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.okBtn = null;
    target.cancelBtn = null;
    target.inputEditT = null;
  }
}
