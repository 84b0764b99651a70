// Stand-in for Baidu's location SDK: hears the fixes that LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
