// Stand-in for AMap's old location API (a device, not rebuilt): each requestLocationUpdates()
// delivers one fix of the place that device.StubLocation gives to its listener, asynchronously on
// the main looper; removeUpdates() and destory() cancel a fix not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import device.StubLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    AMapLocation location = new AMapLocation(provider, StubLocation.province(),
                            StubLocation.city(), StubLocation.district(), StubLocation.address());
                    location.setLatitude(StubLocation.latitude());
                    location.setLongitude(StubLocation.longitude());
                    location.setTime(System.currentTimeMillis());
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
    }
}
