/*
 * Shows a system notification for expert, notice and activity pushes, and only while a user is
 * logged in. Tapping it opens MainActivity on the HomeSys tag with a Push that names the next
 * screen: the expert's main page for expert pushes, or a closeable web view with the target URL
 * for notice and activity pushes.
 */
package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.activity.CloseableWebViewActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

public class NotificationPushHandler extends PushHandler<GetuiReceiveData> {

    private UserService session;

    public NotificationPushHandler() {
        session = JApplication.getServiceManager().getService(UserService.class);
    }

    @Override
    public void handle(Context context, GetuiReceiveData data) {
        if (session.isLoggedIn()) {
            NotificationHelper helper = new NotificationHelper();
            helper.showNotificationWithIcon(context, data.title, data.title, data.contents, data.icon, buildIntent(context, data));
        }
    }

    private Intent buildIntent(Context context, GetuiReceiveData data) {
        Intent intent = new Intent(context, MainActivity.class);
        Push push = new Push();
        push.tag = "HomeSys";
        // Expert is checked first; a push that is none of the three kinds gets a Push with only
        // its tag set, which opens MainActivity alone.
        if (data.isExpert()) {
            push.target = MainPageActivity.class.getName();
            push.srcuseId = (int) session.getCurrentUser().uId;
            push.targetuserid = data.uId;
        } else if (data.isNotice() || data.isActivity()) {
            push.target = CloseableWebViewActivity.class.getName();
            push.url = data.targeturl;
        }
        // CLEAR_TOP brings an existing MainActivity forward and drops the activities above it;
        // NEW_TASK is needed because the start comes from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", push);
        return intent;
    }

}
