/*
 * Declares a service whose only abstract operation opens a post by id, with a flag choosing
 * whether the comment layout shows.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.framework.core.Controller;

/**
 * SettingService
 */
public abstract class SettingService extends Controller {

    /**
     * Empty lifecycle hooks; subclasses only implement openPostDetail.
     */
    @Override
    public void start() {}

    @Override
    public void stop() {}

    public abstract void openPostDetail(Context context, String postId, boolean showCommentLayout);

}
