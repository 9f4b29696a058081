package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * 专家预警
 */

public abstract class ExpertWarningService extends Controller {

    public abstract void openExpertApply(final Context context);
    public abstract void openTags(final Context context, final ExpertApplyWarning warning);
    /**
     * Needs the viewing user's id and the expert's id. The cover variant adds the cover image on
     * top of these.
     */
    public abstract void openExpertDetail(final Context context, final long srcUserId, final long targetUserId);
    public abstract void openExpertDetailWithCover(final Context context, final long srcUserId, final long targetUserId, final String fullBackCover);
}
