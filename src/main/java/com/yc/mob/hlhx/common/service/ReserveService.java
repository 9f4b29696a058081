/*
 * Declares the reservation and expert-application screens: consult fee, time selection, payment,
 * reservation details, rejection and several application steps that take an ExpertApplyWarning.
 * Implementations decide how each screen is opened; the abstract class holds no state.
 */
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

    public abstract void openConsultFee(final Context context);

    /**
     * Here the expert is addressed by a long user id. openReserveConsultDetail and
     * openReserveServerDetail take a String reserveId instead.
     */
    public abstract void openCallReserve(final Context context, final long uid);

    public abstract void openUserIntro(final Context context, final ExpertApplyWarning warning);

    /**
     * Time selection receives the ReserveCreateData being built; openReservePay later needs the
     * prepared payment response and the ReserveCreateRequest.
     */
    public abstract void openSelectReserveTime(final Context context, final ReserveCreateData data);

    public abstract void openReservePay(final Context context, final ReservePreparePayResponse r, final ReserveCreateRequest request);

    public abstract void openReserveConsultDetail(Context context, String reserveId);

    /**
     * The reservation to reject is identified by rsId; info4 and info5 are passed through as
     * given.
     */
    public abstract void openRejectReserve(Context context, String rsId, String info4, String info5);

    public abstract void openSelectedTimes(Context context, ArrayList<String> times);

    /**
     * Overload of openSelectedTimes that also passes a start date string; the two-argument form
     * passes only the times list.
     */
    public abstract void openSelectedTimes(Context context, ArrayList<String> times, String startDate);

    public abstract void openIntroExample(Context context);

    public abstract void openRealNameAuth(Context context, ExpertApplyWarning warning);

    public abstract void openReserveServerDetail(Context context, String reserveId);

    public abstract void openReserveConnectWaiting(Context context);

    public abstract void openQualCert(Context context, ExpertApplyWarning warning);

    public abstract void openQuestionDetail(Context context, String question);

    public abstract void openUpdateInfoPage(Context context);

    public abstract void openTopicSetting(Context context, ExpertApplyWarning warning);
}
