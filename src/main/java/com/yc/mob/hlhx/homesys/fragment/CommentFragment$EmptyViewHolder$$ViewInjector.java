/*
 * Looks up the image and text views of the empty-list placeholder by id in source, requiring both
 * to be present and casting each to its field type. reset clears both references again.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CommentFragment$EmptyViewHolder$$ViewInjector<T extends CommentFragment.EmptyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.emtpyImg = finder.castView(finder.findRequiredView(source, R.id.expertsys_empty_img, "field 'emtpyImg'"), R.id.expertsys_empty_img, "field 'emtpyImg'");
    target.emptyTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_empty_tv, "field 'emptyTv'"), R.id.expertsys_empty_tv, "field 'emptyTv'");
  }

  @Override public void reset(T target) {
    target.emtpyImg = null;
    target.emptyTv = null;
  }
}
