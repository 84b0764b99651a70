/*
 * Shows nearby offers on an AMap map. The offer list arrives as JSON in the launching intent or
 * the saved state, and each offer becomes a marker with a category icon, title, snippet and star
 * icon; tapping a marker's info window opens that merchant's detail. The locate button, the search
 * button and a changed filter each query the "nearBankPrefer" service around either the last fix
 * or the map centre. Results come back through NearBankPreferCallback as MSG_LOAD_RESULT, which
 * clears the map and redraws every marker. The firstFix and searchByCenter flags decide whether
 * the next location fix moves the camera, and markerIndexes must be rebuilt whenever the markers
 * are. Leaving the screen returns the current list and filters to the caller.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bratelio.R;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.NearBankPreferReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.NearBankPreferResp;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

/**
 * Most of the listener methods below have empty bodies; only location, info-window, map-tap and
 * marker-click callbacks do work.
 */
public class NearMapActivity2 extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMapLongClickListener,
        AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, LocationSource {
    /**
     * Taken once from mapView in initMap; later code reuses it.
     */
    private AMap aMap;

    private MapView mapView;
    private UiSettings uiSettings;

    private ImageButton locButton;
    private ImageButton typeButton;
    private ImageButton searchButton;

    /**
     * The last fix from onLocationChanged. Both stay null until the first fix, so before then the
     * locate button does nothing and onMapClick skips the my-location marker.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Replaced by each MSG_LOAD_RESULT, possibly with null or an empty list.
     */
    private NearBankPreferResp preferResp;
    /**
     * Keeps the list parsed at start, so onSaveInstanceState still has something to store when
     * preferResp has become null.
     */
    private NearBankPreferResp preferRespCopy;
    /**
     * Handle of the last nearBankPrefer request, passed to cancelRequest before the next one is
     * sent.
     */
    private RequestHandle request;

    /** Offer index of each offer marker, keyed by marker id. */
    private final Map<String, Integer> markerIndexes = new HashMap<String, Integer>();

    /**
     * While true, the next accepted location fix animates the camera to it. It starts true, and
     * the locate button and any reload not started from the map centre set it back to true.
     */
    private boolean firstFix = true;
    /**
     * True while a map-centre search (search button or new filter) is pending, so its result
     * leaves the camera where the user put it. Both callback failure paths reset it.
     */
    private boolean searchByCenter = false;
    /**
     * Set when getInfoContents builds a popup; the next map tap then clears and redraws the
     * markers, which removes the open window.
     */
    private boolean infoWindowShown = false;

    /**
     * Created in activate and destroyed in deactivate; null means no location updates are running.
     */
    private LocationManagerProxy locationManager = null;
    /**
     * The map's callback given to activate; while it is null, incoming fixes are ignored.
     */
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * Overwritten in onCreate from the intent or the saved state, so it can become null if that
     * extra is missing.
     */
    private String categoryName = "全部";
    /**
     * Null until ConditionActivity returns a preferType.
     */
    private String specialType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hisun_activity_near_map2);

        // A fresh launch reads the intent, and a recreation reads the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState == null) {
            String data = getIntent().getStringExtra("data");
            preferRespCopy = preferResp = JSON.parseObject(data, NearBankPreferResp.class);

            categoryName = getIntent().getStringExtra("type");
        } else {
            preferRespCopy = preferResp = JSON.parseObject(savedInstanceState.getString("data"), NearBankPreferResp.class);
            categoryName = savedInstanceState.getString("type");
        }

        // With no parsable list, the activity ends before the map is created, which is why
        // onDestroy checks mapView for null.
        if (preferResp == null) {
            finish();
            return;
        }

        mapView = (MapView) findViewById(R.id.bmapsView);
        // The MapView must get its lifecycle onCreate before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);

        // initMap also draws the first set of markers from the launch list.
        initMap();
        initViews();
        initListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        locButton = (ImageButton) findViewById(R.id.imageButtonGetLoc);
        typeButton = (ImageButton) findViewById(R.id.imageButtonSelectType);
        searchButton = (ImageButton) findViewById(R.id.imageButtonSearch);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        locButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == locButton) {
            // Works only after a fix. Rearming firstFix makes the next fix recentre the camera,
            // and the search runs around the last known position.
            if (aMap != null && latitude != null && longitude != null) {
                firstFix = true;
                aMap.clear();
                requestNearBanks(latitude + "", longitude + "");
            }
        } else if (v == typeButton) {
            AppGlobals.log("NearMap点击选择类型");

            // The current filters go to ConditionActivity, and the chosen ones come back in
            // onActivityResult under CONDITION.
            Intent intent = new Intent(this, ConditionActivity.class);
            intent.putExtra("type", categoryName);
            intent.putExtra("preferType", specialType);
            intent.putExtra("hiddedDistance", true);// 隐藏筛选距离
            intent.putExtra("noTopPadding", true);
            startActivityForResult(intent, CONDITION);
        } else if (v == searchButton) {
            // The camera target is the point at the centre of the map, so the search covers
            // whatever area the user has panned to.
            LatLng center = aMap.getCameraPosition().target;

            AppGlobals.log("中心坐标:" + center.latitude + "," + center.longitude);

            searchByCenter = true;
            requestNearBanks(center.latitude + "", center.longitude + "");
        } else if (v == backButton) {
            finishWithResult();
        }
    }

    /**
     * Hands the current list, as JSON, and both filters back to the caller. With no list, the
     * activity finishes without setting a result.
     */
    public void finishWithResult() {
        if (preferResp == null) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", JSON.toJSONString(preferResp));
            intent.putExtra("type", categoryName);
            intent.putExtra("preferType", specialType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void handleMessage(int what, Object... params) {
        if (what == MSG_LOAD_RESULT) {
            // The old list is dropped even when the new one is null or empty; the toast only tells
            // the user that nothing was found.
            preferResp = (NearBankPreferResp) params[0];

            if (preferResp == null || preferResp.getSpecialOffers() == null || preferResp.getSpecialOffers().size() <= 0) {
                showToast("指定地点附近暂无优惠");
            }

            if (aMap != null) {
                // Only a map-centre search keeps the camera; any other reload lets the next fix
                // recentre it.
                if (!searchByCenter) {
                    firstFix = true;
                }

                searchByCenter = false;
                // Clearing first matters because addMarkers rebuilds markerIndexes from scratch.
                // The clear also removes any my-location marker.
                aMap.clear();
                addMarkers();

                AppGlobals.log("NearMap重新定位!");
            }
            showContentView();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int k = event.getKeyCode();

        // Back is consumed on both down and up but acted on only on up, so one press returns the
        // result exactly once.
        if (k == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finishWithResult();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The guard keeps a second call from binding the listeners and drawing the markers again.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();

            setupMapListeners();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMapListeners() {
        aMap.setOnMarkerDragListener(this);// 设置amap的事件监听
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapClickListener(this);// 设置地图单击事件
        aMap.setOnMapLongClickListener(this);// 设置地图长按事件
        aMap.setOnCameraChangeListener(this);

        // Tilt and the built-in scale, zoom, compass and location controls are turned off; the
        // layout's own buttons take their place.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        addMarkers();
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkers() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();

        // Every redraw resets the my-location style and enables my-location, which with the
        // location source set in setupMapListeners lets the map call activate.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.hisun_my_loc));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);

        // Callers clear the map before this, so the ids stored here match exactly the markers on
        // screen.
        markerIndexes.clear();
        if (preferResp != null && preferResp.getSpecialOffers() != null && preferResp.getSpecialOffers().size() >= 0) {
            for (int index = 0; index < preferResp.getSpecialOffers().size(); index++) {
                // Marker ids map to positions in the offer list. For example, three offers give
                // markers whose ids map to 0, 1 and 2. The merchant's latitude and longitude
                // strings go through Double.parseDouble, so a non-numeric value throws, and the
                // marker's period field carries the star icon resource.
                Marker added = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(AppGlobals.getCategoryIcon(preferResp.getSpecialOffers().get(index).getMerchant().getCategoryOne())))
                        .position(new LatLng(Double.parseDouble(preferResp.getSpecialOffers().get(index).getMerchant().getLatitude()), Double.parseDouble(preferResp.getSpecialOffers().get(index).getMerchant().getLongitude())))
                        .title(preferResp.getSpecialOffers().get(index).getMerchant().getShortName())
                        .snippet(preferResp.getSpecialOffers().get(index).getSpecialName())
                        .period(getStarIcon(preferResp.getSpecialOffers().get(index).getMerchant().getStarLevel()))
                        .draggable(false));
                markerIndexes.put(added.getId(), index);
            }
        }

    }

    /**
     * Fills the popup from the marker. The period value is used as the star image resource, and a
     * null title or snippet shows as empty text.
     */
    public void renderInfoContents(final Marker marker, View view) {
        final View v = view;

        ImageView radioButton = (ImageView) v.findViewById(R.id.imageViewStar);
        radioButton.setImageResource(marker.getPeriod());

        String title = marker.getTitle();
        TextView titleUi = ((TextView) v.findViewById(R.id.textViewMerName));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();

        TextView snippetUi = ((TextView) v.findViewById(R.id.textViewDesc));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Falls back to the launch copy when the current list is null, so the recreation path in
        // onCreate still finds data.
        outState.putString("data", JSON.toJSONString(preferResp != null ? preferResp : preferRespCopy));
        outState.putString("type", categoryName);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates even when no fix ever arrived; deactivate copes with an already
        // null manager.
        deactivate();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map passes its listener here. Only the first activate after a deactivate creates a
        // manager, which asks the "lbs" provider for updates every 2000 ms or 10 m.
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationUpdates("lbs", 2000L, 10.0F, this);
        }
    }

    @Override
    public void deactivate() {
        // Nulling both fields makes later fixes ignored and lets the next activate build a new
        // manager.
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        // A new popup view is inflated for each window.
        View view = getLayoutInflater().inflate(R.layout.hisun_view_map_pop, null);
        renderInfoContents(marker, view);
        infoWindowShown = true;
        return view;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null here makes AMap draw its default window frame around the view from
        // getInfoContents.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // the offer index is looked up by the marker id
        Integer index = markerIndexes.get(marker.getId());
        // Markers not in the map, such as the my-location marker, are ignored.
        if (index == null) {
            return;
        }
        Intent intent = new Intent(this, DiscountDetailActivity.class);
        // The index is valid for preferResp because markerIndexes is rebuilt every time the
        // markers are drawn from it.
        intent.putExtra("id", preferResp.getSpecialOffers().get(index).getMerchant().getMerchantId());
        startActivityForResult(intent, DISCOUNT_DETAIL);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false keeps AMap's default marker-click handling, which shows the info window.
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only a fix that arrives while the map's listener is set counts.
        if (locationListener != null && location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            addMyLocationMarker();
            if (firstFix) {
                firstFix = false;
                // Zoom 16, tilt 0, bearing 30, animated over a second.
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 16F, 0, 30)), null);
            }
            // One fix is enough; updates stop until the map activates the location source again.
            deactivate();
        }
    }

    private void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        long duration = 1000;
        aMap.animateCamera(update, duration, callback);
    }

    /**
     * 在地图上添加marker
     */
    public void addMyLocationMarker() {
        // Shows its info window at once. That window is also built by getInfoContents and so sets
        // infoWindowShown.
        aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.hisun_my_loc)).draggable(true)).showInfoWindow();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap redraws only after a popup has been shown. The my-location marker is added back
        // only when a fix is known.
        if (aMap != null && infoWindowShown) {
            aMap.clear();
            addMarkers();
            if (latitude != null && longitude != null) {
                addMyLocationMarker();
            }
            infoWindowShown = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONDITION && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            String preferType = data.getStringExtra("preferType");

            // A reload happens only when a returned, non-null value differs from the current one.
            // For example, the same type with a null preferType changes nothing, while a
            // preferType of "2" against a null specialType reloads. Both fields then take the
            // returned values, even a null type.
            if ((type != null && !type.equals(this.categoryName))
                    || (preferType != null && !preferType.equals(this.specialType))) {
                this.categoryName = type;
                this.specialType = preferType;

                // Searches around the map centre and keeps the camera where it is.
                searchByCenter = true;
                LatLng center = aMap.getCameraPosition().target;
                requestNearBanks(center.latitude + "", center.longitude + "");
            }

        }
    }

    public void requestNearBanks(String latitude, String longitude) {
        // Always asks for page 1 with a pageNum of 10, the current category and special type, and
        // fixed sort and distance values.
        NearBankPreferReqData data = new NearBankPreferReqData();
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setPageNo(1);
        data.setCategoryName(this.categoryName);
        data.setSortType("1");
        data.setSpecialType(this.specialType);
        data.setDistan("-1");
        data.setPageNum(10);

        BaseReq req = new BaseReq("nearBankPrefer", data);

        cancelRequest(request);

        request = RequestManager.getInstance().sendRequest(this, req, new NearBankPreferCallback(this));
    }

    /** The offers around the searched point come back as MSG_LOAD_RESULT. */
    static class NearBankPreferCallback implements ResponseCallback {
        final NearMapActivity2 activity;

        NearBankPreferCallback(NearMapActivity2 activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResp resp) {
            // handleMessage casts this response to NearBankPreferResp.
            activity.sendMessage(MSG_LOAD_RESULT, resp);
        }

        @Override
        public void onFailed(BaseResp resp) {
            // Resetting the flag lets the next reload rearm firstFix again.
            activity.searchByCenter = false;
            activity.showToast(resp.getRespMsg());
        }

        @Override
        public void onNetException(String errorMsg) {
            activity.searchByCenter = false;
            activity.showToast("网络异常，请检查您的网络设置");
        }
    }
}
