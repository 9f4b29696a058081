/*
 * Fills the post header holder's eleven fields from the layout by id, so the adapter can write the
 * author, time, text, like count and comment count into them; reset nulls the same eleven fields.
 * Every lookup is required, so the header layout must contain each id or inject throws with the
 * quoted field name. castView converts each found view to the field's declared type, which must
 * match the layout's widget; for example, the content view must be the collapsible text view.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicDetailActivity$DynamicDetailAdapter$HeaderPostViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity.DynamicDetailAdapter.HeaderPostViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_dynmaic_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.common_dynmaic_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.common_like_img, "field 'likeImg'");
    target.likeImg = finder.castView(view, R.id.common_like_img, "field 'likeImg'");
    view = finder.findRequiredView(source, R.id.common_like_count_tv, "field 'likeCountTv'");
    target.likeCountTv = finder.castView(view, R.id.common_like_count_tv, "field 'likeCountTv'");
    view = finder.findRequiredView(source, R.id.common_commt_img, "field 'commentImg'");
    target.commentImg = finder.castView(view, R.id.common_commt_img, "field 'commentImg'");
    view = finder.findRequiredView(source, R.id.common_commt_count_tv, "field 'commntCountTv'");
    target.commntCountTv = finder.castView(view, R.id.common_commt_count_tv, "field 'commntCountTv'");
    view = finder.findRequiredView(source, R.id.monentsys_square_icon, "field 'avator'");
    target.avator = finder.castView(view, R.id.monentsys_square_icon, "field 'avator'");
    view = finder.findRequiredView(source, R.id.monentsys_square_name_tv, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.monentsys_square_name_tv, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.common_commt_splite, "field 'splite'");
    // The divider field is a plain View, so the found view is stored as is, with no cast.
    target.splite = view;
    view = finder.findRequiredView(source, R.id.common_commnt_layout, "field 'commntLayout'");
    // The comment and like areas are stored here so the holder can register itself as their click
    // listener once injection is done.
    target.commntLayout = finder.castView(view, R.id.common_commnt_layout, "field 'commntLayout'");
    view = finder.findRequiredView(source, R.id.common_like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.common_like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.monentsys_square_createAt_tv, "field 'time'");
    target.time = finder.castView(view, R.id.monentsys_square_createAt_tv, "field 'time'");
  }

  /**
   * This drops the holder's references to its views, so a bind after reset without a new inject
   * would hit null fields.
   */
  @Override public void reset(T target) {
    target.contentTv = null;
    target.likeImg = null;
    target.likeCountTv = null;
    target.commentImg = null;
    target.commntCountTv = null;
    target.avator = null;
    target.nickName = null;
    target.splite = null;
    target.commntLayout = null;
    target.likeLayout = null;
    target.time = null;
  }
}
