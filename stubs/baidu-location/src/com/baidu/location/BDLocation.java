// Stand-in for the Baidu location SDK's result (not served): a GPS fix's coordinates, or a result without a fix. There is
// no reverse geocoding here, so a fix has empty province, city and city code, and no address.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private String province;
    private String city;
    private String cityCode;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    BDLocation(Location fix) {
        if (fix != null) {
            locType = TypeGpsLocation;
            province = city = cityCode = "";
            latitude = fix.getLatitude();
            longitude = fix.getLongitude();
        }
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return new Address(null);
    }
}
