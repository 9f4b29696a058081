/*
 * Binds the list view and the swipe-refresh container of a MainPageDynamicFragment by resource id,
 * and clears them on reset. findRequiredView fails, naming the field, if either id is missing from
 * the layout.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class MainPageDynamicFragment$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.MainPageDynamicFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollMoreView = finder.castView(finder.findRequiredView(source, R.id.expertsys_fragment_mine_listview, "field 'mScrollMoreView'"), R.id.expertsys_fragment_mine_listview, "field 'mScrollMoreView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.expertsys_fragment_mine_container, "field 'mSwipeRefreshLayout'"), R.id.expertsys_fragment_mine_container, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulls both fields so the fragment no longer holds views from a discarded layout.
   */
  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
