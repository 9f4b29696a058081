/*
 * Binds the title bar's views from a source view onto the target's public fields, and clears them
 * again on reset. The left action and the title are required; the right action is looked up as
 * optional and may be bound as null.
 */
package com.yc.mob.hlhx.common.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class Titlebar$$ViewInjector<T extends com.yc.mob.hlhx.common.widget.Titlebar> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.common_widget_titlebar_layout_leftaction, "field 'mLeftActionImg'");
    target.mLeftActionImg = finder.castView(view, R.id.common_widget_titlebar_layout_leftaction, "field 'mLeftActionImg'");
    view = finder.findRequiredView(source, R.id.common_widget_titlebar_layout_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.common_widget_titlebar_layout_title, "field 'mTitleTv'");
    // The right action is optional, so a subclass layout without it still binds.
    view = finder.findOptionalView(source, R.id.common_widget_titlebar_layout_rightaction, null);
    target.mRightActionTv = finder.castView(view, R.id.common_widget_titlebar_layout_rightaction, "field 'mRightActionTv'");
  }

  /**
   * Nulls all three fields, so a reset target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.mLeftActionImg = null;
    target.mTitleTv = null;
    target.mRightActionTv = null;
  }
}
