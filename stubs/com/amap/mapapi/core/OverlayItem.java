// Stand-in for the very old AMap map SDK (a renderer, not rebuilt): one marked point of an overlay.
package com.amap.mapapi.core;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
