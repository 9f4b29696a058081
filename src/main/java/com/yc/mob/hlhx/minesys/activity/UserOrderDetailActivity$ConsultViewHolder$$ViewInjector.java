/*
 * Binds the four views every consult row shares (order number, state, unit price and real cost)
 * from source onto a ConsultViewHolder. The call and IM injectors extend this class and call its
 * inject and reset before their own, so these fields are filled first in both cases.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class UserOrderDetailActivity$ConsultViewHolder$$ViewInjector<T extends UserOrderDetailActivity.ConsultViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Source is the row view passed by the holder constructor, so the ids are looked up within
        // that row, not the whole activity.
        view = finder.findRequiredView(source, R.id.minesys_order_no, "field 'orderNoTv'");
        target.orderNoTv = finder.castView(view, R.id.minesys_order_no, "field 'orderNoTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_state, "field 'orderStateTv'");
        target.orderStateTv = finder.castView(view, R.id.minesys_order_state, "field 'orderStateTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_proprice, "field 'unitPriceTv'");
        target.unitPriceTv = finder.castView(view, R.id.minesys_order_proprice, "field 'unitPriceTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_realcost, "field 'realCostTv'");
        target.realCostTv = finder.castView(view, R.id.minesys_order_realcost, "field 'realCostTv'");
    }

    @Override
    public void reset(T target) {
        target.orderNoTv = null;
        target.orderStateTv = null;
        target.unitPriceTv = null;
        target.realCostTv = null;
    }
}
