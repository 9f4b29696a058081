/*
 * Binds six views of the do-not-disturb screen into the activity's fields and connects the
 * begin-time and end-time rows to the activity's time-picker methods. reset clears the same
 * fields. inject has to run after the layout is in place, because findRequiredView looks each id
 * up in source. The quoted strings name the field or method, so a missing id gives an error that
 * says which binding failed.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class SettingDisturbActivity$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.SettingDisturbActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener is attached to its row before
    // the next lookup replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_switch, "field 'switchToggleButton'");
    target.switchToggleButton = finder.castView(view, R.id.minesys_activity_settingdisturb_switch, "field 'switchToggleButton'");
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_settingtime, "field 'settingTimeLinearLayout'");
    target.settingTimeLinearLayout = finder.castView(view, R.id.minesys_activity_settingdisturb_settingtime, "field 'settingTimeLinearLayout'");
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_begintime, "field 'beginTimeRelativeLayout' and method 'showStartTimeDataPickDialog'");
    target.beginTimeRelativeLayout = finder.castView(view, R.id.minesys_activity_settingdisturb_begintime, "field 'beginTimeRelativeLayout'");
    // ButterKnife's debouncing listener drops taps that arrive back to back, so a quick double tap
    // opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(
        android.view.View v
      ) {
        target.showStartTimeDataPickDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_endtime, "field 'endTimeRelativeLayout' and method 'showEndTimeDataPickDialog'");
    target.endTimeRelativeLayout = finder.castView(view, R.id.minesys_activity_settingdisturb_endtime, "field 'endTimeRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(
        android.view.View v
      ) {
        target.showEndTimeDataPickDialog();
      }
    });
    // The two text views are bound after the rows; the activity later uses their text and their
    // tag for the chosen times.
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_begintimetext, "field 'beginTimeTv'");
    target.beginTimeTv = finder.castView(view, R.id.minesys_activity_settingdisturb_begintimetext, "field 'beginTimeTv'");
    view = finder.findRequiredView(source, R.id.minesys_activity_settingdisturb_endtimetext, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.minesys_activity_settingdisturb_endtimetext, "field 'endTimeTv'");
  }

  /**
   * Sets to null every field that inject set, so the activity keeps no view references after
   * unbinding. The click listeners stay on the views.
   */
  @Override 
  public void reset(T target) {
    target.switchToggleButton = null;
    target.settingTimeLinearLayout = null;
    target.beginTimeRelativeLayout = null;
    target.endTimeRelativeLayout = null;
    target.beginTimeTv = null;
    target.endTimeTv = null;
  }
}
