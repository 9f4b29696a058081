/*
 * Receives push broadcasts and routes them by the bundle's action code: 10001 carries a JSON
 * payload, and 10002 carries a client id that goes to ClientIdDispatcher. The payload is parsed
 * into GetuiReceiveData, and the first kind that matches picks the handler. Topic pushes need two
 * server calls on a background thread. The topic is fetched to fill in a GetuiDbData record and
 * the remaining time is checked. The record is then stored, an unread event is posted on EventBus,
 * and for create or callback topics a handler shows the result.
 */
package com.yc.mob.hlhx.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;
import com.yc.mob.hlhx.common.http.bean.request.ChkGetuiTimeRequest;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.mainsys.MainActivity;

import de.greenrobot.event.EventBus;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any action code other than 10001 or 10002 is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The payload bytes are decoded with the platform's default charset.
                    String data = new String(payload);
                    Log.e("Push Receive:", "the received msg:" + data);
                    Gson gson = new GsonBuilder()
                            .create();
                    final GetuiReceiveData receiveData = gson.fromJson(data, GetuiReceiveData.class);

                    // Kinds are tested in order and only the first match runs, e.g. a push that is
                    // both tip and ask goes only to TipPushHandler.
                    if (receiveData.isTopic()) {
                        // getTopic and checkGetuiTime are blocking network calls, and onReceive
                        // runs on the main thread, so topic handling moves to a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CallTopicResponse topicResponse = null;
                                try {
                                    topicResponse = ApiClient.getInstance().topicApi.getTopic(receiveData.topicId);
                                } catch (Exception e) {
                                    MobclickAgent.reportError(context, "NO CRASH: getTopic Faile for " + e.getMessage());
                                }
                                // A failed fetch leaves topicResponse null, and a topic without
                                // createTime is also dropped; in both cases nothing is stored or
                                // shown.
                                if (topicResponse != null && topicResponse.topic != null && !CommonUtils.isBlank(topicResponse.topic.createTime)) {
                                    GetuiDbData data = new GetuiDbData(receiveData);
                                    data.notes = topicResponse.topic.clientIcon;
                                    data.tagLine = topicResponse.topic.proIcon;
                                    data.remark = topicResponse.topic.sta;
                                    data.proId = topicResponse.topic.proUId;
                                    ChkGetuiTimeRequest request = new ChkGetuiTimeRequest();
                                    request.create_time = data.createTime;
                                    try {
                                        // If the time check throws, the thread returns before
                                        // storing, so the push leaves no record and posts no
                                        // unread event.
                                        data.overplus = ApiClient.getInstance().topicApi.checkGetuiTime(request.getMap()).overplus;
                                    } catch (Exception e) {
                                        MobclickAgent.reportError(context, "NO CRASH: checkGetuiTime Faile for " + e.getMessage());
                                        return;
                                    }
                                    // avatar is T when overplus is negative and F otherwise, e.g.
                                    // -3 gives T and 0 gives F.
                                    data.avatar = data.overplus < 0L ? "T" : "F";
                                    data.setReadFlag("F");
                                    // The insert comes before the event is posted, so the record
                                    // already exists when the event is delivered.
                                    GetuiDbDataManager.getInstance().insert(data);
                                    // Each topic push counts as one unread item; the tab tag is
                                    // MsgSys for create or callback topics and null for other
                                    // topic kinds.
                                    EventBus.getDefault().post(new MainActivity.UnreadEvent() {
                                        @Override
                                        public boolean isRead() {
                                            return false;
                                        }

                                        @Override
                                        public int getCount() {
                                            return 1;
                                        }

                                        @Override
                                        public String getTabTag() {
                                            return receiveData.isCallbackTopic() || receiveData.isCreateTopic() ? "MsgSys" : null;
                                        }
                                    });
                                    // Create is tested first, so a push matching both kinds goes
                                    // only to the create-topic handler (PushHandler2).
                                    if (receiveData.isCreateTopic()) {
                                        PushHandler2 createTopicHandler = new PushHandler2();
                                        createTopicHandler.handle(context, data);
                                    } else if (receiveData.isCallbackTopic()) {
                                        new CallbackPushHandler().handle(context, data);
                                    }
                                }
                            }
                        }).start();
                    } else if (receiveData.isTip()) {
                        //个人小贴士变更
                        new TipPushHandler().handle(context, receiveData);
                    } else if (receiveData.isAsk()) {
                        //系统提醒
                        new SysMsgPushHandler().handle(context, receiveData);
                    } else if (receiveData.isActivity() || receiveData.isExpert() || receiveData.isNotice()) {
                        new NotificationPushHandler().handle(context, receiveData);
                    } else if (receiveData.isOther()) {
                        //自定义推送数据
                        new OtherPushHandler().handle(context, receiveData);
                    } else if(receiveData.isReserve()) {
                        // A payload that matches none of the kinds is dropped without a
                        // notification.
                        new ReservePushHandler().handle(context, receiveData);
                    }
                }
                break;
            case 10002:
                // A new dispatcher is made for each broadcast, so its retry counter and
                // needsUpdate flag start fresh each time a client id arrives.
                new ClientIdDispatcher().handle(context, bundle);
                break;
            default:
                break;
        }
    }

}
