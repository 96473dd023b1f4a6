/*
 * Receives push service callbacks. Only onBind changes state: it stores the channel id on
 * MyAPPlication.getInstance() for other code to read. The message and notification callbacks only
 * log their arguments, and the unbind and tag callbacks do nothing.
 */
package io.cordova.lyjl;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

public class MyReceiver extends PushMessageReceiver {
    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        // Logs every bind parameter, including errorCode, so the outcome of a bind can be seen.
        Log.d("AOAO", "onBind-------errorCode--->" + errorCode + "" +
                        "  ,appid---->" + appId +
                        "  ,userId--->" + userId +
                        "  ,channelId--->" + channelId +
                        "  ,requestId--->" + requestId);
        // Each bind callback overwrites the stored value, so the most recent channel id wins.
        MyAPPlication.getInstance().channelId = channelId;
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message, String customContent) {
        // customContent carries the extra payload of a pass-through message and is logged next to
        // the message text.
        Log.d("AOAO", "onMessage  s----->" + message + "  ,s1---->" + customContent);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        // Tapping a notification only logs its title, description and custom content; nothing else
        // opens here.
        Log.d("AOAO", "onNotificationClicked  s----->" + title + "  ,s1--->" + description + "  ,s2--->" + customContent);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {
        Log.d("AOAO", "onNotificationArrived  s----->" + title + "  ,s1--->" + description + "  ,s2--->" + customContent);
    }
}
