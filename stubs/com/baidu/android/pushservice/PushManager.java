/*
 * Stand-in for the push SDK's PushManager. startWork binds at once, as the server would: the app's
 * own receiver gets a bind with error code 0 and ids that this stand-in issues itself.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PushManager {
    static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<>();

    public static void startWork(Context context, int loginType, String apiKey) {
        Random random = new Random();
        context.sendBroadcast(PushMessageReceiver.intent(context, "bind").putExtra("error_code", 0)
                .putExtra("app_id", Integer.toString(random.nextInt(Integer.MAX_VALUE)))
                .putExtra("user_id", Long.toString(random.nextLong() & Long.MAX_VALUE))
                .putExtra("channel_id", Long.toString(random.nextLong() & Long.MAX_VALUE))
                .putExtra("request_id", UUID.randomUUID().toString()));
    }

    public static void setNotificationBuilder(Context context, int builderId, CustomPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }
}
