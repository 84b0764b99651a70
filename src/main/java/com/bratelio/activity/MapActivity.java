package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.MapPoint;
import com.bratelio.fragment.BaseFragment;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_map);
		String search = getIntent().getStringExtra(KEY_SEARCH);
		MapPoint point;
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

	private void addPoint(MapPoint point) {
		TextView marker = new TextView(this);
		marker.setCompoundDrawablesWithIntrinsicBounds(point.getBitmapDescriptor().getResourceId(), 0, 0, 0);
		marker.setText(String.format("%.6f, %.6f  %s", point.getPosition().latitude, point.getPosition().longitude,
				point.getAddress() == null ? "" : point.getAddress()));
		layoutBody.addView(marker);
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
