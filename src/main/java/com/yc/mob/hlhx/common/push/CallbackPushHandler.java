/*
 * Opens the waiting-for-call screen in a new task for a callback-topic push and passes the stored
 * record and its contents as extras.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.callsys.activity.SlvWaitingForCallActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.framework.core.JApplication;

public class CallbackPushHandler extends PushHandler<GetuiDbData> {

    @Override
    public void handle(Context context, GetuiDbData data) {
        // overplus is filled in by PushReceiver from checkGetuiTime; zero or a negative value
        // starts nothing, and only a positive value such as 1 opens the screen.
        if(data.overplus > 0L) {
            Intent intent = new Intent(context, SlvWaitingForCallActivity.class);
            intent.putExtra("getuidata", data);
            intent.putExtra("msg", data.getContents());
            intent.putExtra("callback", true);
            // NEW_TASK is required because the context comes from a broadcast receiver, not from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JApplication.getServiceManager().startActivity(context, intent);
        }
    }
}
