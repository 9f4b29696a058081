/*
 * Binds the two list views that CommentFragment uses: each is found by resource id in the source
 * and cast to the field's type. findRequiredView fails with the quoted field name when an id is
 * absent, so the layout must contain both. reset clears the fields again.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CommentFragment$$ViewInjector<T extends CommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollMoreView = finder.castView(finder.findRequiredView(source, R.id.expertsys_fragment_comment_listview, "field 'mScrollMoreView'"), R.id.expertsys_fragment_comment_listview, "field 'mScrollMoreView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.expertsys_fragment_comment_container, "field 'mSwipeRefreshLayout'"), R.id.expertsys_fragment_comment_container, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Drops both view references so the fragment stops holding views of a discarded layout.
   */
  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
