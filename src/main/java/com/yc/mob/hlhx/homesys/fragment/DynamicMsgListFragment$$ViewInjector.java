/*
 * Binds the two views a DynamicMsgListFragment needs from its inflated layout, and clears them
 * again. findRequiredView fails with the quoted field name when an id is absent, so both ids must
 * exist in that layout.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicMsgListFragment$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.DynamicMsgListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollMoreView = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_listview, "field 'mScrollMoreView'"), R.id.homesys_fragment_dynamicmsglist_listview, "field 'mScrollMoreView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_container, "field 'mSwipeRefreshLayout'"), R.id.homesys_fragment_dynamicmsglist_container, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Undoes inject by nulling both fields, so the fragment drops its references to the old layout's
   * views.
   */
  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
