/*
 * Shows a full-screen calling indicator while a connection is awaited. onCreate inflates the
 * layout, binds the spinning image, hides the toolbar and starts the spin. It then schedules the
 * activity to finish itself after ten seconds, whatever happens on screen.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

/**
 * 描述：呼叫中页面
 */
public class ReserveConnectWaitingActivity extends BaseFragmentActivity {

    @InjectView(R.id.callsys_icon_phone_calling)
    ProgressCircleImageView mPhoneCallingImg;

    @Override
    public void initData() {
    }

    @Override
    public String getPageName() {
        return "ReserveConnectWaitingActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.kw_callsys_activity_connecting);
        // Binding must come after setContentView, because the image is found in that layout.
        ButterKnife.inject(this);
        // The toolbar is hidden so that only the calling indicator is visible.
        actionToolbar.setVisibility(View.GONE);

        mPhoneCallingImg.startSpinning(true);

        // The Handler is created on the main thread, so the Runnable runs there. 10000 ms means
        // the screen closes itself after 10 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10000);
    }
}
