/*
 * Declares the account and order screens an implementation must open: balance, recharge and
 * withdraw flows, order lists and details, coupons, settings, profile, help and informational
 * pages. Most entries need only a Context; the rest add the order, user info or id the screen
 * shows.
 */
package com.yc.mob.hlhx.common.service;

import android.content.Context;

import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.framework.core.Controller;

/**
 * OrderService
 */
public abstract class OrderService extends Controller{

    public abstract void openBalance(Context context);
    public abstract void openWithdrawList(Context context);
    public abstract void openServerOrderList(Context context);
    public abstract void openRechargeList(Context context);
    public abstract void openRecharge(Context context);
    public abstract void openWithdraw(Context context);
    public abstract void openDisturbSetting(Context context);
    public abstract void openFollowList(Context context);
    public abstract void openConsultOrderList(Context context);
    public abstract void openCouponExperts(Context context, final String couponId);
    /**
     * openServerOrderDetail and openConsultOrderDetail both take an Order, so the caller picks the
     * method by the kind of order, not by argument type.
     */
    public abstract void openServerOrderDetail(Context context, final Order order);
    public abstract void copyToClipboard(Context context, String content);
    public abstract void openConsultOrderDetail(Context context, final Order order);
    public abstract void showBalance(Context context, final BalanceResponse request);
    public abstract void openCouponList(Context context);
    /**
     * forceUpdate is a boxed Boolean and may be null, and unboxing it would throw.
     */
    public abstract void checkUpdate(Context context, Boolean forceUpdate);
    public abstract void openUpdatePassword(Context context);
    public abstract void openPersonalInfo(Context context, final UserInfo userInfo);
    public abstract void openSettings(Context context, final UserInfo userInfo);
    /**
     * Takes the target as a raw Class, so the compiler accepts any class here; the UserInfo is the
     * same type openPersonalInfo and openSettings receive.
     */
    public abstract void openWithUserInfo(Context context, final UserInfo userInfo, Class clss);
    public abstract void openHelp(Context context);
    public abstract void openFeedback(Context context);

    public abstract void openAbout(Context context);

    public abstract void openAppIntro(Context context);

    public abstract void openCustomerService(Context context);

    public abstract void openUserAgreement(Context context);

    public abstract void openOfficialWebsite(Context context);

    public abstract void openReward(Context context);

    public abstract void openTopics(Context context);

    public abstract void openBalanceDetail(Context context);

    public abstract void openApplyToBeExpert(Context context);
}
