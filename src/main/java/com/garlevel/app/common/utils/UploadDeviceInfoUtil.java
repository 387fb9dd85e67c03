/*
 * Collects this device's push registration id, subscriber id, Wi-Fi IP, OS version name and model
 * name into one DeviceInfoRequest and sends it to the server. The reply is ignored, so callers
 * only trigger the upload and get nothing back.
 */
package com.garlevel.app.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.garlevel.app.common.CommonDataManager;
import com.garlevel.app.common.CommonService;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.DeviceInfoRequest;
import com.garlevel.app.common.http.Api;

import java.net.URLEncoder;

public class UploadDeviceInfoUtil {
    public static void upload(Context context){
        Log.v("UploadDeviceInfoUtil", "come in");
        String pushRegId = DeviceInfo.getPushRegId();
        // init must run before getSubscriberId, which is read from the same PhoneInfo singleton.
        PhoneInfo.getInstance().init(context);
        String imsi = PhoneInfo.getInstance().getSubscriberId();
        // A null or empty subscriber id is sent as "0" rather than left blank.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "0";
        }
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        deviceInfoRequest.setImsi(imsi);
        deviceInfoRequest.setIp(DeviceInfo.getWifiIp(context));
        deviceInfoRequest.setMiRegid(pushRegId);
        deviceInfoRequest.setOsVersion(DeviceUtils.getSDKVersionName());
        // The one-argument URLEncoder.encode uses the platform default charset, so a model name
        // with spaces is sent with each space turned into '+'.
        deviceInfoRequest.setPhoneModel(URLEncoder.encode(DeviceInfo.getDeviceName()));
        new CommonDataManager(Api.initService(CommonService.class, 2))
                .uploadDeviceInfo(deviceInfoRequest)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                    }
                });
    }
}
