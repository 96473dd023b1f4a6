package io.cordova.lyjl;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

/**
 * Receives push service callbacks; only the bind result is kept.
 */
public class MyReceiver extends PushMessageReceiver {
    @Override
    public void onBind(Context context, int i, String appId, String userId, String channelId, String requestId) {
        Log.d("AOAO", "onBind-------errorCode--->" + i + "" +
                        "  ,appid---->" + appId +
                        "  ,userId--->" + userId +
                        "  ,channelId--->" + channelId +
                        "  ,requestId--->" + requestId);
        // The channel id from binding is stored on the application for later use, even if the bind
        // reported an error code.
        MyAPPlication.getInstance().channelId = channelId;
    }

    @Override
    public void onUnbind(Context context, int i, String s) {

    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {

    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        // Message contents are only logged.
        Log.d("AOAO", "onMessage  s----->" + s + "  ,s1---->" + s1);
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {
        // Clicks are only logged; nothing is opened here.
        Log.d("AOAO", "onNotificationClicked  s----->" + s + "  ,s1--->" + s1 + "  ,s2--->" + s2);
    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
        Log.d("AOAO", "onNotificationArrived  s----->" + s + "  ,s1--->" + s1 + "  ,s2--->" + s2);
    }
}
