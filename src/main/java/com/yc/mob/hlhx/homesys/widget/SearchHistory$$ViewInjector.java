/*
 * Wires a SearchHistory to its inflated view: inject finds the text view and stores it in
 * mSearchHistoryTv, then routes clicks on the delete button to deleteHistory. Butter Knife calls
 * it from ButterKnife.inject, and reset clears the field afterwards.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHistory$$ViewInjector<T extends com.yc.mob.hlhx.homesys.widget.SearchHistory> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kw_homesys_search_history_txt, "field 'mSearchHistoryTv'");
    target.mSearchHistoryTv = finder.castView(view, R.id.kw_homesys_search_history_txt, "field 'mSearchHistoryTv'");
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.kw_homesys_search_history_delete_btn, "method 'deleteHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.deleteHistory();
        }
      });
  }

  @Override public void reset(T target) {
    // Only the field is cleared; the click listener stays attached to the button.
    target.mSearchHistoryTv = null;
  }
}
