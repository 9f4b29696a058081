/*
 * Builds an explicit Intent for DynamicDetailActivity with the post id under "poId" and the
 * comment-layout flag under "showCmmtLayout". It starts that Intent through the service manager's
 * startActivity rather than through the context directly.
 */
package com.yc.mob.hlhx.momentsys.fragment.service;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.service.SettingService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity;

/**
 * Its openPostDetail opens the detail screen for a single post. start and stop do nothing.
 */
public class DynamicNavigator extends SettingService {

    @Override
    public void start() {

    }

    @Override
    public void openPostDetail(Context context, String poId,boolean showCmmtLayout) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailActivity.class);
        intent.putExtra("poId",poId);
        intent.putExtra("showCmmtLayout",showCmmtLayout);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void stop() {

    }
}
