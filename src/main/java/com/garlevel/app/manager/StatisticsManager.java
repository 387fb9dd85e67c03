/*
 * Sends analytics and device-information records to the server. Each public static method builds
 * one payload from device, user and access-point identifiers gathered through DeviceUtils,
 * TelephonyUtil, APUtils and UserUtils, then fires an asynchronous request whose callback at most
 * logs or stores a flag. onUploadDeviceInfo is gated by a boolean kept in CommonInfoSP, so it
 * keeps sending until a reply with code "0" arrives together with a non-empty jpushId. The two
 * user-log methods send the same UserLog shape to different endpoints and differ in where the sn
 * comes from and in whether TelephonyUtil is initialized first.
 */
package com.garlevel.app.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.garlevel.app.api.ApiManager;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.bean.StatisticsBean;
import com.garlevel.app.bean.UserLog;
import com.garlevel.app.net.https.request.AddUserLogRequest;
import com.garlevel.app.net.https.request.BaseRequest2;
import com.garlevel.app.net.https.request.DoUpLoadRequest;
import com.garlevel.app.net.https.request.RequestHelper;
import com.garlevel.app.net.https.request.StatisticsRequest;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.net.https.request.result.RequestListener2;
import com.garlevel.app.storage.sp.CommonInfoSP;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.Log;
import com.garlevel.app.utils.TelephonyUtil;

import org.json.JSONObject;

/**
 * 统计
 */
public class StatisticsManager {

    /**
     * 首页搜索
     */
    public static final String DATATYPE_SEARCH = "10";

    /**
     * 首页banner
     */
    public static final String DATATYPE_HOMEBANNER = "11";

    /**
     * Like the neighbouring DATATYPE constants, this is a string code of the kind js_uv accepts as
     * its dataType argument.
     */
    public static final String DATATYPE_DNA = "12";

    /**
     * 智智百科_查看全部
     */
    public static final String DATATYPE_LOOKALL = "13";

    /**
     * 智智百科_菜单连接点击记数
     */
    public static final String DATATYPE_ZZBKMENUCHILD = "14";

    private static final String TAG = StatisticsManager.class.getSimpleName();

    /**
     * Key of the CommonInfoSP flag read and written by onUploadDeviceInfo; once the flag is true,
     * that method sends nothing.
     */
    private static String FIRST_UPLOAD = "firstUpload";
    /**
     * Key read through SPManager in onLeaveUserLog; the stored object is cast to String, so
     * anything else stored under this key throws ClassCastException.
     */
    private static String AP_SN = "ap_sn";

