/*
 * Builds a scrollable vertical list of the search keywords stored by PrefsHelper, with the newest
 * at the top. The list is rebuilt whenever the view is created or the fragment is shown again.
 * Each row comes from a SearchHistory widget. Tapping a row hands its keyword to the hosting
 * SearchActivity. Deleting a row removes the keyword from preferences and drops only that row.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.homesys.activity.SearchActivity;
import com.yc.mob.hlhx.homesys.widget.SearchHistory;

import java.util.List;

/**
 * Lists the saved search keywords, newest first. A tap searches the keyword again; a row's
 * delete button removes it from the history.
 */
public class SearchHistoryFragment extends JFragment {

    /**
     * Set in onCreateView and null before it, so showHistory returns early if it is called first,
     * for example from onHiddenChanged.
     */
    private LinearLayout historyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(getActivity());
        historyLayout = new LinearLayout(getActivity());
        historyLayout.setOrientation(LinearLayout.VERTICAL);
        // The row container fills the width and wraps its height, so the scroll view scrolls once
        // the rows are taller than the screen.
        root.addView(historyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showHistory();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The activity shows this fragment again when the query is cleared.
        if (!hidden) {
            showHistory();
        }
    }

    private void showHistory() {
        if (historyLayout == null) {
            return;
        }
        // Cleared first so that repeated calls never append duplicate rows.
        historyLayout.removeAllViews();
        List<String> list = PrefsHelper.getSearchHistory(getActivity());
        if (list == null) {
            return;
        }
        // The stored list is oldest first.
        for (int i = list.size() - 1; i >= 0; i--) {
            // Counting down from the last index puts the newest keyword first; for a list of
            // three, i runs 2, 1, 0.
            final String keyword = list.get(i);
            final SearchHistory history = new SearchHistory(getActivity());
            final View row = history.createView(keyword);
            history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when the host is not a SearchActivity; a detached
                    // fragment's null activity also fails this check.
                    if (getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).searchKeyword(history.getKeyword());
                    }
                }
            });
            history.setDeleteListener(new SearchHistory.DeleteListener() {
                @Override
                public void delete() {
                    PrefsHelper.removeSearchHistory(getActivity(), keyword);
                    // Only this row is removed, so the rest stay in place without re-reading
                    // preferences.
                    historyLayout.removeView(row);
                }
            });
            historyLayout.addView(row);
        }
    }
}
