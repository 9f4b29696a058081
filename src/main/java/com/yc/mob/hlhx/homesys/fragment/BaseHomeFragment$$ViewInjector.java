/*
 * Fills BaseHomeFragment's two view fields from its inflated layout. inject looks up each view by
 * resource id, casts it to the field's type and assigns it. reset nulls both fields so the
 * fragment stops holding the views.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class BaseHomeFragment$$ViewInjector<T extends BaseHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both ids before the fragment can use them.
    view = finder.findRequiredView(source, R.id.homesys_fragment_dbasehomelist_listview, "field 'mScrollMoreView'");
    target.mScrollMoreView = finder.castView(view, R.id.homesys_fragment_dbasehomelist_listview, "field 'mScrollMoreView'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_basehomelist_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.homesys_fragment_basehomelist_container, "field 'mSwipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
