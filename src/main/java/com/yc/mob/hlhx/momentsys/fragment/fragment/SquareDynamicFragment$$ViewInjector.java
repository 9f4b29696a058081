/*
 * Binds the square fragment's list and refresh container from a root view into its fields, and
 * clears them again. inject looks up each view by resource id, fails with the quoted field name
 * when it is absent, then casts it to the field's type. reset nulls both fields so the fragment
 * stops holding the views.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class SquareDynamicFragment$$ViewInjector<T extends SquareDynamicFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.momentsys_fragment_square_listview, "field 'mScrollMoreView'");
    target.mScrollMoreView = (ScrollMoreRecyclerView) finder.castView(view, R.id.momentsys_fragment_square_listview, "field 'mScrollMoreView'");
    view = finder.findRequiredView(source, R.id.momentsys_fragment_square_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.momentsys_fragment_square_container, "field 'mSwipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mScrollMoreView = null;
    target.mSwipeRefreshLayout = null;
  }
}
