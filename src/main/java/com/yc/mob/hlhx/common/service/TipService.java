package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.framework.core.Controller;

/**
 * TipService
 */
public abstract class TipService extends Controller {

    public abstract void showTipText(final Context context, final String tip);

    /**
     * Takes a resource id, while showTipText takes the text itself.
     */
    public abstract void showTip(final Context context, final int resTip);

}
