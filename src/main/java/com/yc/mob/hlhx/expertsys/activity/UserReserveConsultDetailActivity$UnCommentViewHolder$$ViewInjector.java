/*
 * Binds the four comment-form views of UnCommentViewHolder from an inflated layout and clears them
 * again, following ButterKnife's Injector contract. inject runs when the holder's constructor
 * calls ButterKnife.inject, and reset drops the references.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

public class UserReserveConsultDetailActivity$UnCommentViewHolder$$ViewInjector<T extends UserReserveConsultDetailActivity.UnCommentViewHolder> implements ButterKnife.Injector<T>{
  /**
   * Each field is looked up by id in source with findRequiredView, which fails with the quoted
   * field description if the id is absent. castView then casts the view to the field's type, so
   * the comment layout must contain all four ids with matching widget types.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mColorRatingBar = (ColoredRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.minesys_order_comment_rationbar, "field 'mColorRatingBar'"), R.id.minesys_order_comment_rationbar, "field 'mColorRatingBar'");
    target.inputLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.minesys_order_comment_input_layout, "field 'inputLayout'"), R.id.minesys_order_comment_input_layout, "field 'inputLayout'");
    target.mCommentTv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.minesys_order_comment_content, "field 'mCommentTv'"), R.id.minesys_order_comment_content, "field 'mCommentTv'");
    target.mRationDescTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_order_comment_ration_desc, "field 'mRationDescTv'"), R.id.minesys_order_comment_ration_desc, "field 'mRationDescTv'");
  }

  /**
   * Nulls every injected field so the holder no longer references the views it was bound to.
   */
  @Override public void reset(T target) {
    target.mColorRatingBar = null;
    target.inputLayout = null;
    target.mCommentTv = null;
    target.mRationDescTv = null;
  }
}
