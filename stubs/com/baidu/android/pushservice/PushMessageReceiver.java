/*
 * Stand-in for the push SDK's receiver: the server's side is a broadcast of ACTION whose extra
 * "method" is "bind", "message", "notification" or "click"; a notification shows in the style
 * registered under its "builder_id".
 */
package com.baidu.android.pushservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";
    private static int notificationId;

    public static Intent intent(Context context, String method) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("method", method);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String customContent = intent.getStringExtra("custom_content");
        if ("bind".equals(method)) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("message"), customContent);
        } else if ("notification".equals(method)) {
            CustomPushNotificationBuilder style = PushManager.BUILDERS.get(intent.getIntExtra("builder_id", 0));
            if (style != null) {
                Intent click = new Intent(intent).putExtra("method", "click");
                PendingIntent onClick = PendingIntent.getBroadcast(context, ++notificationId, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(notificationId, style.construct(context, title, description, onClick));
            }
            onNotificationArrived(context, title, description, customContent);
        } else if ("click".equals(method)) {
            onNotificationClicked(context, title, description, customContent);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
                                String requestId);

    /**
     * In this stub, onReceive never calls onUnbind or the tag callbacks. The push SDK calls them
     * with the results of unbinding and of setting, deleting and listing tags.
     */
    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContent);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContent);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContent);
}
