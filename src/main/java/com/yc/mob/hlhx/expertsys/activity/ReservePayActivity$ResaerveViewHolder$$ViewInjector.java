/*
 * Binds the three detail rows of the reserve-pay view to ResaerveViewHolder's fields and clears
 * them again in reset. The source is whatever view the holder passes to ButterKnife.inject, here
 * the inflated reserve view rather than the activity.
 */
package com.yc.mob.hlhx.expertsys.activity;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ReservePayActivity$ResaerveViewHolder$$ViewInjector<T extends ReservePayActivity.ResaerveViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each row must exist in the source view, and castView assigns it to a ReserveDetailValueItem
   * field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.durationItem = finder.castView(finder.findRequiredView(source, R.id.kw_callsys_reserve_duration, "field 'durationItem'"), R.id.kw_callsys_reserve_duration, "field 'durationItem'");
    target.priceItem = finder.castView(finder.findRequiredView(source, R.id.kw_callsys_reserve_price, "field 'priceItem'"), R.id.kw_callsys_reserve_price, "field 'priceItem'");
    target.subTotalItem = finder.castView(finder.findRequiredView(source, R.id.kw_callsys_reserve_subtotal, "field 'subTotalItem'"), R.id.kw_callsys_reserve_subtotal, "field 'subTotalItem'");
  }

  /**
   * This nulls the same three fields that inject set.
   */
  @Override public void reset(T target) {
    target.durationItem = null;
    target.priceItem = null;
    target.subTotalItem = null;
  }
}
