/*
 * Keeps the current access-point info in memory and mirrors its fields into SPManager storage.
 * After a restart, the getters fall back to the last saved values until setAp is called again.
 */
package com.garlevel.app.utils;

import com.melritix.health.api.bean.APinfo;
import com.garlevel.app.manager.SPManager;

public class APUtils {
	/**
	 * Also the stored default for getBizCode and getLastSn; isMelriTixWifi treats any other serial
	 * as a real access point.
	 */
	public static String DEFAULT_SN = "000000000000";

	private static String AP_SN = "melritix_wifi_ap_sn";
	private static String AP_LAST_SN = "melritix_wifi_ap_last_sn";
	private static String AREA_CODE = "melritix_wifi_area_code";
	private static String BIZ_CODE = "melritix_wifi_biz_code";
	private static String CITY_CODE = "melritix_wifi_city_code";
	private static String PROVINCE_CODE = "melritix_wifi_province_code";
	private static String STATION_ID = "melritix_wifi_station_code";
	private static String STATION_NAME = "melritix_wifi_station_name";
	private static String STATION_SPEED_STATUS = "melritix_wifi_is_speed_available";

	/**
	 * Null until setAp runs in this process; until then, the getters read from storage instead of
	 * this object.
	 */
	private static APinfo info;

	public static boolean isMelriTixWifi(String apSn) {
		// Compares by exact string, so any serial other than DEFAULT_SN counts.
		return !apSn.equals(DEFAULT_SN);
	}

	public static void setAp(APinfo info) {
		APUtils.info = info;
		writeAP2SP(info);
	}

	/** The access point the box last answered (NetworkMonitor), null before any answer. */
	public static APinfo getAp() {
		return info;
	}

	/**
	 * Returns false when either side is null; otherwise only the serials are compared, so infos
	 * that differ in other fields still match.
	 */
	public static boolean equals(APinfo other) {
		if (info == null || other == null) {
			return false;
		}
		return info.getAp_sn().equals(other.getAp_sn());
	}

	/**
	 * Each field is saved under its own key; AP_LAST_SN is written only through setLastSn.
	 */
	private static void writeAP2SP(APinfo info) {
		SPManager.getInitialize().saveObject(AP_SN, info.getAp_sn());
		SPManager.getInitialize().saveObject(AREA_CODE, info.getArea_code());
		SPManager.getInitialize().saveObject(BIZ_CODE, info.getBiz_code());
		SPManager.getInitialize().saveObject(CITY_CODE, info.getCity_code());
		SPManager.getInitialize().saveObject(PROVINCE_CODE,
				info.getProvince_code());
		SPManager.getInitialize().saveObject(STATION_ID, info.getStation_id());
		SPManager.getInitialize().saveObject(STATION_NAME,
				info.getStation_name());
		SPManager.getInitialize().saveObject(STATION_SPEED_STATUS,
				info.isSpeedAvailable());
	}

	public static String getApSn() {
		if (info == null) {
			return (String) SPManager.getInitialize().readObject(AP_SN,
					DEFAULT_SN);
		} else {
			return info.getAp_sn();
		}
	}

	public static boolean isSpeedAvailable() {
		if (info == null) {
			// The default false applies when nothing has been saved; the stored Boolean is unboxed
			// on return.
			Boolean isSpeedAvailable = (Boolean) SPManager.getInitialize()
					.readObject(STATION_SPEED_STATUS, false);
			return isSpeedAvailable;
		} else {
			return info.isSpeedAvailable();
		}
	}

	public static String getBizCode() {
		if (info == null) {
			return (String) SPManager.getInitialize().readObject(BIZ_CODE,
					DEFAULT_SN);
		} else {
			return info.getBiz_code();
		}
	}

	public static String getLastSn() {
		// Always read from storage, never from info, because the last serial is tracked apart from
		// the current access point.
		return (String) SPManager.getInitialize().readObject(AP_LAST_SN,
				DEFAULT_SN);
	}

	public static void setLastSn(String apsn) {
		SPManager.getInitialize().saveObject(AP_LAST_SN, apsn);
	}

}
