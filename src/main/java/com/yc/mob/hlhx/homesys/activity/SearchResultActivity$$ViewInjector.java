package com.yc.mob.hlhx.homesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

/**
 * 检索结果页面
 */
public class SearchResultActivity$$ViewInjector<T extends com.yc.mob.hlhx.homesys.activity.SearchResultActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, final T target, Object source) {		
		// Both views are required; a missing id or wrong type throws during inject, naming the
		// field.
		target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'"), R.id.minesys_activity_search_result_container, "field 'mSwipeRefreshLayout'");
		target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'"), R.id.minesys_activity_resultlist_listview, "field 'mScrollMoreRecyclerView'");
	}

	/**
	 * Nulls the bound views so the activity no longer refers to them.
	 */
	@Override public void reset(T target) {
		target.mSwipeRefreshLayout = null;
		target.mScrollMoreRecyclerView = null;
	}
}
