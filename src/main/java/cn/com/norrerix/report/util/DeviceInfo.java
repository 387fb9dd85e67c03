package cn.com.norrerix.report.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with report requests (Android id; the IMEI is not readable by apps).
 */
public class DeviceInfo {

    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
