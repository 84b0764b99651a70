/*
 * Marker for a Baidu map clustering layer: the ClusterItem methods hand the library a fixed
 * position and an icon picked from the point's category type, with an address carried alongside.
 */
package com.bratelio.bean.vo;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.bratelio.R;

public class MapPoint implements ClusterItem {
    /**
     * Final and set only by the constructors, so a point never moves; create a new MapPoint
     * instead.
     */
    private final LatLng mPosition;
    private String type;
    private BitmapDescriptor bitmapDescriptor;
    private String address;

    /**
     * Leaves type null, so getBitmapDescriptor falls to its default icon.
     */
    public MapPoint(LatLng latLng) {
        mPosition = latLng;
    }

    public MapPoint(LatLng latLng, String type) {
        mPosition = latLng;
        this.type = type;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // The descriptor is built once on the first call and reused afterwards.
        if (bitmapDescriptor == null){
            // Calling equals on the literal keeps a null type from throwing; for example type "电影"
            // gets the dianying icon, while null or any unlisted string reaches the last else and
            // gets the default icon.
            if ("美食".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_meishi);
            else if ("电影".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_dianying);
            else if ("娱乐".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_yule);
            else if ("酒店".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_jiudian);
            else if ("生活".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_shenghuo);
            else if ("汽车".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yu_ditu_qiche);
            else if ("丽人".equals(type))
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_yh_ditu_liren);
            else
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_zd_ditu_wangdian);
        }

        return bitmapDescriptor;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
