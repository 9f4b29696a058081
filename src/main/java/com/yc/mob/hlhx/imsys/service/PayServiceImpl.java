/*
 * Implements the PayService entry points by building an explicit Intent for each screen, putting
 * order and user data in extras, and starting it through the application's service manager rather
 * than context.startActivity. Each method starts exactly one activity and returns without waiting
 * for a result. The extra names are the only link between these calls and the opened screens.
 */
package com.yc.mob.hlhx.imsys.service;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.activity.DonatePayActivity;
import com.yc.mob.hlhx.imsys.activity.IMPayActivity;
import com.yc.mob.hlhx.imsys.activity.SendImRequestActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;

/**
 * 图文咨询支付：每个方法打开对应的界面
 */
public class PayServiceImpl extends PayService {

    /**
     * 支付图文咨询订单
     */
    @Override
    public void payWithPreparedOrder(Context context, PreparePayResponse r, GetSummaryResponse2.UserInfo userInfo) {
        Intent intent = new Intent(context, IMPayActivity.class);
        // The prepared order and the user info go in as "data" and "user_info", the same keys
        // openDonatePay uses.
        intent.putExtra("data", r);
        intent.putExtra("user_info", userInfo);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    /**
     * 打开咨询群聊
     */
    @Override
    public void openGroupChat(Context context, String groupId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // Marks the chat as a group chat; the conversation itself is named by the "groupId" extra.
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        intent.putExtra("groupId", groupId);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    /**
     * 打赏支付
     */
    @Override
    public void openDonatePay(Context context, String orderId, PreparePayResponse r, GetSummaryResponse2.UserInfo userInfo) {
        Intent intent = new Intent(context, DonatePayActivity.class);
        intent.putExtra("data", r);
        intent.putExtra("user_info", userInfo);
        // The order id travels as "tip_id" here but as "ma_id" in openImRequest.
        intent.putExtra("tip_id", orderId);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    /**
     * 支付完成后填写咨询内容
     */
    @Override
    public void openImRequest(Context context, GetSummaryResponse2.UserInfo userInfo, String orderId) {
        Intent intent = new Intent(context, SendImRequestActivity.class);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("ma_id", orderId);
        JApplication.getServiceManager().startActivity(context, intent);
    }
}
