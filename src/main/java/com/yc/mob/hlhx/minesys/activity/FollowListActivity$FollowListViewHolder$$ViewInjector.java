/*
 * Binds the four views of one followed-expert row (avatar, name, introduction and tag strip) into
 * a FollowListViewHolder, and runs from that holder's constructor for each inflated item view.
 * Every lookup is required, so an item layout missing any of these ids fails during injection
 * rather than at bind time; reset clears all four fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class FollowListActivity$FollowListViewHolder$$ViewInjector<T extends FollowListActivity.FollowListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.minesys_followlist_avatar, "field 'mAvatarImg'");
    target.mAvatarImg = (ImageView) finder.castView(view, R.id.minesys_followlist_avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.minesys_followlist_name, "field 'mNameTV'");
    target.mNameTV = (TextView) finder.castView(view, R.id.minesys_followlist_name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.minesys_followlist_introduction, "field 'mIntroTv'");
    target.mIntroTv = (TextView) finder.castView(view, R.id.minesys_followlist_introduction, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.minesys_followlist_taglayout, "field 'mTagLayout'");
    target.mTagLayout = (LinearLayout) finder.castView(view, R.id.minesys_followlist_taglayout, "field 'mTagLayout'");
  }

  @Override public void reset(T target) {
    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mIntroTv = null;
    target.mTagLayout = null;
  }
}
