// Stand-in for Baidu's location SDK: the options of a LocationClient. The stand-in delivers one
// fix per start whatever the options, so it holds none.
package com.baidu.location;

public class LocationClientOption {
}
