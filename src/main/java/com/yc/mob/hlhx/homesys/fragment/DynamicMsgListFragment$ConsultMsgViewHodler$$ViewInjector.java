/*
 * Fills the five view fields of a ConsultMsgViewHodler from one list item layout, and nulls them
 * on reset. Each lookup goes through findRequiredView and then castView, so a missing id or a view
 * of the wrong type stops injection, and the error names the field.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class DynamicMsgListFragment$ConsultMsgViewHodler$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.DynamicMsgListFragment.ConsultMsgViewHodler> implements ButterKnife.Injector<T> {
  /**
   * The source is the item view that the holder's constructor passes in. Fields are looked up in
   * the order written, so a failure on one leaves the later fields unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.readflag = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_readflag, "field 'readflag'"), R.id.homesys_fragment_dynamicmsglist_readflag, "field 'readflag'");
    target.avater = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_avatar, "field 'avater'"), R.id.homesys_fragment_dynamicmsglist_avatar, "field 'avater'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_time, "field 'time'"), R.id.homesys_fragment_dynamicmsglist_time, "field 'time'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_title, "field 'title'"), R.id.homesys_fragment_dynamicmsglist_title, "field 'title'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_content, "field 'content'"), R.id.homesys_fragment_dynamicmsglist_content, "field 'content'");
  }

  /**
   * Clears exactly the five fields that inject sets.
   */
  @Override public void reset(T target) {
    target.readflag = null;
    target.avater = null;
    target.time = null;
    target.title = null;
    target.content = null;
  }
}
