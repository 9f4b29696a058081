/*
 * Fills the seven view fields of one search result row from its inflated item view by id, failing
 * if any of them is missing, and clears the same seven fields in reset. SearchResultViewHolder's
 * constructor calls ButterKnife.inject, which runs this injector, so every holder the adapter
 * creates has all fields set before onBindViewHolder touches them.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class SearchResultFragment$SearchResultViewHolder$$ViewInjector<T extends SearchResultFragment.SearchResultViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids throws during holder
    // construction rather than later during binding.
    view = finder.findRequiredView(source, R.id.homesys_search_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.homesys_search_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_avatar, "field 'mAvatarImgView'");
    target.mAvatarImgView = finder.castView(view, R.id.homesys_search_result_item_avatar, "field 'mAvatarImgView'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.homesys_search_result_item_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_item_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.homesys_search_result_item_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_consult_cnt, "field 'mConsulCntTv'");
    target.mConsulCntTv = finder.castView(view, R.id.homesys_search_result_consult_cnt, "field 'mConsulCntTv'");
    view = finder.findRequiredView(source, R.id.homesys_search_result_follower_cnt, "field 'mFollowerCntTv'");
    target.mFollowerCntTv = finder.castView(view, R.id.homesys_search_result_follower_cnt, "field 'mFollowerCntTv'");
    // The tag strip is looked up unconditionally even though binding may hide it; hiding keeps it
    // in the layout, so this lookup still succeeds.
    view = finder.findRequiredView(source, R.id.expertsys_activity_tag_recommendTagLayout, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.expertsys_activity_tag_recommendTagLayout, "field 'tagsLayout'");
  }

  /**
   * Clears only the holder's references; the views keep whatever content the adapter bound to
   * them.
   */
  @Override public void reset(T target) {
    target.mContentLayout = null;
    target.mAvatarImgView = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mConsulCntTv = null;
    target.mFollowerCntTv = null;
    target.tagsLayout = null;
  }
}
