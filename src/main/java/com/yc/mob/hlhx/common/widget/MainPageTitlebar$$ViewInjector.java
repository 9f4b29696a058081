/*
 * Binds MainPageTitlebar's follow button for ButterKnife. The Titlebar bindings run first, then
 * the rightaction1 view is looked up in source and cast onto mRightFollowBtn. reset clears the
 * field again after the inherited reset.
 */
package com.yc.mob.hlhx.common.widget;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class MainPageTitlebar$$ViewInjector<T extends MainPageTitlebar> extends Titlebar$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.common_widget_titlebar_layout_rightaction1, "field 'mRightFollowBtn'");
    target.mRightFollowBtn = finder.castView(view, R.id.common_widget_titlebar_layout_rightaction1, "field 'mRightFollowBtn'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRightFollowBtn = null;
  }
}
