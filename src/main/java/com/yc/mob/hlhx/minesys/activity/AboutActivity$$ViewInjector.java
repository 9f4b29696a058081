/*
 * Binds the About screen's views to AboutActivity's fields and routes taps on its five item views
 * to the matching activity methods. inject looks up each view by id in source, casts it to the
 * field's type and assigns it. The five clickable items also get a DebouncingOnClickListener whose
 * doClick calls the target method. reset nulls the same fields, so the activity keeps no view
 * references after unbinding. Every lookup is required, so inject only works once source holds the
 * full About layout.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description, if the id is absent from source. A
    // layout missing any of these ids therefore fails at bind time instead of leaving a null field
    // for later.
    view = finder.findRequiredView(source, R.id.minesys_about_appicon, "field 'appiconImg'");
    target.appiconImg = finder.castView(view, R.id.minesys_about_appicon, "field 'appiconImg'");
    view = finder.findRequiredView(source, R.id.minesys_about_appVersion, "field 'appVersionTx'");
    target.appVersionTx = finder.castView(view, R.id.minesys_about_appVersion, "field 'appVersionTx'");
    view = finder.findRequiredView(source, R.id.minesys_activity_about_appintro, "field 'appIntroItem' and method 'viewAppIntro'");
    target.appIntroItem = finder.castView(view, R.id.minesys_activity_about_appintro, "field 'appIntroItem'");
    // The listener goes on the view found by id, the same object just cast into appIntroItem. The
    // debouncing base class ignores a second tap that arrives before it re-enables clicks, so a
    // fast double tap calls viewAppIntro once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewAppIntro();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_activity_about_useragreement, "field 'userAgreementItem' and method 'viewUserAgreement'");
    target.userAgreementItem = finder.castView(view, R.id.minesys_activity_about_useragreement, "field 'userAgreementItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewUserAgreement();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_activity_about_wechat, "field 'weChatItem' and method 'copyWechat'");
    target.weChatItem = finder.castView(view, R.id.minesys_activity_about_wechat, "field 'weChatItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.copyWechat();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_activity_about_officialwebsite, "field 'officialWebsiteItem' and method 'viewOfficialWebsite'");
    target.officialWebsiteItem = finder.castView(view, R.id.minesys_activity_about_officialwebsite, "field 'officialWebsiteItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.viewOfficialWebsite();
        }
      });
    view = finder.findRequiredView(source, R.id.minesys_activity_about_appsharing, "field 'appShareItem' and method 'shareApp'");
    target.appShareItem = finder.castView(view, R.id.minesys_activity_about_appsharing, "field 'appShareItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareApp();
        }
      });
  }

  /**
   * Clears each field that inject assigned. The click listeners are left on the views themselves.
   */
  @Override public void reset(T target) {
    target.appiconImg = null;
    target.appVersionTx = null;
    target.appIntroItem = null;
    target.userAgreementItem = null;
    target.weChatItem = null;
    target.officialWebsiteItem = null;
    target.appShareItem = null;
  }
}
