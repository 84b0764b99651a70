/*
 * A background service that first asks the server for version data and then runs AMap network
 * location until a location result arrives, after which it stops itself. onCreate sends
 * checkVersion with this service as the callback. On success, onResponse stores the result in
 * AppGlobals and posts message 888, which starts location updates; on failure it posts 999, which
 * calls stopSelf. A non-null location result fills the AppGlobals address and city fields, the app
 * instance and Global, notifies the current activity and posts 999, and onDestroy then removes the
 * updates.
 */
package com.bratelio.activity;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.location.CoordinateUtils;
import com.vallalor.common.utils.Global;

public class LocationServiceAMap extends Service implements AMapLocationListener, ResponseCallback {
	private AMapLocation lastLocation;
	Discount4CreditCard2App appInstance = Discount4CreditCard2App.getInstance();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Registers for network-based updates at most every 2000 ms and every 10 m of movement. This
	 * is only reached after a successful version check, which is why stopLocation checks
	 * locationManager for null.
	 */
	public void startLocation() {
		AppGlobals.log("开始高德定位...");
		//初始化定位
		locationManager = LocationManagerProxy.getInstance(this);
		//设置定位回调监听，这里要实现 AMapLocationListener接口，AMapLocationListener接口继承了LocationListener接口
		long minTime = 2 * 1000;
		locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, minTime, 10, this);
	}

	private void stopLocation() {
		AppGlobals.log("停止高德定位...");
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Clearing the field makes a second stopLocation call do nothing.
		locationManager = null;
	}

	/**
	 * Plain Location callbacks are ignored; location results are handled in the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		AppGlobals.log("onProviderDisabled");
	}

	@Override
	public void onProviderEnabled(String provider) {
		AppGlobals.log("onProviderEnabled");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		AppGlobals.log("onStatusChanged");
	}

	private LocationManagerProxy locationManager = null;

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			lastLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
				if (desc != null) {
					// Strips the spaces and the province name, then cuts after the first 路 found
					// past index 0; for example, a desc of "P省 A市 B路 12号" with province "P省"
					// becomes "P省A市B路12号", then "A市B路12号", and with 路 at index 3 it becomes
					// "A市B路".
					AppGlobals.addressDesc = desc.replace(" ", "");
					AppGlobals.addressDesc = AppGlobals.addressDesc.replace(location.getProvince(), "");
					int index1 = AppGlobals.addressDesc.indexOf("路");
					// index1 > 0 also skips a 路 at position 0, so a description that starts with
					// it stays whole.
					if (index1 > 0) {
						AppGlobals.addressDesc = AppGlobals.addressDesc.substring(0, index1 + 1);
					}
				}
			}

			// firstAmount holds the latitude and secondAmount the longitude. The screens read the
			// fix from Global; the manifest's Application is not Discount4CreditCard2App.
			if (appInstance != null) {
				appInstance.firstAmount = location.getLatitude();
				appInstance.secondAmount = location.getLongitude();
			}
			Global.getInstance().setLocation(location.getLatitude(), location.getLongitude());

			String str = ("高德地图定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ location.getAccuracy() + "米" + "\n定位方式:" + location.getProvider() + "\n定位时间:"
					+ CoordinateUtils.formatTime(location.getTime()) + "\n城市编码:" + cityCode + "\n位置描述:"
					+ desc + "\n省:" + location.getProvince() + "\n市:" + location.getCity() + "\n区(县):"
					+ location.getDistrict() + "\n区域编码:" + location.getAdCode() + "\ngetBearing:" + location.getBearing());
			AppGlobals.log(str);
			AppGlobals.log(desc); //明细地址
			AppGlobals.locatedCity = location.getCity();
			// locatedCity keeps the raw city from the location result and locatedCityName its
			// formatted form.
			AppGlobals.locatedCityName = AppGlobals.formatCityName(AppGlobals.locatedCity);

			// Only the activity registered in AppGlobals.currentActivity hears MSG_LOCATION_DONE;
			// when there is none, the result is only stored.
			if (AppGlobals.currentActivity != null) {
				AppGlobals.currentActivity.sendMessage(BaseActivity.MSG_LOCATION_DONE, new Object[0]);
			}

			// Posting 999 stops the service, and onDestroy then removes the location updates.
			postLocationDone();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BaseReq req = new BaseReq();
		req.setKey("checkVersion");
		req.setReqData(new BaseReqData());
		// The version check runs first; location starts only after its success message.
		RequestManager.getInstance().request(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Responses for any other key are ignored.
		if (resp.getKey().equals("checkVersion")) {
			if (resp.isSuccess()) {
				// 更新本地的版本信息
				AppGlobals.checkVersionResp = (CheckVersionResp) resp;
				AppGlobals.cities = AppGlobals.checkVersionResp.getCitys();

				if (AppGlobals.currentActivity != null) {
					AppGlobals.currentActivity.sendMessage(BaseActivity.MSG_VERSION_CHECKED, new Object[0]);
				}

				postVersionChecked();
			} else {
				if (AppGlobals.currentActivity != null) {
					AppGlobals.currentActivity.sendMessage(BaseActivity.MSG_VERSION_CHECK_FAILED, new Object[0]);
				}

				// A failed check skips location entirely and ends the service through the same
				// stop message.
				postLocationDone();
			}
		}
		return false;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 888) {
				// 版本检查完成后开始定位
				startLocation();
			} else if (msg.what == 999) {
				stopSelf();
			}
		}
	};

	// 定位完成或版本检查失败
	public void postLocationDone() {
		handler.obtainMessage(999).sendToTarget();
	}

	// 版本检查完成
	public void postVersionChecked() {
		handler.obtainMessage(888).sendToTarget();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
		AppGlobals.log("高德定位Service LocationServiceAMap is onDestroy");
	}
}
