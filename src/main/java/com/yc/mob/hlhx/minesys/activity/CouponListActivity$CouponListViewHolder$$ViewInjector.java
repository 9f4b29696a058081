/*
 * Fills the six views of one coupon row holder from its item view, and clears them. inject finds
 * each required id in source and casts it into the matching holder field. reset nulls the same six
 * fields. CouponListViewHolder's constructor calls ButterKnife.inject, which is how this lookup
 * runs once for each inflated row.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CouponListActivity$CouponListViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.CouponListActivity.CouponListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_coupon_layout, "field 'mCouponLayout'");
    // mCouponLayout is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.mCouponLayout = view;
    view = finder.findRequiredView(source, R.id.minesys_coupon_left, "field 'mCouponLeftImgView'");
    target.mCouponLeftImgView = finder.castView(view, R.id.minesys_coupon_left, "field 'mCouponLeftImgView'");
    view = finder.findRequiredView(source, R.id.minesys_couponlist_value, "field 'mCouponValueTv'");
    target.mCouponValueTv = finder.castView(view, R.id.minesys_couponlist_value, "field 'mCouponValueTv'");
    view = finder.findRequiredView(source, R.id.minesys_couponlist_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.minesys_couponlist_content, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.minesys_couponlist_avalaible, "field 'mAvaliableTv'");
    target.mAvaliableTv = finder.castView(view, R.id.minesys_couponlist_avalaible, "field 'mAvaliableTv'");
    view = finder.findRequiredView(source, R.id.minesys_couponlist_tag, "field 'mCouponListTag'");
    target.mCouponListTag = finder.castView(view, R.id.minesys_couponlist_tag, "field 'mCouponListTag'");
  }

  /**
   * Clears exactly the fields inject set, so each bound view has a matching reset.
   */
  @Override public void reset(T target) {
    target.mCouponLayout = null;
    target.mCouponLeftImgView = null;
    target.mCouponValueTv = null;
    target.mContentTv = null;
    target.mAvaliableTv = null;
    target.mCouponListTag = null;
  }
}
