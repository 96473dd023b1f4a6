/*
 * Stand-in for the location SDK's client: the device's last known fix (GPS, else network), or
 * Double.MIN_VALUE coordinates without one, reaches the listeners on the main thread once for
 * start() and once for each requestLocation() while started.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = this::deliver;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(answer);
    }

    public void requestLocation() {
        if (started) {
            handler.post(answer);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(answer);
    }

    private void deliver() {
        BDLocation location = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                location = new BDLocation(fix.getLatitude(), fix.getLongitude());
            }
        } catch (SecurityException noPermission) {
            // no fix without the permission
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
