/*
 * Binds TimeSheet's layout views to its fields and wires the three day tabs to their selection
 * methods. inject looks up each required view in source by id and casts it to the field's type.
 * For the three day layouts it also installs a click listener that calls day1Selected,
 * day2Selected or day3Selected on the target. reset nulls every field that inject set, so a target
 * must be injected again after reset before its views are used.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class TimeSheet$$ViewInjector<T extends TimeSheet> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field and method involved; ButterKnife puts them in the error
   * it raises when a required view is missing or has the wrong type, so a layout that loses an id
   * fails here instead of later through a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.kw_expertsys_day1_layout, "field 'mDay1Layout' and method 'day1Selected'");
    target.mDay1Layout = (LinearLayout) finder.castView(view, R.id.kw_expertsys_day1_layout, "field 'mDay1Layout'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a rapid double tap on a tab runs day1Selected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.day1Selected();
      }
    });
    target.mDay1Divider = (View) finder.findRequiredView(source, R.id.kw_expertsys_day1_divider, "field 'mDay1Divider'");
    target.mReserveTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.kw_expertsys_reserve_title_layout, "field 'mReserveTitleLayout'"), R.id.kw_expertsys_reserve_title_layout, "field 'mReserveTitleLayout'");
    target.mDay1Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kw_expertsys_day1_tv, "field 'mDay1Tv'"), R.id.kw_expertsys_day1_tv, "field 'mDay1Tv'");
    target.mDay2Divider = (View) finder.findRequiredView(source, R.id.kw_expertsys_day2_divider, "field 'mDay2Divider'");
    view = (View) finder.findRequiredView(source, R.id.kw_expertsys_day2_layout, "field 'mDay2Layout' and method 'day2Selected'");
    target.mDay2Layout = (LinearLayout) finder.castView(view, R.id.kw_expertsys_day2_layout, "field 'mDay2Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.day2Selected();
      }
    });
    target.mDay2Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kw_expertsys_day2_tv, "field 'mDay2Tv'"), R.id.kw_expertsys_day2_tv, "field 'mDay2Tv'");
    view = (View) finder.findRequiredView(source, R.id.kw_expertsys_day3_layout, "field 'mDay3Layout' and method 'day3Selected'");
    target.mDay3Layout = (LinearLayout) finder.castView(view, R.id.kw_expertsys_day3_layout, "field 'mDay3Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.day3Selected();
      }
    });
    target.mDay3Divider = (View) finder.findRequiredView(source, R.id.kw_expertsys_day3_divider, "field 'mDay3Divider'");
    target.mDay3Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kw_expertsys_day3_tv, "field 'mDay3Tv'"), R.id.kw_expertsys_day3_tv, "field 'mDay3Tv'");
    target.mTimeContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.kw_expertsys_time_container, "field 'mTimeContainer'"), R.id.kw_expertsys_time_container, "field 'mTimeContainer'");
  }

  /**
   * Clears only the view fields; the click listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mDay1Layout = null;
    target.mDay1Divider = null;
    target.mReserveTitleLayout = null;
    target.mDay1Tv = null;
    target.mDay2Divider = null;
    target.mDay2Layout = null;
    target.mDay2Tv = null;
    target.mDay3Layout = null;
    target.mDay3Divider = null;
    target.mDay3Tv = null;
    target.mTimeContainer = null;
  }
}
