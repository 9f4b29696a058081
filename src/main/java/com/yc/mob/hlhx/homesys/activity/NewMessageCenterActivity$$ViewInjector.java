/*
 * Binds the two list views of NewMessageCenterActivity from its layout into the activity's fields,
 * and clears them again.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;

public class NewMessageCenterActivity$$ViewInjector<T extends NewMessageCenterActivity> implements ButterKnife.Injector<T> {

  /**
   * Both lookups are required: ButterKnife fails with the quoted field description if an id is
   * absent, and castView casts each view to its field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_container, "field 'mSwipeRefreshLayout'"), R.id.homesys_fragment_dynamicmsglist_container, "field 'mSwipeRefreshLayout'");
    target.mScrollMoreRecyclerView = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_listview, "field 'mScrollMoreRecyclerView'"), R.id.homesys_fragment_dynamicmsglist_listview, "field 'mScrollMoreRecyclerView'");
  }

  /**
   * Drops both view references so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mScrollMoreRecyclerView = null;
  }
}
