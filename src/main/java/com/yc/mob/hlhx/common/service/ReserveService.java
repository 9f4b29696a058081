package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.bean.ReserveCreateData;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.framework.core.Controller;

import java.util.ArrayList;

/**
 * 预约
 */

public abstract class ReserveService extends Controller {

    /**
     * Declarations only; every operation returns void, so callers get no result directly.
     */
    public abstract void openReserveList(final Context context);

    /**
     * Here a reserve is addressed by a long id. openReserveById, cancelReserveById and
     * deleteReserve take a String reserveId instead.
     */
    public abstract void openReserveDetail(final Context context, final long id);

    public abstract void showExpertWarning(final Context context, final ExpertApplyWarning w);

    public abstract void submitReserve(final Context context, final ReserveCreateData data);

    public abstract void payReserve(final Context context, final ReservePreparePayResponse r, final ReserveCreateRequest request);

    public abstract void openReserveById(Context context, String reserveId);

    public abstract void openReserveInfo(Context context, String api, String title, String description);

    public abstract void uploadImages(Context context, ArrayList<String> pics);

    public abstract void uploadImagesWithTag(Context context, ArrayList<String> pics, String applyImage);

    public abstract void cancelReserve(Context context);

    /**
     * Hide, reset and dismiss all take the same ExpertApplyWarning, and their differences are up
     * to the subclass.
     */
    public abstract void hideExpertWarning(Context context, ExpertApplyWarning register);

    public abstract void cancelReserveById(Context context, String reserveId);

    public abstract void refreshReserve(Context context);

    public abstract void resetExpertWarning(Context context, ExpertApplyWarning register);

    public abstract void deleteReserve(Context context, String reserveId);

    public abstract void closeReserve(Context context);

    public abstract void dismissExpertWarning(Context context, ExpertApplyWarning register);
}
