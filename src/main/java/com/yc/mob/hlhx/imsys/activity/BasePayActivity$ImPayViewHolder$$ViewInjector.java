/*
 * Binds ImPayViewHolder: the four header views through the base holder's injector, then the
 * original-price, coupon text, coupon price and coupon layout views, with coupon-layout taps
 * routed to selectCoupon.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BasePayActivity$ImPayViewHolder$$ViewInjector<T extends BasePayActivity.ImPayViewHolder> extends BasePayActivity$BaseViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Needed because ButterKnife picks this injector for an ImPayViewHolder; without the call
        // the header views the BaseViewHolder constructor writes to would stay null.
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.originprice, "field 'originPriceTv'");
        target.originPriceTv = finder.castView(view, R.id.originprice, "field 'originPriceTv'");
        view = finder.findRequiredView(source, R.id.coupon_content, "field 'couponContentTv'");
        target.couponContentTv = finder.castView(view, R.id.coupon_content, "field 'couponContentTv'");
        view = finder.findRequiredView(source, R.id.coupon_price, "field 'couponPriceTv'");
        target.couponPriceTv = finder.castView(view, R.id.coupon_price, "field 'couponPriceTv'");
        view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'selectCoupon'");
        target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
        // Debounced like the pay button; each accepted tap calls selectCoupon, which builds the
        // coupon window on first use.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.selectCoupon();
                }
            });
    }

    @Override
    public void reset(T target) {
        // Clears the base holder's fields as well, mirroring inject.
        super.reset(target);
        target.originPriceTv = null;
        target.couponContentTv = null;
        target.couponPriceTv = null;
        target.couponLayout = null;
    }
}
