// Stand-in for the very old AMap map SDK (a renderer, not rebuilt): a point in micro-degrees.
package com.amap.mapapi.core;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
