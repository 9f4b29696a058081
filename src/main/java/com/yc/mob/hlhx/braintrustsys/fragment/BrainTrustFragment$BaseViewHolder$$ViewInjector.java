/*
 * Binds the eight views shared by followed and recommended expert rows onto a BaseViewHolder.
 * inject finds each required view inside the row's root by resource id and casts it to the field
 * type, and reset sets every field back to null. BaseViewHolder's constructor triggers this
 * through ButterKnife.inject with the row view as source. The followed-row binder extends this
 * class and calls super before adding its own delete view, so changes here apply to both row
 * kinds.
 */
package com.yc.mob.hlhx.braintrustsys.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class BrainTrustFragment$BaseViewHolder$$ViewInjector<T extends BrainTrustFragment.BaseViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated row root, so every id below must exist in both the followed and the
   * recommended row layouts.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kw_braintrust_list_section_title, "field 'mInnerSectionTitle'");
    target.mInnerSectionTitle = (TextView) finder.castView(view, R.id.kw_braintrust_list_section_title, "field 'mInnerSectionTitle'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = (RelativeLayout) finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.braintrust_item_avatar, "field 'mAvatarImgView'");
    target.mAvatarImgView = (CircleImageView) finder.castView(view, R.id.braintrust_item_avatar, "field 'mAvatarImgView'");
    view = finder.findRequiredView(source, R.id.braintrust_item_name, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.braintrust_item_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.braintrust_item_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.braintrust_item_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.braintrust_item_consult_cnt, "field 'mConsulCntTv'");
    target.mConsulCntTv = (TextView) finder.castView(view, R.id.braintrust_item_consult_cnt, "field 'mConsulCntTv'");
    view = finder.findRequiredView(source, R.id.braintrust_follower_cnt, "field 'mFollowerCntTv'");
    target.mFollowerCntTv = (TextView) finder.castView(view, R.id.braintrust_follower_cnt, "field 'mFollowerCntTv'");
    // setupViewHolder shows this icon only on recommended rows.
    view = finder.findRequiredView(source, R.id.braintrust_item_right_icon, "field 'mRightIcon'");
    target.mRightIcon = (ImageView) finder.castView(view, R.id.braintrust_item_right_icon, "field 'mRightIcon'");
  }

  /**
   * Clears exactly the fields inject set, leaving the holder without view references.
   */
  @Override public void reset(T target) {
    target.mInnerSectionTitle = null;
    target.mLayoutContent = null;
    target.mAvatarImgView = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mConsulCntTv = null;
    target.mFollowerCntTv = null;
    target.mRightIcon = null;
  }
}
