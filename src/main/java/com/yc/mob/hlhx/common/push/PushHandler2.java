package com.yc.mob.hlhx.common.push;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.CountDownHelper;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.homesys.activity.NewMessageCenterActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

/**
 * 个推处理类2
 */

public class PushHandler2 extends PushHandler<GetuiDbData> {

    /**
     * Stays 0 in this class, so every notification shown here reuses one id and replaces the one
     * before it.
     */
    private int notificationId = 0;

    /**
     * 处理推送数据<br/>
     * 如果延时时间小于0则在notification中显示未读消息条数
     *
     * @param context
     * @param data
     */
    @Override
    public void handle(Context context, final GetuiDbData data) {
        if (data != null) {
            // Negative overplus means no delay. count is the proId's other stored records (this one
            // is already stored), the text shows count + 1, and the same count picks the target.
            if (data.overplus < 0) {//不延时，用通知栏
                int count = GetuiDbDataManager.getInstance().countByProId(data.proId) - 1;
                showNotification(context, data, count, context.getResources().getString(R.string.common_dispatcher_unreadmsg, count + 1));
            } else if ("t".equalsIgnoreCase(data.sound)) {//延时且声音开启
                // Delayed with sound "t" (any case): the home intent goes to the service manager,
                // and no countdown runs.
                JApplication.getServiceManager().handlePushIntent(context, buildHomeIntent(context, data));
            } else {//延时不带声音的用通知栏提醒
                //为当前线程创建消息循环，供倒计时使用
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                /**
                 * notificationId = 0 :会用最新的覆盖原先的显示
                 */
                new NotificationHelper().showNotificationWithId(context, notificationId, data.title, data.contents, buildHomeIntent(context, data));

                // After overplus runs out, shows the notification again. Contents is null, so
                // data.contents is used, and the count passed is notificationId, which is 0.
                CountDownHelper.create(data.overplus).setOnFinishListener(new CountDownHelper.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showNotification(context, data, notificationId, null);
                        looper.quit();
                    }
                }).start();

                // loop() blocks until the looper quits after the countdown ends, so handle() waits on this path.
                // prepare() throws if the thread already has a Looper, so this path must run on a
                // thread without one.
                Looper.loop();
            }
        }
    }

    /**
     * 创建消息intent
     *
     * @param context 上下文对象
     * @param count   未读条数
     * @param data    数据源
     * @return Intent
     */
    public Intent buildPushIntent(Context context, int count, GetuiDbData data) {
        // Always launches MainActivity with a Push under "data". A count of 0 targets the detail
        // page with topicId; any other count targets the message center.
        Intent intent = new Intent();

        Push push = new Push();
        intent.setClass(context, MainActivity.class);

        if (count == 0) {
            push.topicId = data.topicId;
            push.tag = "HomeSys";
            push.target = CallBackAuthDetailActivity.class.getName();
        } else {
            push.tag = "HomeSys";
            push.target = NewMessageCenterActivity.class.getName();
        }
        // NEW_TASK is required when context is not an Activity. CLEAR_TOP reuses an existing
        // MainActivity instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", push);
        return intent;
    }

    /**
     * 在通知中显示消息
     *
     * @param context  上下文对象
     * @param data     数据源
     * @param count    未读消息的条数
     * @param contents 显示内容，为空时使用数据源的内容
     */
    public void showNotification(Context context, GetuiDbData data, int count, String contents) {
        //1。创建intent对象
        Intent intent = buildPushIntent(context, count, data);

        //2。根据逻辑判断，检验显示内容
        if (CommonUtils.isBlank(contents)) {
            //3。显示通知
            new NotificationHelper().showNotificationWithId(context, notificationId, data.title, data.contents, intent);
        } else {
            //3。显示通知
            new NotificationHelper().showNotificationWithId(context, notificationId, data.title, contents, intent);
        }

        //4。更新第二状态数据
        GetuiDbDataManager.getInstance().updateRemark(data.proId, data.getTopicId(), "T");
    }
}
