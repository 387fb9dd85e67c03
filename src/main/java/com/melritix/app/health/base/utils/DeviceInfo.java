/*
 * Collects device and app identifiers: a persisted random UUID, the Wi-Fi and public IPs, build
 * fields, the push registration id and cached MAC/IMEI values. The UUID is cached through
 * PrefsUtils, while the public IP and the MAC/IMEI pair are cached through SPManager.
 * resolveMacAddress and resolveImei share one pair of keys and fill both on the first call, so
 * whichever runs first decides the stored values for both. PhoneInfo.init must have run first for
 * the device id read there to be non-null.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.CustomListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {

	/**
	 * 设备唯一的标识符
	 */
	public static String getDeviceUuid() {
		// A blank stored id, including on first launch, triggers generating "Android-" plus a
		// random UUID. It is persisted, so later calls return the same value.
		String deviceUuid = PrefsUtils.getString2("deviceUuid", "");
		if (StringUtils.isEmpty(deviceUuid)) {
			deviceUuid = "Android-" + UUID.randomUUID().toString();
			PrefsUtils.putString2("deviceUuid", deviceUuid);

			// 重新生成时同步设置小米推送别名
			MiPushClient.setAlias(BaseApplication.getInstance(), deviceUuid, null);
		}
		return deviceUuid;
	}


	/**
	 * WiFi 局域网 IP 地址
	 */
	public static String getWifiIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return Formatter.formatIpAddress(wifiInfo.getIpAddress());
	}

	/**
	 * 从后台查询外网IP
	 */
	public static void fetchPublicIp(final CustomListener<String> callback) {
		// A cached public IP is answered synchronously. Only an empty cache triggers the network
		// query, whose "data.ip" value is stored before the callback fires, so later calls skip
		// the request.
		String publicIp = SPManager.getInitialize().getSharedPreferences().getString(SPManager.NETWORK_IP, "");
		if (TextUtils.isEmpty(publicIp)) {
			ApiManager.getInitialize(com.melritix.health.api.ApiConstants.getAdUrl() + "webapi/data/service/ip").requestUrl(new CustomListener() {

				@Override
				public void onResponse(Object responseObj) {

					JSONObject response = (JSONObject) responseObj;
					// A null body, a body without "data" or a "data" without "ip" all return
					// without calling the callback, so in those cases the callback is never
					// invoked.
					if (null == response || !response.has("data")) {
						return;
					}

					try {

						JSONObject dataObj = response.getJSONObject("data");
						if (dataObj.has("ip")) {
							String ip = dataObj.getString("ip");
							SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.NETWORK_IP, ip).commit();

							if (null != callback) {
								callback.onResponse(ip);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();

						if (null != callback) {
							// A malformed "data" object is reported as a fresh VolleyError that
							// carries no cause.
							callback.onError(new VolleyError());
						}

					}

				}

				@Override
				public void onError(VolleyError error) {
					if (null != callback) {
						callback.onError(error);
					}
				}

			});
		} else {
			if (null != callback) {
				callback.onResponse(publicIp);
			}
		}
	}

	/**
	 * 获取用户设备基础信息
	 */
	public static String getDeviceName() {
		// Missing fields become empty and only the model's spaces turn into underscores, e.g.
		// manufacturer "Maker" with model "X 10 Pro" gives "Maker X_10_Pro".
		String manufacturer = android.os.Build.MANUFACTURER;
		if (TextUtils.isEmpty(manufacturer)) {
			manufacturer = "";
		}
		String model = android.os.Build.MODEL;
		if (TextUtils.isEmpty(model)) {
			model = "";
		}
		return manufacturer + " " + model.replaceAll(" ", "_");
	}

	/**
	 * 是否具备电话功能
	 */
	public static boolean hasPhoneService(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null TelephonyManager counts as having no phone service.
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress() {
		return resolveMacAddress();
	}

	/**
	 * 获取手机的IMEI
	 */
	public static String getImei() {
		return resolveImei();

	}

	/**
	 * 获取手机的推送ID
	 */
	public static String getPushRegId() {
		return MiPushClient.getRegId(BaseApplication.getInstance());
	}

	/**
	 * Returns versionName on success, "-" when the package is not found and "_" for any other
	 * exception.
	 */
	public static String getAppVersion() {
		PackageManager pm = BaseApplication.getInstance().getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "-";
		} catch (Exception e) {

		}
		return "_";
	}

	public static String getNetworkType() {
		// Returns the value stored under "netWorkType", or the given default string when nothing
		// is stored.
		return (String) SPManager.getInitialize().readObject("netWorkType", "示例应用");
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getEncodedModel() {
		// URLEncoder.encode without a charset uses the platform default encoding and turns spaces
		// into "+".
		return URLEncoder.encode(Build.MODEL);
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		String model = Build.MODEL;
		// The regex "\\s*" strips all whitespace, e.g. " X 10 " becomes "X10"; a null model gives
		// "".
		return model != null ? model.trim().replaceAll("\\s*", "") : "";
	}


	/**
	 * Returns the cached MAC when one is present. Otherwise, if no IMEI is cached either, it reads
	 * both values now and stores them together. If an IMEI is cached but no MAC, it returns null
	 * and does not read the MAC again.
	 */
	private static String resolveMacAddress() {
		String mac = SPManager.getInitialize().getSharedPreferences().getString(SPManager.KEY_MACADDRESS_CACHE, null);
		if (!TextUtils.isEmpty(mac)) {
			return mac;
		}
		String imeiCahce = SPManager.getInitialize().getSharedPreferences().getString(SPManager.KEY_IMEI_CACHE, null);
		if (TextUtils.isEmpty(imeiCahce)) {
			mac = DeviceUtils.getMacAddress();
			String imei = PhoneInfo.getInstance().getDeviceId();
			SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.KEY_MACADDRESS_CACHE, mac).putString(SPManager.KEY_IMEI_CACHE, imei).apply();
			return mac;
		} else {
			return null;
		}
	}

	/**
	 * Mirrors resolveMacAddress. A cached IMEI wins; with neither value cached, both are read and
	 * stored; with only a MAC cached, the result is "" and the device id is not read.
	 */
	private static String resolveImei() {
		String imei = SPManager.getInitialize().getSharedPreferences().getString(SPManager.KEY_IMEI_CACHE, null);
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		String macCahce = SPManager.getInitialize().getSharedPreferences().getString(SPManager.KEY_MACADDRESS_CACHE, null);
		if (TextUtils.isEmpty(macCahce)) {
			String mac = DeviceUtils.getMacAddress();
			imei = PhoneInfo.getInstance().getDeviceId();
			SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.KEY_MACADDRESS_CACHE, mac).putString(SPManager.KEY_IMEI_CACHE, imei).apply();
			// No device id (no permission, or none on this Android): empty, as on later calls.
			return imei == null ? "" : imei;
		} else {
			return "";
		}
	}
}
