/*
 * Handles reservation pushes: it posts the reservation id on EventBus, then shows a notification
 * whose tap opens MainActivity on the MineSys tag with that id and the isPro flag. The fields
 * carry values from handle() to buildIntent(), so handle() must set them first.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.expertsys.activity.BaseReserveDetailActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import de.greenrobot.event.EventBus;

public class ReservePushHandler extends PushHandler<GetuiReceiveData> {

    String reserveId;

    Context context;
    boolean isPro;

    @Override
    public void handle(Context context, GetuiReceiveData data) {
        this.context = context;
        reserveId = data.rsId;
        // Only isPro equal to 1 gives true; 0, 2 or any other value gives false.
        isPro = data.isPro == 1 ? true : false;
        EventBus.getDefault().post(new BaseReserveDetailActivity.ReserveIdEvent() {
            @Override
            public String getReserveId() {
                return reserveId;
            }
        });
        NotificationHelper helper = new NotificationHelper();
        helper.showNotificationWithIcon(context, data.title, data.title, data.contents, null, buildIntent());
    }

    private Intent buildIntent() {
        Intent intent = new Intent();
        Push push = new Push();
        intent.setClass(context, MainActivity.class);
        push.tag = "MineSys";
        push.rsId = reserveId;
        push.isPro = isPro;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", push);
        return intent;
    }
}
