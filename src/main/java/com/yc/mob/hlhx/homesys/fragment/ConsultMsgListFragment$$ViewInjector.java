/*
 * Binds the two list views that ConsultMsgListFragment uses by resource id: findRequiredView fails
 * with the quoted field name if either id is missing from source, and castView casts each view to
 * the field's type. reset nulls both fields afterwards.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ConsultMsgListFragment$$ViewInjector<T extends ConsultMsgListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollMoreView = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_consultmsglist_listview, "field 'mScrollMoreView'"), R.id.homesys_fragment_consultmsglist_listview, "field 'mScrollMoreView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_consultmsglist_container, "field 'mSwipeRefreshLayout'"), R.id.homesys_fragment_consultmsglist_container, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears both view references so the fragment no longer holds views of a discarded layout.
   */
  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
