/*
 * Binds the message list fragment's two views from its layout onto its fields. inject looks up
 * each id in the source and requires it to exist, then casts it and stores it. reset clears both
 * fields so the fragment no longer holds the old views.
 */
package com.yc.mob.hlhx.msgsys.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MsgsysFragment$$ViewInjector<T extends com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment>
        implements ButterKnife.Injector<T> {
    /**
     * Each id and field description is passed twice, once to find the view and once to cast it. A
     * missing view or one of the wrong type then fails with a message naming the field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.mSwipeRefreshLayout = (SwipeRefreshLayout)
                finder.castView((View) finder.findRequiredView(
                                source, R.id.msgsys_fragment_messagelist_container, "field 'mSwipeRefreshLayout'"
                        ), R.id.msgsys_fragment_messagelist_container, "field 'mSwipeRefreshLayout'"
                );
        target.mScrollMoreRecyclerView = (ScrollMoreRecyclerView)
                finder.castView((View) finder.findRequiredView(
                                source, R.id.msgsys_fragment_messagelist_listview, "field 'mScrollMoreRecyclerView'"
                        ), R.id.msgsys_fragment_messagelist_listview, "field 'mScrollMoreRecyclerView'"
                );
    }

    /**
     * Clears the two references set by inject.
     */
    @Override
    public void reset(T target) {

        target.mSwipeRefreshLayout = null;
        target.mScrollMoreRecyclerView = null;
    }
}
