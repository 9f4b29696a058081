/*
 * Binds CouponItem's four public view fields to the views with matching ids, and clears them again
 * on reset.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CouponItem$$ViewInjector<T extends CouponItem> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if its id is absent from source, and the quoted field name is
   * used in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type, "field 'typeTv'");

    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");

    view = finder.findRequiredView(source, R.id.content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content, "field 'contentTv'");

    view = finder.findRequiredView(source, R.id.chkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.chkbox, "field 'mCheckBox'");
  }

  /**
   * After reset the fields are null, so CouponItem methods that touch them would fail until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.typeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.mCheckBox = null;
  }
}
