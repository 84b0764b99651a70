/*
 * Shows one merchant on an AMap map. The merchant arrives as JSON in the "data" extra; onCreate
 * parses it and sets up the map view and geocoder. It then adds a marker and starts a reverse
 * geocode of the merchant's coordinates. When that search succeeds, onRegeocodeSearched moves the
 * camera and the marker to the point. The MapView gets the activity's lifecycle calls forwarded to
 * it.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bratelio.R;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetMercInfoResp;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.map.CoordinateUtils;

public class ShopMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
	private MapView mapViewAlt;
	private AMap aMap;
	
	private MapView mapView;
	private GeocodeSearch geocodeSearch;
	private LatLonPoint location;
	private Marker marker;
	
	GetMercInfoResp merchantInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hisun_activity_shop_address);
		
		merchantInfo = JSON.parseObject(getIntent().getStringExtra("data"), GetMercInfoResp.class);
		
		// Without merchant data the screen closes before the map is set up; after finish in
		// onCreate the activity goes straight to onDestroy, which is why that method checks
		// mapView for null.
		if (merchantInfo == null) {
			finish();
			return;
		}
		
		initViews();
		bindListeners();
		
		// The map view's onCreate takes the saved state and must run before getMap in initMap.
		mapView.onCreate(savedInstanceState);
		initMap();
		
		locateMerchant();
	}
	
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onMessage(int what, Object... obj) {
	}

	@Override
	public void initViews() {
		super.initViews();
		
		mapView = (MapView) findViewById(R.id.bmapsView);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mapView != null) mapView.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void locateMerchant() {
		if (merchantInfo != null) {
			// The marker starts with no position set, anchored at its centre, with the icon of the
			// merchant's first category; it is placed once the geocode returns.
			marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(AppGlobals.getCategoryIcon(merchantInfo.getMerchant().getCategoryOne()))));
			
			// Latitude and longitude arrive as strings and are parsed as doubles; the query uses a
			// radius of 200 and AMap coordinates, and its result comes back asynchronously to
			// onRegeocodeSearched.
			location = new LatLonPoint(Double.parseDouble(merchantInfo.getMerchant().getLatitude()), Double.parseDouble(merchantInfo.getMerchant().getLongitude()));
			RegeocodeQuery query = new RegeocodeQuery(location, 200, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
		}
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The camera zooms to level 15 on the point and the marker moves there only when rCode is
		// 0 and a formatted address came back.
		if (rCode == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateUtils.toLatLng(location), 15));
			marker.setPosition(CoordinateUtils.toLatLng(location));
		}
	}
}
