/*
 * Binds the phone-calling icon of ConnectWaitingActivity into its mPhoneCallingImg field on inject
 * and clears that field on reset.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;

public class ConnectWaitingActivity$$ViewInjector<T extends ConnectWaitingActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent instead of returning null, so the cast
        // below always receives a view.
        view = finder.findRequiredView(source, R.id.callsys_icon_phone_calling, "field 'mPhoneCallingImg'");
        target.mPhoneCallingImg = finder.castView(view, R.id.callsys_icon_phone_calling, "field 'mPhoneCallingImg'");
    }

    @Override
    public void reset(T target) {
        target.mPhoneCallingImg = null;
    }
}
