/*
 * Handles JPush notification callbacks. Arrivals are only logged, while opening a notification
 * always launches RootActivity. When the notification's extras hold JSON that parses as an
 * EventAlert, that object is also put on the intent under "msg" and posted on the default
 * EventBus.
 */
package com.velvalia.firecontrol.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velvalia.firecontrol.bean.EventAlert;
import com.velvalia.firecontrol.ui.root.RootActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送接收广播
 */
public class MyReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtils.e("Push", notificationMessage);

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(notificationMessage);
        super.onNotifyMessageOpened(context, notificationMessage);

        Intent mIntent = new Intent(context, RootActivity.class);
        // With empty or missing extras, the activity still opens but without the "msg" extra and
        // with no EventBus post.
        if (!TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            EventAlert eventAlert = null;
            // Parse failures are swallowed and leave eventAlert null, so bad JSON is treated the
            // same as no extras.
            try {
                eventAlert = GsonUtils.fromJson(notificationMessage.notificationExtras, EventAlert.class);
            } catch (Exception ignored) {
            }
            if (eventAlert != null) {
                mIntent.putExtra("msg", eventAlert);
                EventBus.getDefault().post(eventAlert);
            }
        }
        // Needed because the receiver's context is not an Activity, and starting an activity from
        // such a context requires a new task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }


}
