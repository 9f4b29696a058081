/*
 * Binds the views of the expert-application screen into an ApplyActivity and routes their clicks
 * to its methods. inject looks up each required view by id in source through the finder, casts it
 * into the matching target field, and for every view but the avatar image attaches a listener that
 * calls one target method. reset clears the same eight fields, so inject must have run first for
 * the fields to hold views.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

/**
 * Binder for ApplyActivity; the type bound lets it write the activity's public view fields
 * directly.
 */
public class ApplyActivity$$ViewInjector<T extends ApplyActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image is bound to a field only, with no click handler; taps are caught by the
    // enclosing header layout instead.
    view = finder.findRequiredView(source, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.expertsys_expert_reviewing_avatar, "field 'mAvatarImg'");
    // One lookup serves both the field and the click handler, so the description string names both
    // and appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.expertsys_expert_header_layout, "field 'mAvatarRLayout' and method 'uploadAvatar'");
    target.mAvatarRLayout = finder.castView(view, R.id.expertsys_expert_header_layout, "field 'mAvatarRLayout'");
    // DebouncingOnClickListener filters out rapid repeated taps, so one burst of taps on the
    // header opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_expert_tag_layout, "field 'mTagCustomItem' and method 'viewTag'");
    target.mTagCustomItem = finder.castView(view, R.id.expertsys_expert_tag_layout, "field 'mTagCustomItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewTag();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_expert_personalintr_layout, "field 'mPersonalIntrCustomItem' and method 'viewPersonalIntr'");
    target.mPersonalIntrCustomItem = finder.castView(view, R.id.expertsys_expert_personalintr_layout, "field 'mPersonalIntrCustomItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPersonalIntr();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_expert__realnameauth_layout, "field 'mRealNameAuthCustomItem' and method 'viewRealNameAuth'");
    target.mRealNameAuthCustomItem = finder.castView(view, R.id.expertsys_expert__realnameauth_layout, "field 'mRealNameAuthCustomItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRealNameAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_expert__qualcert_layout, "field 'mQualCertCustomItem' and method 'viewQualCert'");
    target.mQualCertCustomItem = finder.castView(view, R.id.expertsys_expert__qualcert_layout, "field 'mQualCertCustomItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewQualCert();
      }
    });
    // The topic item is bound like the other check items, and its click opens the topic editor.
    view = finder.findRequiredView(source, R.id.expertsys_expert_topicsetting_layout, "field 'topicSettingCustomItem' and method 'viewTopicSetting'");
    target.topicSettingCustomItem = finder.castView(view, R.id.expertsys_expert_topicsetting_layout, "field 'topicSettingCustomItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewTopicSetting();
      }
    });
    // Debouncing matters most here, since submit may start a profile update and then an
    // application request.
    view = finder.findRequiredView(source, R.id.expertsys_expert_submit, "field 'submitBtn' and method 'submit'");
    target.submitBtn = finder.castView(view, R.id.expertsys_expert_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.mAvatarImg = null;
    target.mAvatarRLayout = null;
    target.mTagCustomItem = null;
    target.mPersonalIntrCustomItem = null;
    target.mRealNameAuthCustomItem = null;
    target.mQualCertCustomItem = null;
    target.topicSettingCustomItem = null;
    target.submitBtn = null;
  }
}
