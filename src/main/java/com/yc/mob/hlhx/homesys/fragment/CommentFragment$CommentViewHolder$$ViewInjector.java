/*
 * Fills the five view fields of a comment row from an inflated item view. For each field,
 * findRequiredView looks the id up in source and fails with the quoted field name when it is
 * absent, and castView casts the result to the field's declared type. reset nulls the same five
 * fields.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CommentFragment$CommentViewHolder$$ViewInjector<T extends CommentFragment.CommentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_comment_name, "field 'nameTv'"), R.id.expertsys_comment_name, "field 'nameTv'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_comment_date, "field 'dateTv'"), R.id.expertsys_comment_date, "field 'dateTv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_comment_time, "field 'timeTv'"), R.id.expertsys_comment_time, "field 'timeTv'");
    target.coloredRatingBar = finder.castView(finder.findRequiredView(source, R.id.expertsys_comment_rating, "field 'coloredRatingBar'"), R.id.expertsys_comment_rating, "field 'coloredRatingBar'");
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_comment_content, "field 'contentTv'"), R.id.expertsys_comment_content, "field 'contentTv'");
  }

  /**
   * Clears every row view reference, in the same order they were injected, so the holder no longer
   * refers to a discarded layout.
   */
  @Override public void reset(T target) {
    target.nameTv = null;
    target.dateTv = null;
    target.timeTv = null;
    target.coloredRatingBar = null;
    target.contentTv = null;
  }
}
