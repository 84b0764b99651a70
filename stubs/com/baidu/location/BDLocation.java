// Stand-in for Baidu's location SDK: one fix, as LocationClient delivers it.
package com.baidu.location;

public class BDLocation {
    /** The fix types that callers treat as failures. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeServerError = 167;
    /** The type of every fix that the stand-in delivers: a located position. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return address.city;
    }

    public Address getAddress() {
        return address;
    }
}
