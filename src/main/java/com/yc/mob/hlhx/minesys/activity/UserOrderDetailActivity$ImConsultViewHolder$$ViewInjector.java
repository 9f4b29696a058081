/*
 * Binds the IM consult row. After the parent injector fills the shared order views, it adds the
 * coupon row, the coupon price, the clickable IM entry and the real-cost title. The IM entry is
 * both stored and given a click listener that passes the clicked view to goToImDetail. reset
 * clears the four added fields after the parent's.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class UserOrderDetailActivity$ImConsultViewHolder$$ViewInjector<T extends UserOrderDetailActivity.ImConsultViewHolder>
        extends UserOrderDetailActivity$ConsultViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayoutRelativeLayout'");
        target.couponLayoutRelativeLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayoutRelativeLayout'");
        view = finder.findRequiredView(source, R.id.minesys_order_couponprice, "field 'couponPriceTv'");
        target.couponPriceTv = finder.castView(view, R.id.minesys_order_couponprice, "field 'couponPriceTv'");
        // One lookup serves both the field and the click handler, so the description names both;
        // the cast below names only the field, because only the field assignment depends on the
        // view's type.
        view = finder.findRequiredView(source, R.id.minesys_im_item, "field 'imItem' and method 'goToImDetail'");
        target.imItem = finder.castView(view, R.id.minesys_im_item, "field 'imItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.goToImDetail(clickedView);
                    }
                }
        );
        // setAmountTitle writes into this title for IM orders, so it must be bound before
        // bindOrder's role switch runs.
        view = finder.findRequiredView(source, R.id.minesys_order_realcost_title, "field 'mRealCostTitle'");
        target.mRealCostTitle = finder.castView(view, R.id.minesys_order_realcost_title, "field 'mRealCostTitle'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.couponLayoutRelativeLayout = null;
        target.couponPriceTv = null;
        target.imItem = null;
        target.mRealCostTitle = null;
    }
}
