/*
 * Binds the seven views of one expert row in the coupon's expert list, and clears them again.
 * inject looks up the content container, the round avatar, the name, title, consult-count and
 * follower-count texts and the tag flow layout by id inside the row view. It casts each one to its
 * field type and assigns it to the holder. reset nulls every one of those fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.SingleLineFlowLayout;

public class CouponExpertListActivity$SearchResultViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.CouponExpertListActivity.SearchResultViewHolder> implements ButterKnife.Injector<T> {

  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Most ids carry a search-result prefix, and the tag layout's id carries a tag-screen prefix,
    // so the row layout has to define ids from both groups. Each lookup is required: a missing id
    // or a wrong view type stops binding and reports the quoted field name.
    view = finder.findRequiredView(source, R.id.homesys_search_content, "field 'mContentLayout'");
    target.mContentLayout = (LinearLayout) finder.castView(view, R.id.homesys_search_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_avatar, "field 'mAvatarImgView'");
    target.mAvatarImgView = (CircleImageView) finder.castView(view, R.id.homesys_search_result_item_avatar, "field 'mAvatarImgView'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_name, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.homesys_search_result_item_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.homesys_search_result_item_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_consult_cnt, "field 'mConsulCntTv'");
    target.mConsulCntTv = (TextView) finder.castView(view, R.id.homesys_search_result_consult_cnt, "field 'mConsulCntTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_follower_cnt, "field 'mFollowerCntTv'");
    target.mFollowerCntTv = (TextView) finder.castView(view, R.id.homesys_search_result_follower_cnt, "field 'mFollowerCntTv'");
    // The tag container must be a SingleLineFlowLayout, because the activity adds the expert's tag
    // views into it.
    view = finder.findRequiredView(source, R.id.expertsys_activity_tag_recommendTagLayout, "field 'tagsLayout'");
    target.tagsLayout = (SingleLineFlowLayout) finder.castView(view, R.id.expertsys_activity_tag_recommendTagLayout, "field 'tagsLayout'");
  }

  /**
   * Only the references are dropped. The views keep whatever text, image and tags were last bound.
   */
  @Override  public void reset(T target) {
    target.mContentLayout = null;
    target.mAvatarImgView = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mConsulCntTv = null;
    target.mFollowerCntTv = null;
    target.tagsLayout = null;
  }
}
