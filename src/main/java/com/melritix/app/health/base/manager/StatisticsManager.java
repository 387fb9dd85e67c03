/*
 * Sends usage and device statistics to the server through ApiManager, filling each request from
 * device, phone, access point, session and location helpers. js_uv and addDownloadStatistics pass
 * no listener, the login log ignores failures, and the leave log ignores every outcome.
 * onUploadDeviceInfo alone keeps state: a flag in PrefsUtils preferences stops further uploads
 * once one succeeds with a push id. Both user-log methods wrap their fields as a JSON string under
 * a single "data" key.
 */
package com.melritix.app.health.base.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.LocationHelper;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.PrefsUtils;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：数据统计技术
 */
public class StatisticsManager {

    /**
     * Preference key read and written through PrefsUtils, not SPManager; true means the device
     * info upload is done.
     */
    private static String FIRST_UPLOAD = "firstUpload";

    /**
     * Counts one visit of a page (dataType) for this device and access point; the answer is not read.
     */
    public static void js_uv(String dataType) {
        // The request carries the device MAC address and the access point serial; null is passed
        // as the listener, so no result reaches this code.
        ApiManager.getInitialize().requestAddDataLog(DeviceInfo.getMacAddress(), WifiConfig.getApSn(), dataType, "1", null);
    }

    /**
     * Records one download (type "0") or play (type "1") of a product for this device, access point and user;
     * the product type goes along when the caller knows it (the store sets it for apps and games only).
     */
    public static void addDownloadStatistics(Context context, String type, int productId, Product.ProductType productType) {
        // A null productType is sent as an empty string, and the account id is read from the
        // session at call time.
        ApiManager.getInitialize().requestAddDownload(DeviceInfo.getDeviceUuid(), String.valueOf(productId), WifiConfig.getApSn(), "1",
                productType == null ? "" : productType.getValue(), type, UserSessionHolder.getSession().getAccountId(), null);
    }

    /**
     * 设备信息上传: repeated on each call until the server has taken one that carried the push id.
     */
    public static void onUploadDeviceInfo(Context context) {
        // Until the flag is true, each call repeats the whole upload.
        if (!PrefsUtils.getPrefs().getBoolean(FIRST_UPLOAD, false)) {
            // Held final so the callback judges success by the same push id that was sent.
            final String jpushId = DeviceUtils.getJPushid();
            // PhoneInfo is initialised with the Context before its SIM getters are read.
            PhoneInfo.getInstance().init(context);
            String imsi = PhoneInfo.getInstance().getSubscriberId();
            // A null or empty subscriber id is sent as "0".
            imsi = TextUtils.isEmpty(imsi) ? "0" : imsi;
            ApiManager.getInitialize().requestUploadDeviceInfo(DeviceInfo.getDeviceUuid(), imsi, DeviceInfo.getEncodedModel(), "1",
                    DeviceInfo.getMacAddress(), jpushId, WifiConfig.getApSn(), AppUtil.getMetaData(context, "UMENG_CHANNEL"),
                    DeviceInfo.getImei(), new JsonListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // Success marks the upload done only when the push id was non-empty;
                            // with jpushId "" the flag is saved as false and the next call uploads
                            // again.
                            PrefsUtils.getEditor().putBoolean(FIRST_UPLOAD, !TextUtils.isEmpty(jpushId)).apply();
                        }

                        // Failures and errors leave the flag unset, so the next call retries.
                        @Override
                        public void onFail(JSONObject jsonObject) {
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                        }
                    });
        }
    }

    /**
     * 添加用户登陆日志
     */
    public static void onAddUserLog(Context context) {
        PhoneInfo.getInstance().init(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserSessionHolder.getSession().getAccountId());
            jsonObject.put("device_id", DeviceInfo.getDeviceUuid());
            jsonObject.put("sn", WifiConfig.getApSn());
            jsonObject.put("imsi", PhoneInfo.getInstance().getSubscriberId());
            // The IMEI here comes from DeviceInfo, while onLeaveUserLog takes it from
            // PhoneInfo.getDeviceId.
            jsonObject.put("imei", DeviceInfo.getImei());
            jsonObject.put("phone", PhoneInfo.getInstance().getLine1Number());
            jsonObject.put("url", "http://garlevel_box/abc.htm");
            jsonObject.put("operationcode", PhoneInfo.getInstance().getSimOperatorName());
            jsonObject.put("phone_model", DeviceInfo.getEncodedModel());// 手机型号
            jsonObject.put("platform_os", "1");//1:Android ;2:IOS
            jsonObject.put("sys_version", android.os.Build.VERSION.RELEASE);//手机系统版本
            jsonObject.put("mac", DeviceInfo.getMacAddress());//手机mac地址
            jsonObject.put("app_version", DeviceInfo.getAppVersion());
            //记录保存的经纬度
            jsonObject.put("x_code", LocationHelper.getCachedCityLongitude());//经度
            jsonObject.put("y_code", LocationHelper.getCachedCityLatitude());//纬度
            jsonObject.put("reg_from", "1");//登陆来源
            JSONObject object = new JSONObject();
            // The fields are sent as one JSON string nested under "data", e.g.
            // {"data":"{\"user_id\":…}"}, not as a nested object.
            object.put("data", jsonObject.toString());
            ApiManager.getInitialize().requestAddUserLog(object.toString(), new JsonListener() {
                @Override
                public void onSuccess(Object s) {
                    // Only a success is observed, and only by logging the response text.
                    Log.e("onAddUserLog", s.toString());
                }

                @Override
                public void onFail(JSONObject s) {

                }

                @Override
                public void onError(VolleyError s) {

                }
            });
        } catch (JSONException e) {
            // A JSONException skips the request entirely, and nothing retries it.
            e.printStackTrace();
        }

    }

    /**
     * 上传离开日志
     */
    public static void onLeaveUserLog(Context context) {
        PhoneInfo.getInstance().init(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserSessionHolder.getSession().getAccountId());
            jsonObject.put("device_id", DeviceInfo.getDeviceUuid());
            jsonObject.put("sn", WifiConfig.getApSn());
            jsonObject.put("imsi", PhoneInfo.getInstance().getSubscriberId());
            jsonObject.put("imei", PhoneInfo.getInstance().getDeviceId());
            jsonObject.put("phone", PhoneInfo.getInstance().getLine1Number());
            jsonObject.put("url", "http://garlevel_box/abc.htm");
            jsonObject.put("operationcode", PhoneInfo.getInstance().getSimOperatorName());
            jsonObject.put("phone_model", DeviceInfo.getEncodedModel());// 手机型号
            jsonObject.put("platform_os", "1");//1:Android ;2:IOS
            jsonObject.put("sys_version", android.os.Build.VERSION.RELEASE);//手机系统版本
            jsonObject.put("mac", DeviceInfo.getMacAddress());//手机mac地址
            // The leave log sends no coordinates and, unlike the login log, no app_version field.
            jsonObject.put("x_code", "");//经度
            jsonObject.put("y_code", "");//纬度
            jsonObject.put("reg_from", "1");//登陆来源
            JSONObject object = new JSONObject();
            object.put("data", jsonObject.toString());
            // Every outcome of this request is ignored.
            ApiManager.getInitialize().requestLeaveUserLog(object.toString(), new JsonListener() {
                @Override
                public void onSuccess(Object s) {

                }

                @Override
                public void onFail(JSONObject s) {

                }

                @Override
                public void onError(VolleyError s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
