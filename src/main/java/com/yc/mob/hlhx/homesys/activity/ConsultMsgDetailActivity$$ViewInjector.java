/*
 * Binds the five views of the consult message detail screen from the source onto the activity's
 * fields, and sets all five to null on reset.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ConsultMsgDetailActivity$$ViewInjector<T extends ConsultMsgDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts each view to its field's declared type, such as TextView for title and
    // EditText for content. A layout view of another class fails here with the quoted field text.
    view = finder.findRequiredView(source, R.id.homesys_consultmsgdetail_title, "field 'title'");
    target.title = finder.castView(view, R.id.homesys_consultmsgdetail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.homesys_consultmsgdetail_content, "field 'content'");
    target.content = finder.castView(view, R.id.homesys_consultmsgdetail_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.homesys_consultmsgdetail_time, "field 'time'");
    target.time = finder.castView(view, R.id.homesys_consultmsgdetail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.homesys_consultmsgdetail_avatar, "field 'avater'");
    target.avater = finder.castView(view, R.id.homesys_consultmsgdetail_avatar, "field 'avater'");
    view = finder.findRequiredView(source, R.id.homesys_consultmsgdetail_status, "field 'status'");
    target.status = finder.castView(view, R.id.homesys_consultmsgdetail_status, "field 'status'");
  }

  /**
   * After reset, these fields stay null until inject runs again, so code that uses them must not
   * run in between.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.content = null;
    target.time = null;
    target.avater = null;
    target.status = null;
  }
}
