/*
 * Requests a single location fix through the LocationClient library and caches province, city and
 * coordinates in SPManager, which the static getters read back. Each requestLocation call builds
 * its own client; on a GPS or network fix it saves the values and posts a LocationChangeEvent,
 * then passes the result to the caller's listener and stops the client.
 */
package com.melritix.app.health.base.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.event.LocationChangeEvent;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.third.manager.EventBusManager;

public class LocationHelper {

    public static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * The singleton holds no state; requestLocation keeps everything in locals.
     */
    private static LocationHelper instance = null;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前城市
     *
     * @param defCityName 没缓存时默认返回的城市名
     */
    public static String getCachedCityName(String defCityName) {
        // String.valueOf turns whatever readObject returns into text, so a null result comes back
        // as "null".
        return String.valueOf(SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_NAME, defCityName));
    }

    public static String getCachedCityLongitude() {
        // The coordinates are saved as numbers, so these getters return their string form, with ""
        // passed to readObject as the default.
        return String.valueOf(SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_LONGITUDE, ""));
    }

    public static String getCachedCityLatitude() {
        return String.valueOf(SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_LATITUDE, ""));
    }

    public void requestLocation(final BDAbstractLocationListener locationListener) {
        final LocationClient mLocationClient = new LocationClient(BaseApplication.getInstance());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fixes are cached and announced. Other result types still
                // reach the caller's listener, which must check getLocType itself.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    SPManager.getInitialize().saveObject(SPManager.CURRENT_PROVINCE, location.getProvince());
                    SPManager.getInitialize().saveObject(SPManager.CURRENT_CITY_NAME, location.getCity());
                    SPManager.getInitialize().saveObject(SPManager.CURRENT_CITY_LONGITUDE, location.getLongitude());
                    SPManager.getInitialize().saveObject(SPManager.CURRENT_CITY_LATITUDE, location.getLatitude());
                    //定位成功回调信息，设置相关消息
                    //发事件到主位置
                    EventBusManager.post(new LocationChangeEvent());
                }
                locationListener.onReceiveLocation(location);
                // The client is stopped after its first result, so each call delivers one
                // location.
                mLocationClient.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come in the gcj02 system, and address details are requested so that
        // getProvince and getCity are filled.
        option.setCoorType("gcj02");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // start() runs once the listener and options are in place, and requestLocation then asks
        // the started client for a fix.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }
}
