/*
 * Binds a SearchResultFragment's views to its fields by id and wires two click handlers, looking
 * each view up with the ButterKnife Finder under source and casting it to the field's type. inject
 * has to run once the fragment's layout is inflated and before any field is read. reset nulls the
 * same six view fields so the fragment no longer references views that have been torn down. Both
 * click handlers are wrapped in DebouncingOnClickListener, which collapses rapid repeated clicks
 * into one call.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class SearchResultFragment$$ViewInjector<T extends SearchResultFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout under source; the quoted text only
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = finder.castView(view, R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.minesys_activity_search_order_type, "field 'mOrderTypeTv'");
    target.mOrderTypeTv = finder.castView(view, R.id.minesys_activity_search_order_type, "field 'mOrderTypeTv'");
    view = finder.findRequiredView(source, R.id.minesys_activity_header, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.minesys_activity_header, "field 'mHeaderView'");
    // One view both fills a field and receives a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.minesys_activity_search_order_option, "field 'mOrderTypeOptionTv' and method 'orderTypeOptionSelected'");
    target.mOrderTypeOptionTv = finder.castView(view, R.id.minesys_activity_search_order_option, "field 'mOrderTypeOptionTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.orderTypeOptionSelected();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_activity_search_result, "field 'mSearchResultDescTv'");
    target.mSearchResultDescTv = finder.castView(view, R.id.minesys_activity_search_result, "field 'mSearchResultDescTv'");
    // This container only gets a click listener and no field holds it, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.minesys_activity_search_order_type_layout, "method 'orderTypeSelected'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.orderTypeSelected();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
    target.mOrderTypeTv = null;
    target.mHeaderView = null;
    target.mOrderTypeOptionTv = null;
    target.mSearchResultDescTv = null;
  }
}
