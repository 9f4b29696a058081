/*
 * Registers the push client id with the backend when the server's stored notification settings are
 * out of date. handle() keeps the id from the bundle and builds a callback, then requestSettings()
 * fetches the settings on a background thread. The callback compares the stored id, app version
 * and OS with this device, and if any of them differs it sends a NotificationRequest on another
 * thread. The Handler links the steps: message 10 ends the cycle, and any other message fetches
 * the settings again, which is how a failed send is retried.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.common.http.bean.request.NotificationRequest;
import com.yc.mob.hlhx.common.http.bean.response.NotificationResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClientIdDispatcher extends PushHandler<Bundle> {

    private UserService session;
    /**
     * Once true, it stays true until a send returns 200, so a retried settings check skips the
     * comparisons and sends again.
     */
    private boolean needsUpdate;
    private Callback<NotificationResponse> callback;
    /**
     * The value is compared with 5 before it is incremented, so failures one to five each trigger
     * a retry and the sixth consecutive failure ends the cycle.
     */
    private int failCount = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object; message
     * 10 does nothing, and 11 or any other value fetches the settings again.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    break;
                default:
                    requestSettings();
            }
        }
    };

    public ClientIdDispatcher() {
        session = JApplication.getServiceManager().getService(UserService.class);
    }

    @Override
    public void handle(final Context context, Bundle data) {

        final String clientId = data.getString("clientid");
        Logger.debug("GetClientDispatcher", "the cid:" + clientId);
        // The callback is rebuilt on each handle() call but reused by every retry, so every retry
        // compares against the same clientId.
        callback = new Callback<NotificationResponse>() {
            @Override public void success(NotificationResponse body, Response response) {
                handleSettings(body, response);
            }

            public void handleSettings(NotificationResponse body, Response response) {
                // A missing body or setting returns without posting any message, so no retry
                // follows.
                if (body == null || body.setting == null) return;
                String id = body.setting.getuiId;
                String sys = body.setting.system;
                String version = body.setting.version;

                // 当前信息无效
                if(!needsUpdate && !clientId.equals(id)) {
                    needsUpdate = true;
                }

                // 当前版本无效
                if (!needsUpdate &&
                        !JApplication.getServiceManager().getVersionName().equals(version)) {
                    needsUpdate = true;
                }

                // 当前操作系统无效
                if (!needsUpdate) {
                    // Example: the stored id and version match, but the stored system is "web";
                    // lowercased it is not "android", so an update is sent.
                    if (!"android".equals(sys.toLowerCase())) {
                        needsUpdate = true;
                    }
                }

                if (needsUpdate) {
                    // The request keeps the server's mute duration and sta values and replaces
                    // only the id, OS and version with this device's values.
                    final NotificationRequest request = new NotificationRequest();
                    request.u_id = session.getCurrentUser().uId;
                    request.getui_id = clientId;
                    request.section = body.setting.muteDuration;
                    request.sta = body.setting.sta;
                    request.sys = "android";
                    request.version = JApplication.getServiceManager().getVersionName();
                    // sendNotification is a blocking call whose result is read directly, so it
                    // runs on its own thread instead of the thread that delivers the callback.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                // Only status 200 clears the flag, ends the cycle and marks push
                                // ready. Any other status ends the thread without posting a
                                // message.
                                if(ApiClient.getInstance().userApi.sendNotification(request).status == 200) {
                                    needsUpdate = false;
                                    handler.sendEmptyMessage(10);
                                    JApplication.getInstance().setPushReady(true);
                                }
                            }catch (Exception e) {
                                MobclickAgent.reportError(context, "NO_CRASH:Get getui id failed:" + e.getMessage());
                                if(failCount++ < 5) {
                                    MobclickAgent.reportError(context, "NO_CRASH:Get getui id failed for 5 times:" + e.getMessage());
                                    handler.sendEmptyMessage(11);
                                }
                            }
                        }
                    }).start();
                } else handler.sendEmptyMessage(10);
            }

            // A failed settings fetch ends the cycle and is not retried.
            @Override public void failure(RetrofitError error) {
                handler.sendEmptyMessage(10);
            }
        };
        requestSettings();
    }

    private void requestSettings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When no user is logged in, nothing is fetched and the callback never runs, so
                // the cycle simply stops.
                if (session.isLoggedIn()) {
                    ApiClient.getInstance().topicApi.getNotificationTopicAsync(session.getCurrentUser().uId, callback);
                }
            }
        }).start();

    }

}
