/*
 * Binds the two views a MineDynamicFragment needs from its inflated layout and clears them again.
 * inject looks each id up with the finder, which throws if the view is missing, and casts it into
 * the matching field. reset nulls both fields so the fragment no longer holds those views.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class MineDynamicFragment$$ViewInjector<T extends MineDynamicFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // The field description string is passed so a missing or wrongly typed view gives an error
        // that names the field.
        target.mScrollMoreView = (ScrollMoreRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_fragment_mine_listview, "field 'mScrollMoreView'"), R.id.expertsys_fragment_mine_listview, "field 'mScrollMoreView'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_fragment_mine_container, "field 'mSwipeRefreshLayout'"), R.id.expertsys_fragment_mine_container, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mScrollMoreView = null;
        target.mSwipeRefreshLayout = null;
    }
}
