/*
 * Binds the reward screen's views to RewardActivity's fields and wires the two tab labels to its
 * page-switching methods. inject finds each id in the source, casts it to the field's type and
 * stores it. reset clears the same four fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class RewardActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.RewardActivity > implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description instead of returning null, so a layout
    // missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.minesys_activity_reward_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.minesys_activity_reward_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.minesys_activity_reward_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.minesys_activity_reward_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.minesys_activity_reward_receive, "field 'receiveTv' and method 'showReceive'");
    target.receiveTv = finder.castView(view, R.id.minesys_activity_reward_receive, "field 'receiveTv'");
    // A debouncing listener ignores further taps until the current one is handled, so a double tap
    // calls showReceive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.showReceive();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_reward_issue, "field 'issueTv' and method 'showissue'");
    target.issueTv = finder.castView(view, R.id.minesys_activity_reward_issue, "field 'issueTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.showissue();
      }
    });
  }

  @Override public void reset(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.receiveTv = null;
    target.issueTv = null;
  }
}
