/*
 * Supplies the saved Wi-Fi access point serial number and station code. The serial comes from an
 * in-memory APinfo when one is set, and otherwise both values come from SPManager under the key
 * constants below.
 */
package com.melritix.app.health.base.utils;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.bean.APinfo;

public class WifiConfig {

    // 没有配置过wifi的标志
    public static String DEFAULT_SN = "000000000000";
    private static boolean initialized = false;
    private static APinfo apInfo;
    /**
     * All keys share one prefix, and only KEY_AP_SN and KEY_STATION_CODE are read in this class.
     */
    private static String KEY_AP_SN = "melritix_wifi_ap_sn";
    private static String KEY_AP_LAST_SN = "melritix_wifi_ap_last_sn";
    private static String KEY_AREA_CODE = "melritix_wifi_area_code";
    private static String KEY_CITY_CODE = "melritix_wifi_city_code";
    private static String KEY_IS_SPEED_AVAILABLE = "melritix_wifi_is_speed_available";
    private static String KEY_PROVINCE_CODE = "melritix_wifi_province_code";
    private static String KEY_BIZ_CODE = "melritix_wifi_biz_code";
    private static String KEY_STATION_NAME = "melritix_wifi_station_name";
    private static String KEY_STATION_CODE = "melritix_wifi_station_code";

    /**
     * sn信息
     */
    public static String getApSn() {
        // A set apInfo wins even if its serial is null. Otherwise the stored serial is read, and
        // DEFAULT_SN comes back when nothing was saved.
        if (apInfo != null) {
            return apInfo.getAp_sn();
        }
        return (String) SPManager.getInitialize().readObject(KEY_AP_SN, DEFAULT_SN);
    }

    /**
     * The station code of the hospital Wi-Fi the phone was last on, "" when none was saved.
     */
    public static String getStationCode() {
        return (String) SPManager.getInitialize().readObject(KEY_STATION_CODE, "");
    }
}
