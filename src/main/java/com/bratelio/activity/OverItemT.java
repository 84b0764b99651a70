/*
 * Map overlay that places one marker for each coupon merchant, up to 50, and on a tap fills and
 * shows a popup with that merchant's name and address. The constructor turns each latitude and
 * longitude string into a GeoPoint in microdegrees and calls populate, after which the base class
 * reads items through size and createItem. The popup views are static fields of MapActivity shared
 * by every tap, and a tap elsewhere on the map hides the popup.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.bratelio.vo.SearchCouponVo;

import java.util.ArrayList;
import java.util.List;

class OverItemT extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Drawable marker;
	private Context mContext;
	ArrayList<SearchCouponVo> searchCouponList;

	public OverItemT(Drawable marker, Context context,
			ArrayList<SearchCouponVo> sCouponList) {
		// boundCenterBottom anchors each marker image at its bottom centre on the point.
		super(boundCenterBottom(marker));
		this.searchCouponList = sCouponList;
		// 地图上最多显示50个标注
		if(sCouponList.size()>50){
			ArrayList<SearchCouponVo> sCouponList1 = new ArrayList<SearchCouponVo>();
			for(int i=0;i<50;i++){
				sCouponList1.add(i,sCouponList.get(i));
			}
			sCouponList = sCouponList1;
		}
		this.marker = marker;
		mContext = context;
		for (int i = 0; i < sCouponList.size(); i++) {
			// Coordinates are scaled to integer microdegrees, so a latitude of 39.9 becomes
			// 39900000; a non-numeric string makes parseDouble throw.
			GeoPoint p = new GeoPoint((int) (Double.parseDouble(sCouponList
					.get(i).getLatitude()) * 1E6), (int) (Double
					.parseDouble(sCouponList.get(i).getLongitude()) * 1E6));
			mGeoList.add(new OverlayItem(p, null, null));
		}
		// populate must run after mGeoList is filled so that the overlay picks up every item.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(final int i) {
		setFocus(mGeoList.get(i));
		
		
		GeoPoint pt = mGeoList.get(i).getPoint();
		// 尝试移动mMapView上的一个标签。如果需要显示标签的话。new LayoutParams为android 布局类
		MapView.LayoutParams geoLP1 =new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		MapActivity.mMapView.updateViewLayout(MapActivity.mPopView,geoLP1);
		
		
		int lengthOfTitle=searchCouponList.get(i).getMerchantName().length();
		int lengthOfAddress=searchCouponList.get(i).getAddress().length();
		// Text length picks one of three popup layouts. A 12-character name with a 10-character
		// address fails the first test (12 > 11) and uses rL1. A name over 15 or an address over
		// 22 characters falls through to rL2.
		if (lengthOfTitle<=11&&lengthOfAddress<=16) {
			MapActivity.rL0.setVisibility(View.VISIBLE);
			MapActivity.rL1.setVisibility(View.GONE);
			MapActivity.rL2.setVisibility(View.GONE);
			MapActivity.popTV00.setText(searchCouponList.get(i).getMerchantName());
			MapActivity.popTV01.setText(searchCouponList.get(i).getAddress());
			if (searchCouponList.size()==1) {
				MapActivity.rightIV0.setVisibility(View.GONE);
			}
		} else if(lengthOfTitle<=15&&lengthOfAddress<=22){
			MapActivity.rL1.setVisibility(View.VISIBLE);
			MapActivity.rL0.setVisibility(View.GONE);
			MapActivity.rL2.setVisibility(View.GONE);
			MapActivity.popTV10.setText(searchCouponList.get(i).getMerchantName());
			MapActivity.popTV11.setText(searchCouponList.get(i).getAddress());
			// In the other two layouts the right arrow hides when there is one coupon; in this one
			// it hides when startMethod is 3.
			if (MapActivity.startMethod==3) {
				MapActivity.rightIV1.setVisibility(View.GONE);
			}
		}else{
			MapActivity.rL2.setVisibility(View.VISIBLE);
			MapActivity.rL0.setVisibility(View.GONE);
			MapActivity.rL1.setVisibility(View.GONE);
			MapActivity.popTV20.setText(searchCouponList.get(i).getMerchantName());
			MapActivity.popTV21.setText(searchCouponList.get(i).getAddress());
			if(searchCouponList.size()==1){
				MapActivity.rightIV2.setVisibility(View.GONE);
			}
		}
		MapActivity.mPopView.setVisibility(View.VISIBLE);
		MapActivity.mPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When startMethod is 3 a click on the popup does nothing; otherwise it opens
				// CouponDetailActivity with the tapped coupon.
				if (MapActivity.startMethod!=3) {
					Intent intent = new Intent((Activity) mContext, CouponDetailActivity.class);
					intent.putExtra("simplyCoupon", searchCouponList.get(i));
					mContext.startActivity(intent);
				}
			}
		});
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Any tap on the map first hides the popup, then defers to the base class, which handles
		// taps that land on a marker.
		MapActivity.mPopView.setVisibility(View.GONE);
		return super.onTap(pt, mapView);
	}
}
