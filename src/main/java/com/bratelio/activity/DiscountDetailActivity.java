/*
 * Shows one merchant's details: onCreate takes the merchant id from saved state or the intent and
 * requests "getMercInfo". onResponse routes each reply by its key, and handleMessage fills the
 * views, starting from fillMerchantInfo. The views filled are text, a collapsible description,
 * bank offer rows, the logo, a map marker and group-buy deals. Saving or removing a favourite
 * disables the button until the server answers; it needs a login first, and onActivityResult
 * resumes the action. The live map is reverse-geocoded to place its camera and can be swapped for
 * a still screenshot, and lifecycle calls are forwarded to the MapView.
 */
package com.bratelio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bratelio.R;
import com.bratelio.activity.dialog.ErrorReportDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CorrectingInfoReqData;
import com.bratelio.bean.req.DelFocusMercReqData;
import com.bratelio.bean.req.GetMercInfoReqData;
import com.bratelio.bean.req.SaveFocusMercReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetMercInfoResp;
import com.bratelio.bean.vo.BankPrefer;
import com.bratelio.bean.vo.DianpingGroup;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.ImageManager.ImageDesc;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.StringUtils;
import com.bratelio.utils.map.CoordinateUtils;
import com.bratelio.view.CacheImageView;
import com.bratelio.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * The activity itself is the map-click, screenshot and reverse-geocode listener, so those
 * callbacks all land in the methods below.
 */
