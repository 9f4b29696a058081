/*
 * Binds an ExpertsFragment.ExpertViewHolder to its layout. inject looks up each required view in
 * source by resource id, casts it into the holder's field, and attaches click listeners that
 * forward to the holder's navigation methods. reset clears those fields. ButterKnife.inject,
 * called in the holder's constructor, is what runs inject. A missing id makes inject fail, and the
 * description string, such as field 'mReviewingFlag', is the name that failure reports. The
 * do-not-disturb item is the one view that is both stored in a field and given a click handler.
 */
package com.yc.mob.hlhx.expertsys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ExpertsFragment$ExpertViewHolder$$ViewInjector<T extends ExpertsFragment.ExpertViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the holder's root view, and finder resolves every id inside it. target is final so
   * the anonymous listeners below can call back into the holder after inject returns.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field
    // assigned here is non-null once inject completes.
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_flag, "field 'mReviewingFlag'");
    target.mReviewingFlag = finder.castView(view, R.id.expertsys_expert_reviewing_flag, "field 'mReviewingFlag'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_state, "field 'mReviewStateTv'");
    target.mReviewStateTv = finder.castView(view, R.id.expertsys_expert_reviewing_state, "field 'mReviewStateTv'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_header, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.expertsys_expert_reviewing_header, "field 'mHeaderView'");
    // The same view is used both as a field and as a click target, so the description names both.
    // Its minesys id must still exist in this layout for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_donotdisturb, "field 'mDisturbSettingView' and method 'settingDisturb'");
    target.mDisturbSettingView = finder.castView(view, R.id.minesys_activity_setting_donotdisturb, "field 'mDisturbSettingView'");
    // DebouncingOnClickListener ignores a second click that arrives before it re-arms, so a quick
    // double tap calls settingDisturb once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.settingDisturb();
        }
      });
    // From here on, views are bound only for clicks. The local view is reused and no field keeps
    // these views, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.expertsys_expert_header_layout, "method 'viewExpertHomePage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewExpertHomePage();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_tag_layout, "method 'viewTagDetail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewTagDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_intro_layout, "method 'viewExpertIntro'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewExpertIntro();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_fee_layout, "method 'updateFee'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateFee();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_service_records_layout, "method 'viewServiceRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewServiceRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_topicsetting_layout, "method 'viewTopicSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewTopicSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_university_layout, "method 'viewUniversity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewUniversity();
        }
      });
  }

  /**
   * Only the five views that were stored in fields are nulled here; the listeners set in inject
   * stay on their views.
   */
  @Override public void reset(T target) {
    target.mReviewingFlag = null;
    target.mReviewStateTv = null;
    target.mAvatarImg = null;
    target.mHeaderView = null;
    target.mDisturbSettingView = null;
  }
}
