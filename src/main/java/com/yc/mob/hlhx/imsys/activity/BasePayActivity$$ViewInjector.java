/*
 * Binds BasePayActivity's outer container, pay-item container and pay button from the activity's
 * layout, and sends pay-button taps to the activity's pay method; ButterKnife.inject(this) in
 * onCreate runs inject, and reset clears the same three fields.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BasePayActivity$$ViewInjector<T extends BasePayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // must contain all three views.
        view = finder.findRequiredView(source, R.id.containlayout, "field 'containerLayout'");
        target.containerLayout = finder.castView(view, R.id.containlayout, "field 'containerLayout'");
        view = finder.findRequiredView(source, R.id.callsys_pay_item_container, "field 'payItemContainerLayout'");
        target.payItemContainerLayout = finder.castView(view, R.id.callsys_pay_item_container, "field 'payItemContainerLayout'");
        view = finder.findRequiredView(source, R.id.callsys_pay_btn, "field 'mPayBtn' and method 'pay'");
        target.mPayBtn = finder.castView(view, R.id.callsys_pay_btn, "field 'mPayBtn'");
        // The debouncing listener drops extra taps delivered before the current one is handled;
        // pay also checks its own loading flag.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.pay();
                }
            });
    }

    @Override
    public void reset(T target) {
        // Nulls each bound field so the activity keeps no references to its views after unbinding.
        target.containerLayout = null;
        target.payItemContainerLayout = null;
        target.mPayBtn = null;
    }
}