    /**
     * Sends one count record made of the MAC, the AP serial, the given dataType and a fixed "1";
     * the response listener is empty, so both success and failure go unnoticed.
     */
    public static void js_uv(String dataType) {
        ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getMac(), APUtils.getApSn(), dataType, "1", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {

            }
        });
    }

    /**
     * 设备信息上传
     *
     * @param context
     */
    public static void onUploadDeviceInfo(Context context) {
        // A false or absent flag lets the upload run; because a failed reply writes false, the
        // next call sends again.
        if (!CommonInfoSP.getBoolean(FIRST_UPLOAD)) {
            // Declared final so the callback can read it; an empty id keeps the flag false even on
            // a successful reply, so the upload repeats until an id is available.
            final String jpushId = DeviceUtils.getJPushid();
            BaseRequest2 uerinfoupload = new DoUpLoadRequest();
            uerinfoupload.setBaseUrl(RequestHelper.getInstance().upload());
            uerinfoupload.addCallBack(new RequestListener2(context, true) {
                @Override
                public void callBack(BaseResult data) {
                    // Example: code "0" with jpushId "abc" stores true; code "0" with an empty
                    // jpushId, or any other code, stores false.
                    if ("0".equals(data.getCode()) && !TextUtils.isEmpty(jpushId)) {
                        CommonInfoSP.setBoolean(FIRST_UPLOAD, true);
                    } else {
                        CommonInfoSP.setBoolean(FIRST_UPLOAD, false);
                    }
                }
            });
            // Initialized here before TelephonyUtil.getDeviceId is read as the last sendRequest
            // argument.
            TelephonyUtil.getInstance().initialize(context);
            String imsi = DeviceUtils.getImsi();
            // An empty IMSI is replaced by "0", so the request always carries a non-empty value.
            imsi = TextUtils.isEmpty(imsi) ? "0" : imsi;
            String channel = AppUtil.getMetaData(context, "UMENG_CHANNEL");
            // Arguments are positional; changing their order silently sends values under the wrong
            // fields.
            uerinfoupload.sendRequest(DeviceUtils.getDeviceid(), imsi, DeviceUtils.getPhoneModel(), "1", DeviceUtils.getMac(), jpushId, APUtils.getApSn(), channel, TelephonyUtil.getInstance().getDeviceId());
        }
    }

    /**
     * 记录用户操作日志(用户离开)
     */
    public static void onLeaveUserLog(Context context) {
        // Unlike onAddUserLog, the sn comes from the value stored under AP_SN rather than from
        // APUtils.getApSn.
        final String sn = (String) SPManager.getInitialize().readObject(AP_SN);
        final String userId = UserUtils.getUserid();
        UserLog mUserLog = new UserLog();
        mUserLog.setUser_id(userId);
        mUserLog.setDevice_id(DeviceUtils.getDeviceid());
        mUserLog.setSn(sn);
        // No TelephonyUtil.initialize call precedes these reads, so they reflect whatever state
        // TelephonyUtil already holds.
        mUserLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
        mUserLog.setImei(TelephonyUtil.getInstance().getDeviceId());
        mUserLog.setUrl("http://media-box.example/abc.htm");
        mUserLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
        mUserLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
        mUserLog.setPhone_model(Build.MODEL);
        mUserLog.setPlatform_os("1");
        mUserLog.setSys_version(Build.VERSION.RELEASE);
        mUserLog.setMac(DeviceUtils.getMac());
        // The X and Y codes go out empty, while platform_os and reg_from are fixed at "1".
        mUserLog.setX_code("");
        mUserLog.setY_code("");
        mUserLog.setReg_from("1");

        BaseRequest2 userinfoupload = new AddUserLogRequest();
        userinfoupload.setBaseUrl(RequestHelper.getInstance().getLeaveUserLog());
        // The callback only logs on success; a failed reply is dropped without a retry.
        userinfoupload.addCallBack(new RequestListener2(context, true) {
            @Override
            public void callBack(BaseResult data) {
                if (data.isSuccess()) {
                    Log.d(TAG, "onLeaveUserLog() : " + data.getErrorMsg());
                }
            }
        });
        userinfoupload.sendRequest(mUserLog);
    }

    /**
     * 记录用户操作日志
     */
    public static void onAddUserLog(Context context) {
        String userId = UserUtils.getUserid();
        UserLog mUserLog = new UserLog();
        mUserLog.setUser_id(userId);
        mUserLog.setDevice_id(DeviceUtils.getDeviceid());
        mUserLog.setSn(APUtils.getApSn());
        // Initialized before the subscriber id, device id, operator name and line number below are
        // read from it.
        TelephonyUtil.getInstance().initialize(context);
        mUserLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
        mUserLog.setImei(TelephonyUtil.getInstance().getDeviceId());
        mUserLog.setUrl("http://media-box.example/abc.htm");
        mUserLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
        mUserLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
        mUserLog.setPhone_model(Build.MODEL);
        mUserLog.setPlatform_os("1");
        mUserLog.setMac(DeviceUtils.getMac());
        mUserLog.setSys_version(Build.VERSION.RELEASE);
        mUserLog.setX_code("");
        mUserLog.setY_code("");
        mUserLog.setReg_from("1");

        BaseRequest2 userinfoupload = new AddUserLogRequest();
        // Same payload as onLeaveUserLog, but it is sent to the add-user-log endpoint.
        userinfoupload.setBaseUrl(RequestHelper.getInstance().getAddUserLog());
        userinfoupload.addCallBack(new RequestListener2(context, false) {
            @Override
            public void callBack(BaseResult data) {
                if (data.isSuccess()) {
                    Log.d(TAG, "onAddUserLog() : " + data.getErrorMsg());
                }
            }
        });
        userinfoupload.sendRequest(mUserLog);
    }

    /**
     * productType must be non-null because getValue is called on it; productId travels as its
     * decimal string, so 42 is sent as "42".
     */
    public static void addDownloadStatistics(final Context context, String type, final int productId, Product.ProductType productType) {
        final String sn = APUtils.getApSn();
        final String userid = UserUtils.getUserid();

        StatisticsBean statisticsbean = new StatisticsBean(DeviceUtils.getDeviceid(), String.valueOf(productId), sn, productType.getValue());
        statisticsbean.setUserId(userid);
        // The bizCode is always sent empty; type is passed through as given.
        statisticsbean.setBizCode("");
        statisticsbean.setType(type);

        BaseRequest2 statisticsrequest = new StatisticsRequest();
        statisticsrequest.setBaseUrl(RequestHelper.getInstance().getAddDownload());
        statisticsrequest.addCallBack(new RequestListener2(context, true) {
            @Override
            public void callBack(BaseResult data) {
                if (data.isSuccess()) {
                    Log.d(TAG, "addDownloadStatiscs() : " + data.getErrorMsg());
                }
            }
        });

        statisticsrequest.sendRequest(statisticsbean);
    }
}
