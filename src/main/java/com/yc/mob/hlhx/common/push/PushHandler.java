/*
 * Base type for the push handlers: each subclass implements handle() for its own payload type T
 * and is called from PushReceiver or by another handler.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.callsys.activity.SlvWaitingForCallActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.mainsys.MainActivity;

public abstract class PushHandler<T> {

    public abstract void handle(Context context, T data);

    /**
     * Builds an intent that opens MainActivity on the HomeSys tag, with the waiting-for-call
     * screen named as the target and the stored record attached.
     */
    public Intent buildHomeIntent(Context context, GetuiDbData data){
        Intent intent = new Intent(context, MainActivity.class);
        Push push = new Push();
        push.target = SlvWaitingForCallActivity.class.getName();
        push.tag = "HomeSys";
        push.getuiDbData = data;
        intent.putExtra("data", push);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
