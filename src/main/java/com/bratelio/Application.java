package com.bratelio;

import android.content.pm.ApplicationInfo;

import com.bratelio.service.LocationService;
import com.bratelio.service.Service;
import com.bratelio.utils.AppUtils;

/**
 * The app: starts the common layer and the interface registry, and holds the location service
 * that the screens share.
 */
public class Application extends com.vallalor.common.app.Application {

	public LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		locationService = new LocationService(getApplicationContext());
		init();
	}

	public static Application get() {
		return (Application) getInstance();
	}

	/** Debug logging on in a debuggable build; the version and device that requests carry. */
	public void init() {
		init((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		Service.init();
		AppUtils.initAppData(this);
	}
}
