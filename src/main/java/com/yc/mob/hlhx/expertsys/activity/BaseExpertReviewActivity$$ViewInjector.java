/*
 * Binds the review banner layout and its description text into a BaseExpertReviewActivity through
 * the finder by id. reset clears both fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BaseExpertReviewActivity$$ViewInjector<T extends BaseExpertReviewActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_flag, "field 'reviewLLayout'");
    target.reviewLLayout = finder.castView(view, R.id.expertsys_expert_reviewing_flag, "field 'reviewLLayout'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_flag_desc, "field 'reviewDescTv'");
    target.reviewDescTv = finder.castView(view, R.id.expertsys_expert_reviewing_flag_desc, "field 'reviewDescTv'");
  }

  @Override
  public void reset(T target) {
    // Only the field references are cleared here.
    target.reviewLLayout = null;
    target.reviewDescTv = null;
  }
}
