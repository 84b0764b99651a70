/*
 * Shows points on a map screen in one of two ways. A merchant is read from
 * KEY_LATITUDE/KEY_LONGITUDE with KEY_TYPE as its title. Or, when KEY_SEARCH is set, the user's
 * own position and address from Global are shown, titled with the search text. A startMethod above
 * 1 instead hands off to the static map-and-pop-up path used by OverItemT. Each point becomes a
 * TextView added to layoutBody by addPoint, which the coupon path also uses so that tapping a row
 * forwards to the overlay. The static views are shared across instances until the activity that
 * built them is destroyed.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.MapPoint;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.vo.SearchCouponVo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Map of what the caller passes: a merchant at KEY_LATITUDE/KEY_LONGITUDE with its category
 * KEY_TYPE, or the user's own position to look for a bank's branches (KEY_SEARCH, the bank name).
 * The map itself is a renderer that is not rebuilt: each point stands in the map area as its marker
 * icon beside its coordinates and address.
 */
public class MapActivity extends BaseActivity {
	public static final String KEY_LATITUDE = "KEY_LATITUDE";
	public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_SEARCH = "KEY_SEARCH";

	private TextView tvTitle;
	private LinearLayout layoutBody;

	// The old generation's map: its screens start this one with startMethod 2 (SearchResultActivity's
	// coupons) or 3 (one coupon); OverItemT marks them and fills this pop-up for the tapped one.
	static MapView mMapView;
	static View mPopView, rL0, rL1, rL2, rightIV0, rightIV1, rightIV2;
	static TextView popTV00, popTV01, popTV10, popTV11, popTV20, popTV21;
	static int startMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_map);
		// Any value above 1 takes the coupon path and skips the single-point setup entirely. A
		// missing extra defaults to 0, which is the plain path.
		startMethod = getIntent().getIntExtra("startMethod", 0);
		if (startMethod > 1) {
			showCoupons();
			return;
		}
		String search = getIntent().getStringExtra(KEY_SEARCH);
		MapPoint point;
		// Without KEY_SEARCH, the intent must carry the merchant's coordinates as strings. With
		// KEY_SEARCH, the intent's coordinates are ignored in favour of the globally stored
		// position.
		if (search == null) {
			String type = getIntent().getStringExtra(KEY_TYPE);
			point = new MapPoint(new LatLng(Utils.StringToNumber(getIntent().getStringExtra(KEY_LATITUDE)),
					Utils.StringToNumber(getIntent().getStringExtra(KEY_LONGITUDE))), type);
			tvTitle.setText(type);
		} else {
			point = new MapPoint(new LatLng(Global.getInstance().getLatitude(), Global.getInstance().getLongitud()));
			point.setAddress(Global.getInstance().getAddress());
			tvTitle.setText(search);
		}
		addPoint(point);
	}

	@SuppressWarnings("unchecked")
	private void showCoupons() {
		// Exactly 2 reads a whole list. Any other value that reaches here, such as 3, wraps the
		// single "simplyCoupon" extra in a one-element list, so the loop below handles both cases
		// alike.
		ArrayList<SearchCouponVo> coupons = startMethod == 2
				? (ArrayList<SearchCouponVo>) getIntent().getSerializableExtra("searchCouponList")
				: new ArrayList<SearchCouponVo>(Collections.singletonList((SearchCouponVo) getIntent().getSerializableExtra("simplyCoupon")));
		mMapView = new MapView(this);
		mPopView = View.inflate(this, R.layout.old_map_pop, null);
		rL0 = mPopView.findViewById(R.id.rL0);
		rL1 = mPopView.findViewById(R.id.rL1);
		rL2 = mPopView.findViewById(R.id.rL2);
		rightIV0 = mPopView.findViewById(R.id.rightIV0);
		rightIV1 = mPopView.findViewById(R.id.rightIV1);
		rightIV2 = mPopView.findViewById(R.id.rightIV2);
		popTV00 = (TextView) mPopView.findViewById(R.id.popTV00);
		popTV01 = (TextView) mPopView.findViewById(R.id.popTV01);
		popTV10 = (TextView) mPopView.findViewById(R.id.popTV10);
		popTV11 = (TextView) mPopView.findViewById(R.id.popTV11);
		popTV20 = (TextView) mPopView.findViewById(R.id.popTV20);
		popTV21 = (TextView) mPopView.findViewById(R.id.popTV21);
		// The pop-up starts hidden and lives inside the map view, so OverItemT can show and fill
		// it for whichever coupon is tapped.
		mPopView.setVisibility(View.GONE);
		mMapView.addView(mPopView);
		layoutBody.addView(mMapView);
		final OverItemT overlay = new OverItemT(getResources().getDrawable(R.drawable.base_marker_all), this, coupons);
		// Row i is tied to overlay item i by index, so a tap on the i-th text row calls onTap(i)
		// as if the marker itself had been tapped.
		for (int i = 0; i < overlay.size(); i++) {
			final int index = i;
			MapPoint point = new MapPoint(new LatLng(Utils.StringToNumber(coupons.get(i).getLatitude()),
					Utils.StringToNumber(coupons.get(i).getLongitude())), coupons.get(i).getCategoryOne());
			point.setAddress(coupons.get(i).getMerchantName());
			addPoint(point).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					overlay.onTap(index);
				}
			});
		}
	}

	/**
	 * Returns the row so callers can attach a click handler. For example, 31.2304161 and 121.4737
	 * with address "Shop" render as "31.230416, 121.473700  Shop", and a null address leaves only
	 * the coordinates.
	 */
	private TextView addPoint(MapPoint point) {
		TextView marker = new TextView(this);
		marker.setCompoundDrawablesWithIntrinsicBounds(point.getBitmapDescriptor().getResourceId(), 0, 0, 0);
		marker.setText(String.format("%.6f, %.6f  %s", point.getPosition().latitude, point.getPosition().longitude,
				point.getAddress() == null ? "" : point.getAddress()));
		layoutBody.addView(marker);
		return marker;
	}

	@Override
	protected void onDestroy() {
		// This clears the statics only when they belong to this instance. If a second map screen
		// has since replaced them, destroying the first leaves the second's views untouched.
		if (mMapView != null && mMapView.getContext() == this) {
			mMapView = null;
			mPopView = rL0 = rL1 = rL2 = rightIV0 = rightIV1 = rightIV2 = null;
			popTV00 = popTV01 = popTV10 = popTV11 = popTV20 = popTV21 = null;
		}
		super.onDestroy();
	}

	@Override
	public void findViews() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
	}

	@Override
	public void addAction() {
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
	}

	@Override
	public void onClick(View v) {
	}
}
