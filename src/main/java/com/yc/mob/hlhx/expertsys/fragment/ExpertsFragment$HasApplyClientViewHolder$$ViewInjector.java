/*
 * Binds an ExpertsFragment.HasApplyClientViewHolder to the application-form layout. inject
 * resolves each required view by id and casts it into the holder's field. For seven of those views
 * it also installs a debounced click listener that calls the matching holder method. mAvatarImg
 * and the last three views are stored without click handlers. reset nulls all eleven fields set
 * here. The holder's constructor calls ButterKnife.inject before it starts its getData request, so
 * these fields are set before any response handler reads them.
 */
package com.yc.mob.hlhx.expertsys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ExpertsFragment$HasApplyClientViewHolder$$ViewInjector<T extends ExpertsFragment.HasApplyClientViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image and the clickable header around it have separate ids. Only the header
    // layout receives the click that opens the photo picker.
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    // One lookup serves both the field and the listener, so the description lists both. If this id
    // is absent, inject fails here, before any of the listeners below are set.
    view = finder.findRequiredView(source, R.id.expertsys_expert_header_layout, "field 'mAvatarRLayout' and method 'uploadAvatar'");
    target.mAvatarRLayout = finder.castView(view, R.id.expertsys_expert_header_layout, "field 'mAvatarRLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.uploadAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_tag_layout, "field 'mTagCustomItem' and method 'viewTag'");
    target.mTagCustomItem = finder.castView(view, R.id.expertsys_expert_tag_layout, "field 'mTagCustomItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewTag();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_personalintr_layout, "field 'mPersonalIntrCustomItem' and method 'viewPersonalIntr'");
    target.mPersonalIntrCustomItem = finder.castView(view, R.id.expertsys_expert_personalintr_layout, "field 'mPersonalIntrCustomItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewPersonalIntr();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert__realnameauth_layout, "field 'mRealNameAuthCustomItem' and method 'viewRealNameAuth'");
    target.mRealNameAuthCustomItem = finder.castView(view, R.id.expertsys_expert__realnameauth_layout, "field 'mRealNameAuthCustomItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewRealNameAuth();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert__qualcert_layout, "field 'mQualCertCustomItem' and method 'viewQualCert'");
    target.mQualCertCustomItem = finder.castView(view, R.id.expertsys_expert__qualcert_layout, "field 'mQualCertCustomItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewQualCert();
        }
      });
    view = finder.findRequiredView(source, R.id.expertsys_expert_topicsetting_layout, "field 'topicSettingCustomItem' and method 'viewTopicSetting'");
    target.topicSettingCustomItem = finder.castView(view, R.id.expertsys_expert_topicsetting_layout, "field 'topicSettingCustomItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewTopicSetting();
        }
      });
    // A disabled Android view does not deliver clicks. So when getData disables submitBtn for a
    // user in D status, this listener stays attached but submit cannot run from the button.
    view = finder.findRequiredView(source, R.id.expertsys_expert_submit, "field 'submitBtn' and method 'submit'");
    target.submitBtn = finder.castView(view, R.id.expertsys_expert_submit, "field 'submitBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    // The remaining three views get no click handler. getData, updateIconWarning and the
    // fragment's updateReviewingFlag change their visibility and text.
    view = finder.findRequiredView(source, R.id.expertsys_fragment_avatar_warning, "field 'avatarWarningTv'");
    target.avatarWarningTv = finder.castView(view, R.id.expertsys_fragment_avatar_warning, "field 'avatarWarningTv'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_flag_desc, "field 'reviewingDesc'");
    target.reviewingDesc = finder.castView(view, R.id.expertsys_expert_reviewing_flag_desc, "field 'reviewingDesc'");
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_flag, "field 'reviewingFlag'");
    target.reviewingFlag = finder.castView(view, R.id.expertsys_expert_reviewing_flag, "field 'reviewingFlag'");
  }

  /**
   * Clears every field that inject set, in the same order; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mAvatarImg = null;
    target.mAvatarRLayout = null;
    target.mTagCustomItem = null;
    target.mPersonalIntrCustomItem = null;
    target.mRealNameAuthCustomItem = null;
    target.mQualCertCustomItem = null;
    target.topicSettingCustomItem = null;
    target.submitBtn = null;
    target.avatarWarningTv = null;
    target.reviewingDesc = null;
    target.reviewingFlag = null;
  }
}
