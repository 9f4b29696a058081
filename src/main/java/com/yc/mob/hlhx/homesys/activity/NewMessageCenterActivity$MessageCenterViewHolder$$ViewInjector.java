/*
 * Fills the six views of one message-center row holder from the row view passed as source, and
 * nulls them on reset; the holder's constructor runs it through ButterKnife.inject.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class NewMessageCenterActivity$MessageCenterViewHolder$$ViewInjector<T extends NewMessageCenterActivity.MessageCenterViewHolder> implements ButterKnife.Injector<T> {

  /**
   * All six ids are required, so a row layout missing any of them makes injection fail with the
   * quoted field name instead of leaving a null field; here the source is the row view, not the
   * activity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.readFlag = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_readflag, "field 'readFlag'"), R.id.homesys_fragment_dynamicmsglist_readflag, "field 'readFlag'");
    target.avater = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_avatar, "field 'avater'"), R.id.homesys_fragment_dynamicmsglist_avatar, "field 'avater'");
    target.typeIcon = finder.castView(finder.findRequiredView(source, R.id.homesys_messagecenter_typeicon, "field 'typeIcon'"), R.id.homesys_messagecenter_typeicon, "field 'typeIcon'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_time, "field 'time'"), R.id.homesys_fragment_dynamicmsglist_time, "field 'time'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_title, "field 'title'"), R.id.homesys_fragment_dynamicmsglist_title, "field 'title'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.homesys_fragment_dynamicmsglist_content, "field 'content'"), R.id.homesys_fragment_dynamicmsglist_content, "field 'content'");
  }

  /**
   * Clears every bound view so a released holder keeps no references into its row.
   */
  @Override public void reset(T target) {
    target.readFlag = null;
    target.avater = null;
    target.typeIcon = null;
    target.time = null;
    target.title = null;
    target.content = null;
  }
}
