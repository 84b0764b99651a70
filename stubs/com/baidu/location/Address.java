// Stand-in for Baidu's location SDK: the address parts of a fix.
package com.baidu.location;

public class Address {
    public final String city;
    public final String district;
    public final String street;

    Address(String city, String district, String street) {
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
