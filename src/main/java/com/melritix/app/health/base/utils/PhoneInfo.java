/*
 * Holds telephony identifiers read by init from TelephonyManager and classifies the operator from
 * the subscriber id prefix. One eagerly created instance is shared process-wide. Every getter
 * returns null until init has run with READ_PHONE_STATE granted, and the values change only when
 * init is called again.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class PhoneInfo {
    private static PhoneInfo INSTANCE = new PhoneInfo();

    private String deviceId;
    private String subscriberId;
    private String line1Number;
    private String simOperatorName;

    public static PhoneInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission, all four fields keep their previous values, which are null on a
        // first call. The device id and subscriber id reads each catch their own
        // SecurityException, so one failing still lets the next run. line1Number and
        // simOperatorName have no catch, so an exception there propagates out of init.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            try {
                subscriberId = tm.getSubscriberId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            line1Number = tm.getLine1Number();
            simOperatorName = tm.getSimOperatorName();
        }
    }

    public String getDeviceId() {
        Log.v("PhonePermission", "deviceId:" + deviceId);
        return deviceId;
    }

    public String getLine1Number() {
        Log.v("PhonePermission", "Line1Number:" + deviceId);
        return line1Number;
    }

    public String getSimOperatorName() {
        Log.v("PhonePermission", "SimOperator:" + deviceId);
        return simOperatorName;
    }

    public String getSubscriberId() {
        Log.v("PhonePermission", "SubscriberId:" + deviceId);
        return subscriberId;
    }

    public boolean isChinaMobile() {
        // These are prefix checks on the subscriber id, and a null or empty id makes every is*
        // method return false.
        return !TextUtils.isEmpty(subscriberId) && (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"));
    }


    public boolean isChinaUnicom() {
        return !TextUtils.isEmpty(subscriberId) && subscriberId.startsWith("46001");
    }

    public boolean isChinaTelecom() {
        return !TextUtils.isEmpty(subscriberId) && subscriberId.startsWith("46003");
    }



    //1-中国移动 2-中国联通 3-中国电信 4-其他
    public int getOperatorType() {
        // The checks run in a fixed order and the first match wins, e.g. an id starting "46002"
        // returns 1 and one starting "46003" returns 3. No id, or any other prefix, gives 4.
        if (isChinaMobile()) {
            return 1;
        }
        if (isChinaUnicom()) {
            return 2;
        }
        if (isChinaTelecom()) {
            return 3;
        }
        return 4;
    }
}
