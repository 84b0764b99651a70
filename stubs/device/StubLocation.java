// The place that the location stand-ins (Baidu location, AMap's old location API) report as this
// device's: the system properties stub.latitude, stub.longitude, stub.province, stub.city,
// stub.district and stub.address, with defaults in central Shanghai.
package device;

public class StubLocation {

    public static double latitude() {
        return Double.parseDouble(System.getProperty("stub.latitude", "31.230416"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("stub.longitude", "121.473701"));
    }

    public static String province() {
        return System.getProperty("stub.province", "上海市");
    }

    public static String city() {
        return System.getProperty("stub.city", "上海市");
    }

    public static String district() {
        return System.getProperty("stub.district", "黄浦区");
    }

    public static String address() {
        return System.getProperty("stub.address", "上海市黄浦区人民大道200号");
    }

    /** The address without its leading province, city and district: the street and number. */
    public static String street() {
        String street = address();
        for (String prefix : new String[] {province(), city(), district()}) {
            if (!prefix.isEmpty() && street.startsWith(prefix)) {
                street = street.substring(prefix.length());
            }
        }
        return street;
    }
}
