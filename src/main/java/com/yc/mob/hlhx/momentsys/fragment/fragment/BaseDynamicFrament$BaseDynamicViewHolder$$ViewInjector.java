/*
 * Binds the seven views of one post row to a BaseDynamicFrament.BaseDynamicViewHolder. inject
 * looks up each id with findRequiredView, which fails when the row layout lacks it, then casts the
 * view with castView to the field's type: CollapsibleTextView, ImageView, TextView or
 * RelativeLayout. reset nulls the same seven fields. The holder's constructor runs injection
 * before it registers click listeners on commntLayout and likeLayout, so those two must already be
 * bound.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.momentsys.fragment.widget.CollapsibleTextView;

public class BaseDynamicFrament$BaseDynamicViewHolder$$ViewInjector<T extends BaseDynamicFrament.BaseDynamicViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_dynmaic_content_tv, "field 'contentTv'");
    target.contentTv = (CollapsibleTextView) finder.castView(view, R.id.common_dynmaic_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.common_like_img, "field 'likeImg'");
    target.likeImg = (ImageView) finder.castView(view, R.id.common_like_img, "field 'likeImg'");
    view = finder.findRequiredView(source, R.id.common_like_count_tv, "field 'likeCountTv'");
    target.likeCountTv = (TextView) finder.castView(view, R.id.common_like_count_tv, "field 'likeCountTv'");
    view = finder.findRequiredView(source, R.id.common_commt_img, "field 'commentImg'");
    target.commentImg = (ImageView) finder.castView(view, R.id.common_commt_img, "field 'commentImg'");
    view = finder.findRequiredView(source, R.id.common_commt_count_tv, "field 'commntCountTv'");
    target.commntCountTv = (TextView) finder.castView(view, R.id.common_commt_count_tv, "field 'commntCountTv'");
    // These two RelativeLayouts are the tap areas whose ids BaseDynamicViewHolder.onClick switches
    // on.
    view = finder.findRequiredView(source, R.id.common_commnt_layout, "field 'commntLayout'");
    target.commntLayout = (RelativeLayout) finder.castView(view, R.id.common_commnt_layout, "field 'commntLayout'");
    view = finder.findRequiredView(source, R.id.common_like_layout, "field 'likeLayout'");
    target.likeLayout = (RelativeLayout) finder.castView(view, R.id.common_like_layout, "field 'likeLayout'");
  }

  @Override public void reset(T target) {
    target.contentTv = null;
    target.likeImg = null;
    target.likeCountTv = null;
    target.commentImg = null;
    target.commntCountTv = null;
    target.commntLayout = null;
    target.likeLayout = null;
  }
}
