/*
 * Fills the call-over screen for the side that sees the client. initViews shows the client's
 * nickname and fixed hint strings, and showResult loads the client's icon and formats a hint with
 * the result's hppt value. The button only closes the screen. onResume and onPause pair analytics
 * page tracking under this page name.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResultResponse;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.JApplication;

public class SlvCallOverActivityActivity extends CallOverActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    @Override
    public String getPageName() {
        return "SlvCallOverActivityActivity";
    }

    /**
     * Fills the texts from callData and string resources. It is one of three overridden hooks of
     * CallOverActivity.
     */
    @Override
    void initViews() {
        nameTv.setText(callData.clientNickName);
        btn.setText(getResources().getString(R.string.callsys_callover_hint02));
        tipTv.setText(getResources().getString(R.string.callsys_callover_slv));
        descTv.setText(getResources().getString(R.string.callsys_callover_income));
    }

    @Override
    void showResult(CallTopicResponse data, TopicResultResponse resp) {
        // Recomputes the 96 dp avatar size in pixels on every call.
        int avatarSize = JApplication.getServiceManager().dpToPx(96.0F);
        ImageLoaderHelper.displayImage(avatorImg, data.topic.clientIcon, avatarSize, avatarSize, R.drawable
                .kw_common_util_avatar_default);
        // The callsys_callover_hint03 resource is formatted with resp.hppt as its argument.
        pumpingTv.setText(getResources().getString(R.string.callsys_callover_hint03, resp.hppt));
    }

    /**
     * The button only closes this screen.
     */
    @Override
    void btnClick() {
        finish();
    }
}
