/*
 * Reads one phone identifier by a method chosen from the API level and returns it only when its
 * form looks like an IMEI or MEID. Up to API 20 it uses TelephonyManager.getDeviceId; on API 21
 * and 22 it reads the hidden SystemProperties through reflection with a per-slot fallback; from
 * API 23 it uses getImei with a getMeid fallback. Each reader returns null without
 * READ_PHONE_STATE, and getImei lowercases the value and returns null for anything of the wrong
 * shape or all zeros.
 */
package com.melritix.app.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ImeiUtils {

    public static String getImei(Context context) {
        String result = null;
        // KITKAT_WATCH is API 20, and LOLLIPOP and LOLLIPOP_MR1 are 21 and 22, so every API level
        // falls into exactly one branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            result = getDeviceIdLegacy(context);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            result = getImeiReflect(context);
        } else {
            result = getImeiModern(context);
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = result.toLowerCase();
        // needReset is true for 15 decimal digits, the IMEI form, or for 14 hex characters, the
        // MEID form; for example "a0000012345678" passes as a MEID, while a 16-digit value yields
        // null.
        boolean needReset = (result.length() == 15 && Pattern.matches("^[0-9]*$", result))//[B]没有非数字的
                || (result.length() == 14 && Pattern.matches("^([0-9|a-f|A-F]*)$", result));//[C]没有非16进制
        if (!needReset) {
            return null;
        }
        // All-zero values match the shape checks above, so they are rejected separately.
        if ("00000000000000".equals(result) || "000000000000000".equals(result)) {
            return null;
        }
        return result;
    }

    /**
     * Returns the primary device id, or null when the telephony service is missing or
     * READ_PHONE_STATE is denied.
     */
    private static String getDeviceIdLegacy(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            } else {
                //API < 21
                return tm.getDeviceId();
            }
        }
        return null;
    }

    /**
     * Reads the ril.gsm.imei system property through reflection; when it holds a comma-separated
     * list the first entry is the result, and when it is empty the slot-0 id from getDeviceId(0)
     * is used. Reflection failures are logged and give null.
     */
    private static String getImeiReflect(Context context) {
        Map<String, String> imeiMap = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method_get = clazz.getMethod("get", String.class, String.class);
            String gsm = (String) (method_get.invoke(null, "ril.gsm.imei", ""));
            imeiMap.put("meid", (String) (method_get.invoke(null, "ril.cdma.meid", "")));
            // The permission is checked only after the properties are read; without it the method
            // returns null.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            } else {
                String imei1 = null;
                String imei2 = null;
                if (!TextUtils.isEmpty(gsm)) {
                    String[] result = gsm.split(",");
                    if (result != null && result.length > 0) {
                        imei1 = result[0];
                        if (result.length > 1) {
                            imei2 = result[1];
                        } else {
                            imei2 = tm.getDeviceId(1);
                        }
                    } else {
                        imei1 = tm.getDeviceId(0);
                        imei2 = tm.getDeviceId(1);
                    }
                } else {
                    imei1 = tm.getDeviceId(0);
                    imei2 = tm.getDeviceId(1);
                }
                imeiMap.put("imei1", imei1);
                imeiMap.put("imei2", imei2);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return imeiMap.get("imei1");
    }

    /**
     * Queries getImei for slots 0 and 1 and returns slot 0's value, or getMeid's value when both
     * slots are empty. A SecurityException or a missing method gives null, and a getMeid failure
     * is logged and also gives null.
     */
    private static String getImeiModern(Context context) {
        Map<String, String> imeiMap = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            //API > 22
            String imei1;
            String imei2;
            try {
                imei1 = tm.getImei(0);
                imei2 = tm.getImei(1);
            } catch (SecurityException | NoSuchMethodError e) {
                return null;
            }
            if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
                //MEID
                try {
                    imeiMap.put("imei1", tm.getMeid());
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                imeiMap.put("imei1", imei1);
                imeiMap.put("imei2", imei2);
            }
        }
        return imeiMap.get("imei1");
    }
}
