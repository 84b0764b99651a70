// Stand-in for AMap's old location API: one fix with its place names; its extras hold the
// address as "desc".
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(String provider, String province, String city, String district, String address) {
        super(provider);
        this.province = province;
        this.city = city;
        this.district = district;
        Bundle extras = new Bundle();
        extras.putString("desc", address);
        setExtras(extras);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The region code is not known from the place that is set, so it is empty. */
    public String getAdCode() {
        return "";
    }
}
