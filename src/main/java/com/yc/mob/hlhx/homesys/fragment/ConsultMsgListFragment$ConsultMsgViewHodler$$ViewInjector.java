/*
 * Fills the five view fields of a consult message row, the read marker image and four text views,
 * from an inflated item view. Each id must exist in source, or findRequiredView fails with the
 * quoted field name, and castView casts the view to the field's declared type. reset clears all
 * five again.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ConsultMsgListFragment$ConsultMsgViewHodler$$ViewInjector<T extends ConsultMsgListFragment.ConsultMsgViewHodler> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.readflag = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_counsultmsglist_readflag, "field 'readflag'"), R.id.homesys_fragment_counsultmsglist_readflag, "field 'readflag'");
    target.type = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_counsultmsglist_type, "field 'type'"), R.id.homesys_fragment_counsultmsglist_type, "field 'type'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_counsultmsglist_time, "field 'time'"), R.id.homesys_fragment_counsultmsglist_time, "field 'time'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_counsultmsglist_title, "field 'title'"), R.id.homesys_fragment_counsultmsglist_title, "field 'title'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_counsultmsglist_content, "field 'content'"), R.id.homesys_fragment_counsultmsglist_content, "field 'content'");
  }

  /**
   * Nulls each row view reference so the holder stops referring to a discarded layout.
   */
  @Override public void reset(T target) {
    target.readflag = null;
    target.type = null;
    target.time = null;
    target.title = null;
    target.content = null;
  }
}
