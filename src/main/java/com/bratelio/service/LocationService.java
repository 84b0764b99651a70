/*
 * Wraps one LocationClient, built from the given context, and forwards each call to it. Screens
 * register and unregister their own listeners on the shared client, set options, and start or stop
 * it.
 */
package com.bratelio.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: the app's one LocationClient (Baidu location), shared by the screens that locate.
 */
public class LocationService {

	/**
	 * Final, so each service keeps the same client for its whole life.
	 */
	private final LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		// Returns a new option object on every call. It changes nothing until it is passed to
		// setLocationOption.
		return new LocationClientOption();
	}

	/** The options last set. */
	public LocationClientOption getOption() {
		return client.getLocOption();
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
