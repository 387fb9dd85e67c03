/*
 * Starts a location request through LocationHelper and tells waiting screens over the event bus
 * whether it found a fix. The getters read what LocationHelper and SPManager stored, falling back
 * to the caller's default. refresh and loadCityData both start a new request. hasLocation is true
 * after a good fix or while a cached latitude is stored.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.third.manager.EventBusManager;

/**
 * The located province and city, kept by LocationHelper in SPManager; names shown without the
 * administrative suffix ("市", "省").
 */
public class CityUtils {

    private static final String KEY_CITY_CODE = "current_city_code";

    /**
     * Created on first use; the context passed to getInstance is not kept.
     */
    private static CityUtils instance;

    private boolean located;

    private CityUtils() {
    }

    public static CityUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CityUtils();
        }
        return instance;
    }

    public void startLocation() {
        LocationHelper.getInstance().requestLocation(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a GPS or network fix counts as located; any other location type, including
                // failures, posts false.
                located = location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation;
                // The screens that build their city pickers on it (doctors by department,
                // registration) wait for this answer.
                EventBusManager.post(new LocationEvent(located));
            }
        });
    }

    public void stopLocation() {
    }

    public void refresh() {
        startLocation();
    }

    public void loadCityData() {
        startLocation();
    }

    public boolean hasLocation() {
        // A stored latitude from an earlier run also counts, so this can be true before any new
        // answer arrives.
        return located || !TextUtils.isEmpty(getLatitude());
    }

    public static String getCity() {
        return getCity("");
    }

    public static String getCity(String defCity) {
        String city = LocationHelper.getCachedCityName(defCity);
        // A stored literal "null" is treated like an empty name and gives the default.
        return TextUtils.isEmpty(city) || "null".equals(city) ? defCity : city;
    }

    public static String resolveCity(String defCity) {
        return getCity(defCity);
    }

    public static String getCityName() {
        return getCityName("");
    }

    public static String getCityName(String defCity) {
        return formatCityName(getCity(defCity));
    }

    public static String getProvince() {
        return getProvince("");
    }

    public static String getProvince(String defProvince) {
        Object province = SPManager.getInitialize().readObject(SPManager.CURRENT_PROVINCE, defProvince);
        // A missing value, or one that prints as empty, gives the default.
        return province == null || TextUtils.isEmpty(province.toString()) ? defProvince : province.toString();
    }

    public static String getProvinceName(String defProvince) {
        return formatName(getProvince(defProvince));
    }

    public static String getCityCode() {
        return String.valueOf(SPManager.getInitialize().readObject(KEY_CITY_CODE, ""));
    }

    public static String getLatitude() {
        return LocationHelper.getCachedCityLatitude();
    }

    public static String getLongitude() {
        return LocationHelper.getCachedCityLongitude();
    }

    public static String trimName(String name) {
        return name == null ? "" : name.trim();
    }

    /** "漳州市" -> "漳州". */
    public static String formatCityName(String name) {
        // Names of two characters or fewer stay whole, so a two-character name ending in 市 keeps
        // its suffix.
        if (name != null && name.length() > 2 && name.endsWith("市")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    /** Drops the 省/市 suffix of a province or city name. */
    public static String formatName(String name) {
        // For example "福建省" becomes "福建", while a two-character name is returned unchanged and
        // null passes through as null.
        if (name != null && name.length() > 2 && (name.endsWith("省") || name.endsWith("市"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
}
