/*
 * Shows bank branches near the user on an AMap map for one card application, and lets the user
 * report the card from a branch. onCreate needs five intent extras and finishes at once if any is
 * missing. The activity is its own LocationSource, so turning on the my-location layer makes AMap
 * call activate, which starts location updates. The first accepted fix stores the coordinates,
 * queries getBankBranch for the bank and stops updates through deactivate. The reply is kept in
 * branchResp, and handleMessage and map taps redraw branch markers and the user's marker from it.
 * The success button sends setUserCard and returns RESULT_OK on success.
 */
package com.bratelio.activity.applybankcard;

import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapLongClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetBankBranchReqData;
import com.bratelio.bean.req.SetUserCardReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetBankBranchResp;
import com.bratelio.bean.vo.BranchRecords;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

public class BankBranchesMapActivity2 extends BaseActivity implements
		 AMapLocationListener, InfoWindowAdapter, OnCameraChangeListener, OnInfoWindowClickListener,
		OnMapClickListener, OnMapLoadedListener, OnMapLongClickListener,
		OnMarkerClickListener, OnMarkerDragListener,LocationSource {
	private AMap map;// 地图，控制器
	private MapView mapView;
	private UiSettings uiSettings;
	/**
	 * Boxed coordinates that stay null until the first fix. Any code that builds a LatLng from
	 * them unboxes them, so it needs a fix to exist.
	 */
	private Double latitude;// 纬度
	private Double longitude;// 经度
	private String cityName;// cityName

	/**
	 * The listener AMap passes to activate; it is cleared by deactivate, and onLocationChanged
	 * ignores fixes while it is null.
	 */
	private OnLocationChangedListener locationListener;// 定位监听器
	private ImageButton backButton;
	private ImageButton locateButton;
	private TextView bankNameView;
	private TextView addressView;
	private TextView telView;
	private LinearLayout successButton;
	private RequestHandle requestHandle;

	/**
	 * Only the fix that finds this flag true queries branches and zooms the camera to level 18.
	 */
	private boolean firstLocation = true;// 是否第一次定位
	private LocationManagerProxy locationManager = null;// 高德地图定位
	/**
	 * The last getBankBranch reply, written by BankBranchHandler. addBranchMarkers reads it, and
	 * so does fillInfoWindow through each marker's period index.
	 */
	GetBankBranchResp branchResp;
	BranchRecords branchRecord;

	private String bankCode = null;// 发卡行
	private String jrlNo = null;// 申请工作流流水号
	private String cardId = null;// 信用卡id
	private String creditCardName = null;// 信用卡名称
	private String bankName = null;// 银行名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_bank_branches_map);

		bankCode = getIntent().getStringExtra("bankCode");
		jrlNo = getIntent().getStringExtra("jrlNo");
		cardId = getIntent().getStringExtra("cardId");
		creditCardName = getIntent().getStringExtra("creditCardName");
		bankName = getIntent().getStringExtra("bankName");
		if (bankCode == null || jrlNo == null || cardId == null
				|| creditCardName == null || bankName == null) {
			// Finishing here skips creating the map, so mapView stays null. onDestroy checks for
			// that before calling it.
			finish();
		} else {
			mapView = (MapView) findViewById(R.id.bmapsView);
			// The MapView must receive savedInstanceState before initMap asks it for its map.
			mapView.onCreate(savedInstanceState);
			initMap();
			initViews();
			initListeners();
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		successButton = (LinearLayout) findViewById(R.id.buttonSuccess);
		bankNameView = (TextView) findViewById(R.id.textViewBankName);
		addressView = (TextView) findViewById(R.id.textViewAddress);
		telView = (TextView) findViewById(R.id.textViewTel);

	}

	@Override
	public void initListeners() {
		super.initListeners();
		successButton.setOnClickListener(new BranchSuccessClickListener(this));

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleMessage(int wc, Object... data) {
		// Redraws only when the map exists. The camera centres on the stored fix at zoom 16, tilt
		// 0 and bearing 30, where the first fix used zoom 18.
		if (wc == MSG_REQUEST_SUCCESS && map != null) {
			// 查询成功，重新标记银行地址
			map.clear();
			addBranchMarkers();
			showMyLocationMarker();
			animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude),
							16, 0, 30)),null);
			AppGlobals.log("BankBranches : 刷新界面");
		}
	}

	private void initMap() {
		// Guarded so the listeners and UI settings are attached only once per map.
		if (map == null) {
			map = mapView.getMap();
			uiSettings=map.getUiSettings();
			setupMapListeners();
		}
	}
	private  void setupMapListeners(){
		map.setOnMarkerDragListener(this);
		map.setOnMapLoadedListener(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		map.setLocationSource(this);
		map.setOnMapClickListener(this);
		map.setOnMapLongClickListener(this);
		map.setOnCameraChangeListener(this);
		uiSettings.setScaleControlsEnabled(false);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setCompassEnabled(false);//罗盘
		uiSettings.setMyLocationButtonEnabled(false);//自带定位
		// The layer is off while the custom icon style is set and turned on afterwards.
		// setLocationSource is already in place by then, so turning it on leads AMap to call
		// activate.
		map.setMyLocationEnabled(false);
		// 自定义我的位置图标
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.hisun_my_loc));
		map.setMyLocationStyle(myLocationStyle);
		map.setMyLocationEnabled(true);

	}

	/**
	 * 地图界面标记所有的银行地点
	 */
	private void addBranchMarkers() {
		if (branchResp == null || branchResp.getBranchRecords() == null
				|| branchResp.getBranchRecords().size() < 0)
			return;

		// Each branch's latitude and longitude strings are parsed with Double.parseDouble, which
		// throws NumberFormatException on a non-numeric value. period(i) stores the branch's index
		// so fillInfoWindow can look up its phone number.
		for (int i = 0; i < branchResp.getBranchRecords().size(); i++) {
			map.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.hisun_pop_icon_bank))
					.position(
							new LatLng(Double.parseDouble(((BranchRecords) branchResp
									.getBranchRecords().get(i)).getLatitude()),
									Double.parseDouble(((BranchRecords) branchResp
											.getBranchRecords().get(i))
											.getLongitude())))
					.title(((BranchRecords) branchResp.getBranchRecords().get(i)).getName())
					.snippet(((BranchRecords) branchResp.getBranchRecords().get(i)).getAddress()).period(i) // 将i作为标示，用于点击的时候显示弹出窗口显示的内容
					.draggable(true));

		}
	}

	/**
	 * 弹出窗口中用于显示银行名称和地址的视图
	 * 
	 * @param marker
	 * @param container
	 */
	public void fillInfoWindow(Marker marker, View container) {
		// The name and address come from the marker itself; the phone number comes from branchResp
		// at the marker's period. For the user's own marker, which has no title or snippet, all
		// three views are set to empty text and branchResp is not read.
		String bankName = marker.getTitle();
		TextView bankNameView = (TextView) container.findViewById(R.id.textViewBankName);
		if (bankName != null) {
			 SpannableString titleText =new  SpannableString(bankName);

			bankNameView.setText(titleText);
		} else {
			bankNameView.setText("");
		}
		String bankAddress = marker.getSnippet();
		TextView addressView = (TextView) container.findViewById(R.id.textViewAddress);
		if (bankAddress != null) {
			SpannableString titleText =new  SpannableString(bankAddress);

			addressView.setText("地址：" + titleText);
		} else {
			addressView.setText("");
		}
		// This is the index addBranchMarkers gave the marker. It matches branchResp only while the
		// markers were drawn from the current reply.
		int position = marker.getPeriod();
		TextView telView = (TextView) container.findViewById(R.id.textViewTel);
		if (bankAddress != null) {
			SpannableString titleText =new  SpannableString( ((BranchRecords) branchResp
					.getBranchRecords().get(position))
					.getPersonalTel());
			telView.setText("电话：" + titleText);
		} else {
			telView.setText("");
		}
	}
	@Override  
    protected void onResume() {  
         super.onResume();  
         // MapView needs each lifecycle call forwarded from the activity.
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
      mapView.onSaveInstanceState(outState);  
  }  
   @Override  
   protected void onDestroy() {  
      super.onDestroy();  
      // Stops location updates before the map view is destroyed.
      deactivate();
      if (mapView != null)
     mapView.onDestroy();  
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
	// 定位成功后回调
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix that arrives after deactivate finds locationListener null and is dropped.
		if (locationListener != null && amapLocation != null) {
			latitude = amapLocation.getLatitude();
			longitude = amapLocation.getLongitude();
			// 显示我的位置
			showMyLocationMarker();
			if (firstLocation) {
				firstLocation = false;

				AppGlobals.log("BankBranches : 获取坐标" + latitude + "," + longitude);
				// 首次定位则根据选择的银行查询附近的网点
				queryBankBranches(latitude, longitude);
				animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude),
						18, 0, 30)),null);
			}
			// Stopping after any accepted fix means one activate yields one fix, because
			// locationManager is null afterwards.
			deactivate();
		}
	}

	private void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
		// Every camera move in this screen animates over 1000 ms.
		int duration = 1000;
		map.animateCamera(cameraUpdate, duration, callback);
	}

	/**
	 * 显示我的位置覆盖物
	 */
	public void showMyLocationMarker() {
		Marker mymarker = map
				.addMarker(new MarkerOptions()
						.position(
								new com.amap.api.maps.model.LatLng(latitude,
										longitude))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.hisun_my_loc))
						.draggable(true));
		// Opening the info window goes through getInfoContents, which gives this marker empty
		// texts.
		mymarker.showInfoWindow();

	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Returning false leaves AMap's default marker-click handling in place.
		return false;
	}

	@Override
	// markerWindow 上面的点击监听
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	// 使用默认的 Info Window 框架
	public View getInfoWindow(Marker marker) {
		// Returning null keeps AMap's default frame and makes it call getInfoContents for the
		// inner view.
		return null;
	}

	// 定义 Info Window 内容
	@Override
	public View getInfoContents(Marker marker) {
		// A new view is inflated for every window, so no state carries between markers.
		View infowindowView = getLayoutInflater().inflate(
				R.layout.hisun_view_bank_pop, null);
		fillInfoWindow(marker, infowindowView);// view赋值
		return infowindowView;
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// A manager that already exists means updates are running, so calling activate again only
		// swaps the listener.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，最短间隔2000毫秒，距离间隔10米
			locationManager.requestLocationUpdates(
					"lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		// The manager is nulled after it is destroyed, so deactivate is harmless when called again
		// from onDestroy and a later activate builds a fresh one.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * 查询附近银行网点
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public void queryBankBranches(double latitude, double longitude) {
		// Coordinates are sent as strings and are left out only when both read "0.0". For example,
		// latitude 31.2 with longitude 0.0 still sends both values.
		String lgType = longitude + "";
		String laType = latitude + "";
		GetBankBranchReqData reqData = new GetBankBranchReqData();
		if (!lgType.equals("0.0") || !laType.equals("0.0")) {
			reqData.setLongitude(lgType);
			reqData.setLatitude(laType);

		}
		// The city comes from AppGlobals.cityName, not from this class's cityName field.
		reqData.setCityName(AppGlobals.cityName);
		reqData.setBankCode(bankCode);
		BaseReq req = new BaseReq("getBankBranch", reqData);
		RequestManager.getInstance().sendRequest(BankBranchesMapActivity2.this, req,
				new BankBranchHandler(this));
	}

	/**
	 * 提交信用卡申请状态
	 */
	public void saveUserCard() {
		SetUserCardReqData reqData = new SetUserCardReqData();
		reqData.setBankCode(bankCode);
		reqData.setCardId(cardId);
		reqData.setCreditCardName(creditCardName);
		reqData.setBankName(bankName);
		reqData.setJrlNo(jrlNo);
		// Sends the five values from the intent with card status "5".
		reqData.setCardStatus("5");
		BaseReq req = new BaseReq("setUserCard", reqData);
		RequestManager.getInstance().sendRequest(this, req, new SetUserCardHandler(this));
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		
	}

	@Override
	public void onMapLoaded() {
		
	}

	@Override
	public void onMapLongClick(LatLng arg0) {
		
	}

	@Override
	public void onMarkerDrag(Marker arg0) {
		
	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {
		
	}

	@Override
	public void onMarkerDragStart(Marker arg0) {
		
	}

	@Override
	public void onMapClick(LatLng arg0) {
		//点击地图刷新
		if(map!=null)
		{
			// clear() removes every marker and any open info window. Branches, and the user's
			// marker once a fix exists, are then redrawn from the stored response.
			map.clear();		
			addBranchMarkers();
			if (latitude != null && longitude != null)
				showMyLocationMarker();
		}
	}

	/** The branches come back as MSG_REQUEST_SUCCESS. */
	static class BankBranchHandler implements ResponseCallback {
		final BankBranchesMapActivity2 activity;

		BankBranchHandler(BankBranchesMapActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// The reply is stored before the message, so handleMessage redraws from it.
			activity.branchResp = (GetBankBranchResp) resp;
			activity.sendMessage(MSG_REQUEST_SUCCESS);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// A refused query only shows the server's message; no markers are redrawn.
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.showToast("网络异常，请检查您的网络设置");
		}
	}

	/** "Activated at a branch": saved as the record's state. */
	static class BranchSuccessClickListener implements View.OnClickListener {
		final BankBranchesMapActivity2 activity;

		BranchSuccessClickListener(BankBranchesMapActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.saveUserCard();
		}
	}

	/** Saved: the record's screen hears RESULT_OK. */
	static class SetUserCardHandler implements ResponseCallback {
		final BankBranchesMapActivity2 activity;

		SetUserCardHandler(BankBranchesMapActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// The result is set before finish so the calling screen receives RESULT_OK.
			activity.setResult(RESULT_OK);
			activity.finish();
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showErrorMessage(resp);
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.showToast("网络异常，请检查您的网络设置");
		}
	}
}
