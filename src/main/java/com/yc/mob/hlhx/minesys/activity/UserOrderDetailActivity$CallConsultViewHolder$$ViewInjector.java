/*
 * Binds the call consult holder's views: inject first runs the parent injector to fill the four
 * shared order views, then looks up the duration view, and reset clears fields in the same order.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class UserOrderDetailActivity$CallConsultViewHolder$$ViewInjector<T extends UserOrderDetailActivity.CallConsultViewHolder>
        extends UserOrderDetailActivity$ConsultViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Source is the inflated call row, so the duration id must be in that layout.
        view = finder.findRequiredView(source, R.id.minesys_order_duration, "field 'mDurationTv'");
        target.mDurationTv = finder.castView(view, R.id.minesys_order_duration, "field 'mDurationTv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mDurationTv = null;
    }
}
