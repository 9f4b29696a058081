/*
 * ButterKnife injector for EditTextWithNumShow, run by ButterKnife.inject in its initView. It
 * finds the wrapper layout, the input field and the counter in the inflated layout and assigns
 * them to the target's fields. It also attaches a TextWatcher that calls onTextChange on each text
 * change.
 */
package com.yc.mob.hlhx.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class EditTextWithNumShow$$ViewInjector<T extends com.yc.mob.hlhx.common.widget.EditTextWithNumShow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wrap_layout, "field 'mWrapLayout'");
    target.mWrapLayout = finder.castView(view, R.id.wrap_layout, "field 'mWrapLayout'");
    // One lookup serves both the contentEditT field and the onTextChange binding, so the watcher
    // goes on the same view that is assigned.
    view = finder.findRequiredView(source, R.id.content, "field 'contentEditT' and method 'onTextChange'");
    target.contentEditT = finder.castView(view, R.id.content, "field 'contentEditT'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num, "field 'numTv'");
  }

  /**
   * Clears the three fields only; the TextWatcher stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mWrapLayout = null;
    target.contentEditT = null;
    target.numTv = null;
  }
}
