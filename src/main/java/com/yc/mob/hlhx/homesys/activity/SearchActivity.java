/*
 * Hosts search: it takes an initial query from a link or an intent extra, then shows either the
 * history fragment or the result fragment in one container. The toolbar SearchView, expanded on
 * arrival, drives the switch: clearing the text returns to history, submitting saves the keywords
 * to history and shows results, and collapsing the view closes the activity.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.expertsys.activity.Checkable;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.homesys.fragment.SearchHistoryFragment;
import com.yc.mob.hlhx.homesys.fragment.SearchResultFragment;

import de.greenrobot.event.EventBus;

public class SearchActivity extends BaseFragmentActivity {

	private SearchView searchView;
	private MenuItem searchMenuItem;
	
	private final String keywordsKey = "keywords";

	private SearchHistoryFragment historyFragment;
	private SearchResultFragment resultFragment;
	private String query;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_homesys_activity_search);
		ButterKnife.inject(this);
		String dataStr = getIntent().getDataString();
		// A data string containing "kaowo" supplies the query from its "keywords" parameter only
		// when it mentions that key, otherwise query stays null; without "kaowo" the "key" extra
		// is used.
		if (CommonUtils.isBlank(dataStr) || dataStr.indexOf("kaowo") == -1) {
			query = getIntent().getStringExtra("key");
		}else if (dataStr.indexOf(keywordsKey) != -1) {
			query = getIntent().getData().getQueryParameter(keywordsKey);
		}
		resultFragment = new SearchResultFragment();
		resultFragment.setPageName("search_result");
		historyFragment = new SearchHistoryFragment();
		historyFragment.setPageName("search_hisotry");
		Bundle arguments = new Bundle();
		arguments.putString(keywordsKey, query);
		resultFragment.setArguments(arguments);
    	if (TextUtils.isEmpty(query)) {
    		switchFragment(R.id.homesys_frament_container, historyFragment);
		}else {
			switchFragment(R.id.homesys_frament_container, resultFragment);
		}
        EventBus.getDefault().register(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Setup runs only on the first call; later calls return true without inflating again.
		if (searchMenuItem == null) {
			getMenuInflater().inflate(R.menu.kw_mainsys_homesys_search_menu, menu);
			searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

			searchMenuItem = menu.findItem(R.id.action_search);
			// Collapsed and then expanded at once so the search field is open on arrival;
			// collapsing it later ends the activity.
			MenuItemCompat.collapseActionView(searchMenuItem);
			MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {

				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					return true;
				}

				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Returning false asks the menu not to collapse, since the activity is
					// finishing anyway.
					hideKeyboard(SearchActivity.this, actionToolbar);
					finish();
					return false;
				}

			});
			MenuItemCompat.expandActionView(searchMenuItem);
			 
			
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(final String keywords) {
					// The work runs 200 ms later on the main thread; returning true tells
					// SearchView the submit was handled.
					new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
							PrefsHelper.addSearchHistory(SearchActivity.this, keywords);
							if (resultFragment != null) {
								 // With no earlier query the result fragment receives the keywords
								 // through its arguments bundle before it is shown; otherwise it
								 // is shown and told to search directly.
								 if (TextUtils.isEmpty(query)) {
									query = keywords;
									Bundle args = new Bundle();
									args.putString(keywordsKey, keywords);
									resultFragment.getArguments().putString(keywordsKey, keywords);
									switchFragment(R.id.homesys_frament_container, resultFragment);
								 } else {
					            	switchFragment(R.id.homesys_frament_container, resultFragment);
					            	resultFragment.search(keywords);
								 }
							 }
							searchView.clearFocus();
					        hideKeyboard(SearchActivity.this, searchView);
						}}, 200);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String s) {
					if (TextUtils.isEmpty(s)) {
					  	switchFragment(R.id.homesys_frament_container, historyFragment);
					}
					return false;
				}
			});
			// Fills the field without submitting; when a query is present, focus is cleared since
			// results are already showing.
			searchView.setQuery(query, false);
			searchView.setQueryHint("搜索行业、智客姓名");
			if (!TextUtils.isEmpty(query)) {
				searchView.clearFocus();
			}
		}
		return true;
	}
	
	/**
	 * Any Checkable posted on EventBus closes search.
	 */
	public void onEvent(Checkable checkable) {
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void searchKeyword(String keyword) {
		// Submits as if typed; searchView exists only after onCreateOptionsMenu has run.
		searchView.setQuery(keyword, true);
	}

	@Override
	public String getPageName() {
		return "SearchActivity";
	}

	@Override
	public void initData() {
		setToolbarTitle("搜索");
	}

	
}
