/*
 * Binds the settings screen's four rows and its logout button to SettingActivity's fields, and
 * attaches a click handler to each. Every view is required, so a missing id stops injection with
 * the quoted description.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class SettingActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.SettingActivity > implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_help, "field 'helpTv' and method 'viewHelp'");
    target.helpTv = finder.castView(view, R.id.minesys_activity_setting_help, "field 'helpTv'");
    // The help row calls viewHelp. Like every listener here, it ignores repeat taps until the
    // first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.viewHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_feedback, "field 'feedBackTv' and method 'feedBack'");
    target.feedBackTv = finder.castView(view, R.id.minesys_activity_setting_feedback, "field 'feedBackTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.feedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_versionupdate, "field 'versionUpdateTv' and method 'versionUpdate'");
    target.versionUpdateTv = finder.castView(view, R.id.minesys_activity_setting_versionupdate, "field 'versionUpdateTv'");
    // versionUpdate starts an update check, so debouncing keeps a double tap from starting two
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.versionUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_about, "field 'aboutTv' and method 'viewAbout'");
    target.aboutTv = finder.castView(view, R.id.minesys_activity_setting_about, "field 'aboutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.viewAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_setting_exitlogin, "field 'exitLoginBtn' and method 'exitLogin'");
    target.exitLoginBtn = finder.castView(view, R.id.minesys_activity_setting_exitlogin, "field 'exitLoginBtn'");
    // exitLogin only shows a confirmation dialog. The actual logout happens in that dialog's
    // confirm handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.exitLogin();
      }
    });
  }

  /**
   * Clears every field that inject assigned, so the target keeps no references to the settings
   * views.
   */
  @Override public void reset(T target) {
    target.helpTv = null;
    target.feedBackTv = null;
    target.versionUpdateTv = null;
    target.aboutTv = null;
    target.exitLoginBtn = null;
  }
}
