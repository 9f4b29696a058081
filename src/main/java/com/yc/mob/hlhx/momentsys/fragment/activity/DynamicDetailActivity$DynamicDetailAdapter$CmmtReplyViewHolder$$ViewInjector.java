/*
 * Binds a reply-comment row. The parent injector first fills the name, time, date and content
 * fields, and this class then adds the replied-to name view. reset clears the inherited fields
 * first, then replyName.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicDetailActivity$DynamicDetailAdapter$CmmtReplyViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity.DynamicDetailAdapter.CmmtReplyViewHolder> extends DynamicDetailActivity$DynamicDetailAdapter$CmmtViewHolder$$ViewInjector<T>  {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // This lookup is required like the inherited ones, so a reply layout without this id makes
    // inject throw.
    view = finder.findRequiredView(source, R.id.momentsys_activity_dynamicdetail_replyname, "field 'replyName'");
    target.replyName = finder.castView(view, R.id.momentsys_activity_dynamicdetail_replyname, "field 'replyName'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.replyName = null;
  }
}
