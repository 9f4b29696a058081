/*
 * Shows a notification for custom pushes; tapping it opens MainActivity on the HomeSys tag, with
 * no icon and no target screen.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.mainsys.MainActivity;

public class OtherPushHandler extends PushHandler<GetuiReceiveData> {

    /**
     * Set at the start of handle() and read by buildIntent(), so buildIntent() works only after
     * handle() has stored it.
     */
    Context context;

    @Override
    public void handle(Context context, GetuiReceiveData data) {
        this.context = context;
        NotificationHelper helper = new NotificationHelper();
        helper.showNotificationWithIcon(context, data.title, data.title, data.contents, null, buildIntent());
    }

    private Intent buildIntent() {
        Intent intent = new Intent();
        Push push = new Push();
        intent.setClass(context, MainActivity.class);
        push.tag = "HomeSys";
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", push);
        return intent;
    }
}