public class DiscountDetailActivity extends BaseActivity implements
		OnMapClickListener, OnMapScreenShotListener,
		OnGeocodeSearchListener {

	private View titleBar;
	private MyScrollView scrollView;
	private View addressLayout;
	private CacheImageView preferImage;
	private View dpButton;
	private ImageView favIcon;
	private ImageView starImage;
	private View shareButton;
	private View errorButton;
	private View favButton;
	private TextView nameText;
	private TextView priceText;
	private TextView addressText;
	private TextView phoneText;
	private String merchantId;
	/**
	 * Holds the last successful getMercInfo reply; it stays null until then, which is why most
	 * click branches check it before use.
	 */
	GetMercInfoResp merchantInfo;
	private View otherShopButton;
	private View descLayout;
	private TextView descText;
	private TextView titleText;
	private ImageView moreImage;
	private ImageView mapImageView;
	/**
	 * Starts as true, but fillMerchantInfo overwrites it from the merchant's isFocus flag once
	 * details load.
	 */
	boolean isFavorite = true;
	/**
	 * canExpand, shortDetails, fullDetails and expanded are set by fillMerchantInfo and read by
	 * the description click branch to switch between preview and full text.
	 */
	private boolean canExpand = true;
	private String shortDetails;
	private String fullDetails;
	private boolean expanded = false;
	private AMap aMap;
	private MapView mapView;
	/**
	 * Set by setupMapMarker and read again in onRegeocodeSearched to place the camera and marker.
	 */
	private LatLonPoint point;
	private Marker marker;
	private GeocodeSearch geocodeSearch;
	private String dianpingUrl;
	private View callButton;
	private UiSettings mapUiSettings;
	private LayoutInflater inflater;
	private LinearLayout preferLayout;
	/**
	 * Used both for sharing and, in onActivityResult, to look up the SSO handler for a returning
	 * authorization.
	 */
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	// Action to resume once the login screen returns
	int pendingAction;
	/**
	 * Each constant takes the next value of the inherited counter, so these three ids differ from
	 * one another.
	 */
	public static final int REQUEST_LOGIN = idCounter++;
	public static final int MSG_SHARE = idCounter++;
	public static final int MSG_MAP_SCREENSHOT = idCounter++;
	/**
	 * A description longer than 78 characters is cut: for example, a 100-character text shows its
	 * first 78 characters plus "...".
	 */
	public static final int DETAIL_PREVIEW_LENGTH = 26 * 3;

	/**
	 * The map and its settings are fetched only once, but a new GeocodeSearch is built on every
	 * call; onCreate calls this after mapView.onCreate, and aMap must be set before the listeners
	 * that onCreate attaches.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(this);
			mapUiSettings = aMap.getUiSettings();
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	

	private View tuanLayout;
	private TextView tuanTitle;
	private TextView currentPrice;
	private TextView listPrice;
	private String tuanUrl;
	private Button moreTuanButton;
	/**
	 * Filled by loadTuanInfo from the merchant; the first entry is shown inline and the whole list
	 * is passed to TuanActivity.
	 */
	private ArrayList<DianpingGroup> tuanGroups;
	
	
	/**
	 * Dispatches by view identity; the views are the ones registered in initListeners, and the map
	 * click is routed separately through onMapClick.
	 */
	@Override
	public void onClick(View v) {
		if (v == tuanLayout) {
			if (!StringUtils.isEmpty(tuanUrl)) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", tuanUrl);
				startActivity(intent);
				MobclickAgent.onEvent(this, "团购");
			} 
		}else  if (v == moreTuanButton) {
			// The button opens the list screen only when at least one group exists.
			if (tuanGroups != null && tuanGroups.size()>= 1) {
				Intent intent = new Intent(this, TuanActivity.class);
				intent.putExtra("list", tuanGroups);
				startActivity(intent);
				
			}
		} else if (v == otherShopButton) {
			if (merchantInfo != null)
				showOtherShops(merchantInfo.getMerchant().getShortName(), merchantInfo
						.getMerchant().getCategoryOne());
		} else if (v == callButton) {
			if (merchantInfo != null
					&& !StringUtils.isEmpty(merchantInfo.getMerchant().getPhone())) {
				// Asks for confirmation first; ACTION_DIAL only opens the dialer with the number
				// filled in, so nothing is called without the user pressing call there.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("是否致电 " + merchantInfo.getMerchant().getPhone()
						+ "？");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:"
								+ merchantInfo.getMerchant().getPhone());
						intent.setData(data);
						startActivity(intent);
					}
				});
				builder.create().show();
			}

		} else if (v == dpButton || v == priceText || v == starImage) {
			if (!StringUtils.isEmpty(dianpingUrl)) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", dianpingUrl);
				startActivity(intent);
			}
		} else if (v == descLayout) {
			// When the text fits the preview, canExpand is false and taps do nothing; otherwise
			// each tap flips between the short and full text and swaps the arrow icon.
			if (canExpand) {
				if (expanded) {
					descText.setText(shortDetails);
					moreImage
							.setImageResource(R.drawable.hisun_prefer_more);
				} else {
					descText.setText(fullDetails);
					moreImage
							.setImageResource(R.drawable.hisun_prefer_more_2);
				}
				expanded = !expanded;
			}
		} else if (v == mapView || v == addressLayout || v== mapImageView) {
			openShopMap();
		} else if (v == errorButton) {
			if (merchantInfo != null) {
				ErrorReportDialog dialog = new ErrorReportDialog(this, this,
						R.style.dialog, "商家纠错", -1, AppGlobals.correctionItems,
						new ErrorReportDialog.ErrorReportListener() {

							@Override
							public void report(String mid, String errText) {
								// The report is tied to this screen's merchantId.
								CorrectingInfoReqData data = new CorrectingInfoReqData();
								data.setContent(errText);
								data.setMercId(merchantId);
								sendRequest(new BaseReq("setCorrectingInfo", data));

							}
						});
				Window window = dialog.getWindow();// 得到对话框
				WindowManager.LayoutParams wl = window.getAttributes();
				window.setGravity(Gravity.CENTER);
				Rect outRect = new Rect();
				Rect outRect2 = new Rect();
				findViewById(R.id.layoutTitleBar).getGlobalVisibleRect(outRect);
				errorButton.getGlobalVisibleRect(outRect2);
				// The dialog spans the full screen width with a fixed height of 300 pixels.
				wl.width = getScreenWidth();
				wl.height = 300;
				wl.alpha = 1.0f; // 透明度
				window.setAttributes(wl);
				dialog.show();
			}
		} else if (v == shareButton) {
			if (merchantInfo != null) {
				shareMerchant(shareService, merchantInfo.getMerchant());
			}
		} else if (v == favButton) {
			// Without a login, the wish is remembered in pendingAction and replayed by
			// onActivityResult after the login screen returns.
			if (AppGlobals.isLoggedIn()) {
				toggleFavorite();
			} else {
				pendingAction = REQUEST_LOGIN;
				startLogin();
			}
		}
	}

	/**
	 * Picks delete or save from the current isFavorite; the flag itself only flips in
	 * handleMessage once the server confirms, so a failed request leaves it as it was.
	 */
	public void toggleFavorite() {
		if (isFavorite) {
			DelFocusMercReqData data = new DelFocusMercReqData(merchantId);
			sendRequest(new BaseReq("delFocusMerc", data));
			MobclickAgent.onEvent(this, "取消收藏商户");
		} else {
			SaveFocusMercReqData data = new SaveFocusMercReqData(merchantId);
			sendRequest(new BaseReq("saveFocusMerc", data));
			MobclickAgent.onEvent(this, "收藏商户");
		}
		// The button stays disabled until the save or delete response arrives; handleMessage
		// enables it on success and onResponse on failure.
		favButton.setEnabled(false);
	}

	/**
	 * First gives the share SDK a chance to finish an SSO authorization for this request code.
	 * Then, if the login screen returned with the user now logged in and a favourite toggle was
	 * pending, it performs that toggle.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
		if (requestCode == REQUEST_CODE_LOGIN && AppGlobals.isLoggedIn()) {
			if (pendingAction == REQUEST_LOGIN) {
				toggleFavorite();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before initListeners attaches handlers, and the MapView must get
		// onCreate before initMap asks it for the map.
		setContentView(R.layout.hisun_activity_discount_detail);
		inflater = LayoutInflater.from(this);
		initViews();
		initListeners();
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.onCreate(savedInstanceState);
		initMap();
		// Saved state is preferred so that a recreated activity keeps showing the same merchant;
		// the key matches the one written in onSaveInstanceState.
		if (savedInstanceState != null) {
			merchantId = savedInstanceState.getString("id");
		} else {
			merchantId = getIntent().getStringExtra("id");
		}
		// Without an id there is nothing to load, so the screen closes at once.
		if (merchantId == null) {
			finish();
		} else {
			requestMerchantInfo();
			MobclickAgent.onEvent(this, "商户详情");
			aMap.setOnMapLoadedListener(new OnMapLoadedListener() {

				@Override
				public void onMapLoaded() {
					// Read by postTask, which takes a screenshot only after the map has finished
					// loading.
					isMapLoaded = true;
				}
			});
			aMap.setOnCameraChangeListener(new OnCameraChangeListener() {

				@Override
				public void onCameraChangeFinish(CameraPosition position) {
					// Removing the pending task before posting it again means a burst of camera
					// moves yields one screenshot, taken one second after the last move ends.
					if (pendingShare) {
						mapView.removeCallbacks(postTask);
						mapView.postDelayed(postTask, 1000);
					}
				}

				@Override
				public void onCameraChange(CameraPosition position) {
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", merchantId);
		// The MapView keeps its own state in the same bundle.
		mapView.onSaveInstanceState(outState);
	}

	RequestHandle requestTask;

	/**
	 * Sends the merchant id together with the stored mobile phone; the request handle is kept in
	 * requestTask.
	 */
	void requestMerchantInfo() {
		GetMercInfoReqData data = new GetMercInfoReqData(merchantId,
				AppGlobals.mobilePhone);
		requestTask = sendRequest(new BaseReq("getMercInfo", data));
	}

	/**
	 * Every reply is matched by its request key; the UI work for loads and favourites is handed to
	 * handleMessage through sendMessage.
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		dismissProgress();
		if (resp.getKey().equals("setCorrectingInfo")) {
			if (resp.isSuccess()) {
				showToast("感谢您的反馈");
			} else {
				showToast("反馈失败");
			}
		} else if (resp.getKey().equals("getMercInfo")) {
			if (resp.isSuccess()) {
				merchantInfo = (GetMercInfoResp) resp;
				sendMessage(MSG_LOAD_SUCCESS, "getMercInfo", merchantInfo);
			} else {
				sendMessage(MSG_LOAD_FAILED);
			}
		} else if (resp.getKey().equals("saveFocusMerc")) {
			if (resp.isSuccess()) {
				sendMessage(MSG_LOAD_SUCCESS, "saveFocusMerc");
				// The shared favourite count is adjusted here, on success only, so a failed save
				// leaves it unchanged.
				MainActivity2.favoriteCount++;
			} else {
				// On failure the button is re-enabled so the user can try again; isFavorite is
				// untouched.
				favButton.setEnabled(true);
			}
		} else if (resp.getKey().equals("delFocusMerc")) {
			if (resp.isSuccess()) {
				sendMessage(MSG_LOAD_SUCCESS, "delFocusMerc");
				MainActivity2.favoriteCount--;
			} else {
				favButton.setEnabled(true);
			}
		}
		return false;
	}

	@Override
	public void handleMessage(int msgWhat, Object... objects) {
		if (msgWhat == MSG_MAP_SCREENSHOT) {
			aMap.getMapScreenShot(this);
		} else if (msgWhat == MSG_LOAD_FAILED) {
			showLoadFailed();
		} else if (msgWhat == MSG_IMAGE_LOADED) {
			// The image descriptor's type tells which loader asked for the bitmap.
			ImageDesc desc = (ImageDesc) objects[0];
			// Type 2 marks the merchant logo requested in loadLogo; bank icons use type 1 and
			// refill the offer list so their rows pick up the loaded bitmap.
			if (desc.getType() == 2) {
				loadLogo();
			} else if (desc.getType() == 1) {
				fillPreferList();
			}
		} else if (msgWhat == MSG_RETRY) {
			// A retry shows the loading state and issues a fresh getMercInfo request.
			showLoading();
			requestMerchantInfo();
		} else if (msgWhat == MSG_LOAD_SUCCESS) {
			String key = (String) objects[0];
			if ("getMercInfo".equals(key)) {
				merchantInfo = (GetMercInfoResp) objects[1];
				// Any exception while filling the views closes the screen instead of showing
				// partly filled content.
				try {
					fillMerchantInfo();
				} catch (Exception e) {
					finish();
					return;
				}
				showContent();
			} else if ("saveFocusMerc".equals(key)) {
				showToast("收藏成功");
				isFavorite = true;
				favIcon.setImageResource(isFavorite ? R.drawable.hisun_actionbar_icon_faved
						: R.drawable.hisun_actionbar_icon_fav);
				favButton.setEnabled(true);
				// The result carries the merchant id so the calling screen can learn which
				// merchant was favoured; the delete branch below does the same with
				// RESULT_UNFAVORED.
				Intent intent = new Intent();
				intent.putExtra("id", merchantId);
				setResult(RESULT_FAVORED, intent);
			} else if ("delFocusMerc".equals(key)) {
				showToast("取消收藏成功");
				isFavorite = false;
				favIcon.setImageResource(!isFavorite ? R.drawable.hisun_actionbar_icon_fav
						: R.drawable.hisun_actionbar_icon_faved);
				favButton.setEnabled(true);
				Intent intent = new Intent();
				intent.putExtra("id", merchantId);
				setResult(RESULT_UNFAVORED, intent);
			}
		}
	}

	

	/**
	 * Returns null before details load; otherwise the short name, a newline, then every offer
	 * title appended with no separator, e.g. "Cafe\nTitleATitleB".
	 */
	public String getShareText() {
		if (merchantInfo == null) {
			return null;
		} else {
			final Merchant merchant = merchantInfo.getMerchant();
			StringBuffer buffer = new StringBuffer(merchant.getShortName()
					+ "\n");
			ArrayList<BankPrefer> preferList = merchantInfo.getMerchant()
					.getSpecialOffers();
			if (preferList != null && preferList.size() > 0) {
				for (BankPrefer prefer : preferList) {
					buffer.append(prefer.getTitle());
				}
			}
			return buffer.toString();
		}

	}

	/**
	 * Fills every section in turn; the map marker step is wrapped in its own try so a failure
	 * there still lets the group-buy section load.
	 */
	public void fillMerchantInfo() {
		if (merchantInfo == null)
			return;
		nameText.setText(merchantInfo.getMerchant().getFullName());
		// A null average cost or the value "-1" hides the price; otherwise, for example, "35" is
		// shown as "35元/人".
		if (merchantInfo.getMerchant().getAverageCost() == null
				|| merchantInfo.getMerchant().getAverageCost().equals("-1")) {
			priceText.setVisibility(View.GONE);
		} else {
			priceText
					.setText(merchantInfo.getMerchant().getAverageCost() + "元/人");
		}
		addressText.setText(merchantInfo.getMerchant().getAddress());
		starImage.setImageResource(getStarResource(merchantInfo.getMerchant()
				.getStarLevel()));
		fullDetails = merchantInfo.getMerchant().getDetails();
		if (!StringUtils.isEmpty(fullDetails)) {
			descLayout.setVisibility(View.VISIBLE);
			// Long text starts collapsed with the expand arrow shown; short text hides the arrow
			// and turns off expanding.
			if (fullDetails.length() > DETAIL_PREVIEW_LENGTH) {
				canExpand = true;
				expanded = false;
				shortDetails = fullDetails.substring(0, DETAIL_PREVIEW_LENGTH) + "...";
				descText.setText(shortDetails);
			} else {
				canExpand = false;
				moreImage.setVisibility(View.GONE);
				descText.setText(fullDetails);
			}
		} else {
			descLayout.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(merchantInfo.getMerchant().getPhone())) {
			phoneText.setText("暂无电话");
		} else {
			phoneText.setText(merchantInfo.getMerchant().getPhone());
		}

		fillPreferList();

		dianpingUrl = merchantInfo.getMerchant().getDianpingUrl();
		if (StringUtils.isEmpty(dianpingUrl)) {
			dpButton.setVisibility(View.GONE);
		} else {
			dpButton.setVisibility(View.VISIBLE);
		}
		// Only the string "1" counts as favoured; null or any other value means not favoured.
		isFavorite = merchantInfo.getMerchant().getIsFocus() != null
				&& merchantInfo.getMerchant().getIsFocus().equals("1");
		favIcon.setImageResource(isFavorite ? R.drawable.hisun_actionbar_icon_faved
				: R.drawable.hisun_actionbar_icon_fav);
		// Enabling the button here means favourites can only be toggled after details have loaded.
		favButton.setEnabled(true);
		loadLogo();
		try {
			// Double.parseDouble inside setupMapMarker throws if a coordinate is missing or not
			// numeric; that is caught and printed so filling continues.
			setupMapMarker();
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadTuanInfo();
	}

	/**
	 * Hides the whole deal section when the merchant has no group flag or no groups. With exactly
	 * one group, the more button and its divider line are hidden. The first group's prices, title
	 * and URL are always the ones shown.
	 */
	public void loadTuanInfo() {
		if (merchantInfo != null) {
			Merchant m = merchantInfo.getMerchant();
			tuanGroups = m.getDianpingGroup();
			if (!m.isGroup() || (tuanGroups == null || tuanGroups.size() == 0)) {
				tuanLayout.setVisibility(View.GONE);
			} else {
				if (tuanGroups.size() == 1) {
					moreTuanButton.setVisibility(View.GONE);
					findViewByName("lineBottomOfMoreTuan").setVisibility(View.GONE);
				}
				DianpingGroup group = tuanGroups.get(0);
				currentPrice.setText("￥ " + group.getCurrentPrice());
				listPrice.setText("￥ " + group.getListPrice());
				tuanTitle.setText(group.getTitle());
				tuanUrl = group.getUrl();
			}
		}
	}

	/**
	 * Clears the layout before inflating rows, so calling it again after a bank icon loads
	 * rebuilds the list rather than adding duplicate rows.
	 */
	public void fillPreferList() {
		if (merchantInfo == null)
			return;
		ArrayList<BankPrefer> preferList = merchantInfo.getMerchant()
				.getSpecialOffers();
		preferLayout.removeAllViews();
		if (preferList != null && preferList.size() > 0) {
			for (BankPrefer prefer : preferList) {
				View v = inflater.inflate(
						R.layout.hisun_listitem_bank_in_prefer, null);
				TextView text = (TextView) v
						.findViewById(R.id.imageViewBankDesc);
				text.setText(prefer.getTitle());
				v.setOnClickListener(new PreferClickListener(prefer
						.getSpecialId()));
				preferLayout.addView(v);

				ImageView icon = (ImageView) v
						.findViewById(R.id.imageViewBankIcon);
				ImageView todaySpecialIcon = (ImageView) v
						.findViewById(R.id.textViewTodaySpecial);

				if ("1".equals(prefer.getIsTodaySpecial())) {
					todaySpecialIcon.setVisibility(View.VISIBLE);
				} else {
					todaySpecialIcon.setVisibility(View.GONE);
				}

				// A built-in bank icon is used when one exists (anything but -1). Otherwise the
				// logo is requested by UUID as a type-1 image, and a null bitmap, or no UUID at
				// all, leaves the icon hidden until a later refill finds the bitmap.
				int resid = AppGlobals.getBankIcon(prefer.getBankCode());
				if (resid != -1) {
					icon.setImageResource(resid);
				} else {
					String bankLogoUuid = prefer.getBankLogoUuid();
					Bitmap bitmap = null;
					if (StringUtils.isEmpty(bankLogoUuid)) {
					} else {
						String src = AppGlobals.getImageUrl(bankLogoUuid);
						ImageDesc desc = new ImageDesc(prefer.getBankCode(),
								1, src);
						bitmap = ImageManager.getInstance().getBitmap(desc);
						icon.setVisibility(View.VISIBLE);
						icon.setImageBitmap(bitmap);
					}
					if (bitmap == null) {
						icon.setVisibility(View.GONE);
					} else {
						icon.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Requests the merchant logo as a type-1 image keyed by merchant id; with no UUID or no bitmap
	 * yet, a default background is shown until handleMessage calls this again when the image
	 * arrives.
	 */
	public void loadLogo() {
		if (merchantInfo == null)
			return;
		ImageDesc logoImageDesc = null;
		Bitmap bitmap = null;
		{
			String logoUuid = merchantInfo.getMerchant().getLogoUuid();
			if (StringUtils.isEmpty(logoUuid)) {
			} else {
				String src = AppGlobals.getImageUrl(logoUuid);
				logoImageDesc = new ImageDesc(merchantInfo.getMerchant()
						.getMerchantId(), 2, src);
				bitmap = ImageManager.getInstance().getBitmap(logoImageDesc);
			}
		}
		if (bitmap == null) {
			preferImage.setImageResource(R.drawable.hisun_default_bg_1);
		} else {
			preferImage.setImage(bitmap, logoImageDesc);
		}
	}

	/**
	 * Each offer row gets its own listener that keeps that offer's special id for
	 * openPreferDetail.
	 */
	private class PreferClickListener implements View.OnClickListener {
		private String preferId;

		public PreferClickListener(String id) {
			super();
			this.preferId = id;
		}

		@Override
		public void onClick(View v) {
			openPreferDetail(preferId);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		mapImageView = (ImageView) findViewById(R.id.imageViewOfMap);
		titleText = (TextView) findViewById(R.id.textViewTitle);
		titleBar = findViewById(R.id.layoutTitleBar);
		scrollView = (MyScrollView) findViewById(R.id.myScrollView);
		addressLayout = findViewById(R.id.layoutAddress);
		preferImage = (CacheImageView) findViewById(R.id.imageViewPrefer);
		dpButton = findViewById(R.id.viewDP);
		otherShopButton = findViewById(R.id.viewOtherShop);
		callButton = findViewById(R.id.viewCall);

		descLayout = findViewById(R.id.layoutShopDesc);
		descText = (TextView) findViewById(R.id.textViewDesc);
		moreImage = (ImageView) findViewById(R.id.imageViewMore);

		nameText = (TextView) findViewById(R.id.textViewName);
		priceText = (TextView) findViewById(R.id.textViewPrice);
		starImage = (ImageView) findViewById(R.id.imageViewStar);
		
		shareButton = findViewById(R.id.viewShare);
		errorButton = findViewById(R.id.viewError);
		favButton = findViewById(R.id.viewFav);
		favIcon = (ImageView) findViewById(R.id.imageViewFav);

		addressText = (TextView) findViewById(R.id.textViewAddress);

		phoneText = (TextView) findViewById(R.id.textViewPhone);
		preferLayout = (LinearLayout) findViewById(R.id.layoutPrefers);
		
		// These views are found by resource name rather than by generated id.
		tuanLayout = findViewByName("layoutTuan");
		tuanTitle = (TextView) findViewByName("textViewTuanTitle");
		currentPrice = (TextView) findViewByName("textViewCurrentPrice");
		listPrice = (TextView) findViewByName("textViewListPrice");
		// Draws the list price struck through, so it reads as the old price beside the current
		// one.
		listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		moreTuanButton = (Button) findViewByName("buttonMoreTuan");
	}

	@Override
	public void initListeners() {
		super.initListeners();
		moreTuanButton.setOnClickListener(this);
		tuanLayout.setOnClickListener(this);
		otherShopButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		dpButton.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		priceText.setOnClickListener(this);
		starImage.setOnClickListener(this);
		favButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		mapImageView.setOnClickListener(this);
		// Stores the header image height minus the title bar height, both in pixels; for example,
		// 400 and 96 give 304.
		AppGlobals.detailHeaderOffset = (int) (getResources().getDimension(
				R.dimen.hisun_mer_detail_img_height) - getResources()
				.getDimension(R.dimen.hisun_title_height));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView needs its pause, resume and destroy calls forwarded from the activity.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		// The image manager's handler is pointed at this screen before resuming, so that
		// bitmap-loaded messages reach this activity's handleMessage.
		ImageManager.getInstance().setHandler(uiHandler);
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	public void openShopMap() {
		if (merchantInfo != null) {
			Intent intent = new Intent(this, ShopMapActivity.class);
			// The whole reply is passed as a JSON string for the map screen to read back.
			intent.putExtra("data", JSON.toJSONString(merchantInfo));
			startActivity(intent);
		}
	}

	/**
	 * Zoom and scroll are turned off so the small map acts as a fixed preview. The marker is added
	 * without a position and is placed only after the reverse-geocode reply. The query uses a
	 * 200-metre radius in AMap coordinates.
	 */
	public void setupMapMarker() {
		if (merchantInfo != null) {
			mapUiSettings.setZoomControlsEnabled(false);
			mapUiSettings.setZoomGesturesEnabled(false);
			mapUiSettings.setScrollGesturesEnabled(false);
			marker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(AppGlobals
							.getCategoryMarker(merchantInfo.getMerchant()
									.getCategoryOne()))));
			point = new LatLonPoint(Double.parseDouble(merchantInfo
					.getMerchant().getLatitude()), Double
					.parseDouble(merchantInfo.getMerchant().getLongitude()));
			AppGlobals.log((Object) (
					"点击" + Double.parseDouble(merchantInfo.getMerchant().getLongitude()) + 
					"," + Double.parseDouble(merchantInfo.getMerchant().getLatitude())));
			RegeocodeQuery query = new RegeocodeQuery(point, 200f,
					GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The camera moves to zoom 15 and the marker is placed only for result code 0 with a
		// formatted address present; the address text itself is not used, and any other reply
		// leaves the marker where it was added.
		if (rCode == 0) {
			if (result != null
					&& result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress()
							.getFormatAddress() != null) {
				aMap.moveCamera(CameraUpdateFactory
						.newLatLngZoom(CoordinateUtils.toLatLng(point), 15));
				marker.setPosition(CoordinateUtils
						.toLatLng(point));
			}
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		openShopMap();
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		// A null bitmap changes nothing; otherwise the still image replaces the live map and is
		// kept in screenshot.
		if (bitmap != null) {
			mapImageView.setVisibility(View.VISIBLE);
			mapImageView.setImageBitmap(bitmap);
			mapView.setVisibility(View.GONE);
			screenshot = bitmap;
		}
	}

	/** AMap's newer form of the same answer, with whether the map had drawn all of itself. */
	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		onMapScreenShot(bitmap);
	}

	/**
	 * pendingShare is read by the camera listener and cleared by postTask, isMapLoaded is set by
	 * the map-loaded listener, and screenshot holds the last captured map image.
	 */
	boolean pendingShare = false;
	boolean isMapLoaded = false;
	Bitmap screenshot = null;

	public void onShare() {
	}
	

	/**
	 * If the map has not loaded yet, the task does nothing and pendingShare stays set, so the next
	 * camera change schedules it again.
	 */
	Runnable postTask = new Runnable() {

		@Override
		public void run() {
			if (isMapLoaded) {
				pendingShare = false;
				aMap.getMapScreenShot(DiscountDetailActivity.this);
			}
		}
	};
}
