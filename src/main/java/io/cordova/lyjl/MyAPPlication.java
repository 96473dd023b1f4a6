package io.cordova.lyjl;

import android.app.Application;

/**
 * The application; holds what the push bind and the location listeners hand to the plugin.
 */
public class MyAPPlication extends Application {
    private static MyAPPlication instance;

    /** Push channel id from the last bind. */
    public String channelId;
    /** Last location fix. */
    public double lat;
    public double lng;

    public static MyAPPlication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
