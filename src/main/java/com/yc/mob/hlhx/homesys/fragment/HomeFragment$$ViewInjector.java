/*
 * Links the fragment's layout views to four HomeFragment fields through ButterKnife. inject looks
 * up each view by id, casts it and stores it, and it makes the overlay search bar call
 * searchClick2 when clicked. reset sets the same four fields back to null. inject must therefore
 * run after the layout is inflated, and reset runs when those view references should be let go.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class HomeFragment$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout. castView throws if the view
    // is not the declared field type, so layout and field types must agree.
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.homesys_fragment_home_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_listview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.homesys_fragment_home_listview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.homesys_search_layout2, "field 'mSearchLayout2' and method 'searchClick2'");
    target.mSearchLayout2 = finder.castView(view, R.id.homesys_search_layout2, "field 'mSearchLayout2'");
    // DebouncingOnClickListener filters rapid repeat clicks. A quick double tap therefore reaches
    // searchClick2 once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.searchClick2(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.homesys_search_hint2, "field 'mSearchHint'");
    target.mSearchHint = finder.castView(view, R.id.homesys_search_hint2, "field 'mSearchHint'");
  }

  /**
   * Clears only the fields that inject set. The click listener stays on the view itself.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchLayout2 = null;
    target.mSearchHint = null;
  }
}
