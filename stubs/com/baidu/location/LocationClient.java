// Stand-in for Baidu's location SDK (a device, not rebuilt): a second after each start(), as a
// device takes a moment, it delivers one fix of the place that device.StubLocation gives to the
// registered listeners on the main looper; stop() cancels a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import device.StubLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                    StubLocation.latitude(), StubLocation.longitude(),
                    new Address(StubLocation.city(), StubLocation.district(), StubLocation.street()));
            // A listener may unregister itself, or stop this client, while it hears the fix.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (started && listeners.contains(listener)) {
                    listener.onReceiveLocation(location);
                }
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.postDelayed(deliver, 1000);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }
}
