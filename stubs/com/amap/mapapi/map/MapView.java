// Stand-in for the very old AMap map SDK's MapView (a renderer, not rebuilt): a plain frame that
// draws no map; views added to it sit where their layout gravity puts them.
package com.amap.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.mapapi.core.GeoPoint;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places a child view at a map point; without a map, only the gravity places it. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public GeoPoint point;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height, alignment);
            this.point = point;
        }
    }
}
