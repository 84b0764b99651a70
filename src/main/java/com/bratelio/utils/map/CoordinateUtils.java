package com.bratelio.utils.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class CoordinateUtils {

	/** A search point as a map position. */
	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
