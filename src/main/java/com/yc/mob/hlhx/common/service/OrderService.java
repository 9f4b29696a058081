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

    public abstract void openRecharge(Context context);
    public abstract void openHistory(Context context);
    public abstract void openWallet(Context context);
    public abstract void openSettings(Context context);
    public abstract void openHelp(Context context);
    public abstract void openFeedback(Context context);
    public abstract void openAbout(Context context);
    public abstract void openOrders(Context context);
    public abstract void closeOrders(Context context);
    /**
     * Orders can be opened or cancelled either by String id or by an Order object.
     */
    public abstract void openOrderById(Context context, final String orderId);
    public abstract void openOrderDetail(Context context, final Order order);
    public abstract void cancelOrderById(Context context, String orderId);
    public abstract void cancelOrder(Context context, final Order order);
    /**
     * The parameter named request is a BalanceResponse.
     */
    public abstract void showBalance(Context context, final BalanceResponse request);
    public abstract void openWithdraw(Context context);
    /**
     * enable is a boxed Boolean and may be null, and unboxing it would throw.
     */
    public abstract void setOrderEnabled(Context context, Boolean enable);
    public abstract void openProfile(Context context);
    /**
     * This UserInfo is response.UserInfo, not the GetSummaryResponse2.UserInfo that PayService
     * takes.
     */
    public abstract void closeUserOrders(Context context, final UserInfo userInfo);
    public abstract void openUserOrders(Context context, final UserInfo userInfo);
    /**
     * clss is a raw Class, so no type bound is checked.
     */
    public abstract void openUserOrdersFor(Context context, final UserInfo userInfo, Class clss);
    public abstract void openMessages(Context context);
    public abstract void openFavorites(Context context);

    public abstract void openAddress(Context context);

    public abstract void openInvite(Context context);

    public abstract void openCoupon(Context context);

    public abstract void openCart(Context context);

    public abstract void openRank(Context context);

    public abstract void openSearch(Context context);

    public abstract void openTopics(Context context);

    public abstract void openRules(Context context);

    public abstract void openVip(Context context);
}
