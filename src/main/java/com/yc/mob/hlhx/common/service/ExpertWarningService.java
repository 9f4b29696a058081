package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * 专家预警
 */

public abstract class ExpertWarningService extends Controller {

    public abstract void openExpertWarning(final Context context);
    public abstract void showWarningDialog(final Context context, final ExpertApplyWarning w);
    /**
     * Needs both an expert id and a topicId. The tag variant adds one string on top of these.
     */
    public abstract void openExpertDetail(final Context context, final long id, final long topicId);
    public abstract void openExpertDetailWithTag(final Context context, final long id, final long topicId, final String tag);
}
