/*
 * Returns the SIM subscriber id when READ_PHONE_STATE is granted and the value is 15 decimal
 * digits other than all zeros, and null in every other case.
 */
package com.melritix.app.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.regex.Pattern;

public class ImsiUtils {
    public static String getImsi(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String result = null;
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            try {
                // A SecurityException from getSubscriberId, like a missing telephony service,
                // leads to null.
                result = mTelephonyMgr.getSubscriberId();
            } catch (SecurityException e) {
                return null;
            }
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        if (result.length() != 15) {//[1]长度不等于15
            return null;
        }
        if (!Pattern.matches("^[0-9]*$", result)) {//[2]非数字
            return null;
        }
        if ("000000000000000".equals(result)) {//[3]全0
            return null;
        }
        return result;
    }
}
