/*
 * Shows nothing for tip pushes; it only posts an unread event on EventBus with the push's count
 * and the tab tag from getSys().
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;

import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;
import com.yc.mob.hlhx.mainsys.MainActivity;

import de.greenrobot.event.EventBus;

public class TipPushHandler extends PushHandler<GetuiReceiveData> {

    @Override
    public void handle(Context context, final GetuiReceiveData data) {
        EventBus.getDefault().post(new MainActivity.UnreadEvent() {
            @Override
            public boolean isRead() {
                return false;
            }

            @Override
            public int getCount() {
                // The count comes straight from the push, e.g. count 3 reports three unread items
                // for that tab.
                return data.count;
            }

            @Override
            public String getTabTag() {
                return data.getSys();
            }
        });
    }
}
