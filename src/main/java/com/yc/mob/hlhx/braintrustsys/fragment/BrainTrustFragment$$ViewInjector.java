/*
 * Binds the fragment's four layout views to its fields. inject looks up each required view by
 * resource id in the source and casts it to the field's declared type. reset clears the same
 * fields to null. Each lookup carries a description naming its field, so a view that is absent or
 * has the wrong type is reported against that field.
 */
package com.yc.mob.hlhx.braintrustsys.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class BrainTrustFragment$$ViewInjector<T extends BrainTrustFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'");
    target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView(view, R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.kw_braintrust_list_section_title_layout, "field 'mFloatingSectionTitleLayout'");
    target.mFloatingSectionTitleLayout = (ViewGroup) finder.castView(view, R.id.kw_braintrust_list_section_title_layout, "field 'mFloatingSectionTitleLayout'");
    view = finder.findRequiredView(source, R.id.braintrust_list_braintrust_section, "field 'mSection'");
    target.mSection = (ViewGroup) finder.castView(view, R.id.braintrust_list_braintrust_section, "field 'mSection'");
  }

  /**
   * Undoes inject. Afterwards the four fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
    target.mFloatingSectionTitleLayout = null;
    target.mSection = null;
  }
}
