/*
 * Connects MainPageActivity to its layout. inject looks up each required view by id in source,
 * casts it into the matching activity field, and wraps click handlers in debouncing listeners that
 * call back into the activity. reset clears the four view fields. Because findRequiredView expects
 * every id to be present, inject only works against a layout that contains all five ids.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class MainPageActivity$$ViewInjector<T extends MainPageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The IM consult layout serves both as a field and as a click target, so one lookup feeds the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.expertsys_im_consult_layout, "field 'mImConsultLayout' and method 'sendImRequest'");
    target.mImConsultLayout = finder.castView(view, R.id.expertsys_im_consult_layout, "field 'mImConsultLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.sendImRequest();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_call_reserve_layout, "field 'mCallReserveLayout' and method 'sendRequest'");
    target.mCallReserveLayout = finder.castView(view, R.id.expertsys_call_reserve_layout, "field 'mCallReserveLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.sendRequest();
      }
    });
    view = finder.findRequiredView(source, R.id.expertsys_mainpage_bottom_layout, "field 'mMainPageBottomLayout'");
    target.mMainPageBottomLayout = finder.castView(view, R.id.expertsys_mainpage_bottom_layout, "field 'mMainPageBottomLayout'");
    view = finder.findRequiredView(source, R.id.expertsys_mainpage_follow, "field 'mMainPageFollowImg'");
    target.mMainPageFollowImg = finder.castView(view, R.id.expertsys_mainpage_follow, "field 'mMainPageFollowImg'");
    // The follow layout is bound only for clicks and gets no field; its image child is the one
    // stored in mMainPageFollowImg.
    view = finder.findRequiredView(source, R.id.expertsys_mainpage_follow_layout, "method 'followOrUnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.followOrUnFollow();
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mImConsultLayout = null;
    target.mCallReserveLayout = null;
    target.mMainPageBottomLayout = null;
    target.mMainPageFollowImg = null;
  }
}
