package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.framework.core.Controller;

/**
 * TipService
 */
public abstract class TipService extends Controller {

    public abstract void showFullImage(final Context context, final String imageUrl);

    /**
     * Takes a resource id, while showFullImage takes the image address.
     */
    public abstract void showTip(final Context context, final int resTip);

}
