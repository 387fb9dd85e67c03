/*
 * Finds the Wi-Fi MAC address with a method chosen by API level: WifiInfo up to API 22, the wlan0
 * sysfs file on API 23, and the wlan0 NetworkInterface from API 24. The raw value is lowercased
 * and its dashes become colons. It is returned only if it forms six hex pairs and is not all
 * zeros, all ones or 02:00:00:00:00:00; otherwise the result is null.
 */
package com.melritix.app.deviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MacUtils {
    /**
     * Returns the first line of the wlan0 address file, or null if it cannot be opened or read;
     * the reader is closed in finally.
     */
    private static String readWlanMacFile() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            return bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static String getMacAddress(Context context) {
        String mac = null;
        // LOLLIPOP_MR1 is API 22 and M is 23, so the interface scan covers API 24 and above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mac = getMacFromWifi(context);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            mac = readWlanMacFile();
        } else
            mac = getMacFromInterfaces();
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        mac = mac.toLowerCase();
        // For example "AA-BB-CC-DD-EE-FF" becomes "aa:bb:cc:dd:ee:ff" before the pattern check.
        if (!TextUtils.isEmpty(mac) && mac.indexOf("-") != -1) {
            mac = mac.replaceAll("-", ":");
        }
        if (!Pattern.matches("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}", mac)) {//mac应该是6组16进制数
            return null;
        }
        if ("00:00:00:00:00:00".equals(mac) || "02:00:00:00:00:00".equals(mac) || "ff:ff:ff:ff:ff:ff".equals(mac)) {//[2]全0、02:00:00:00:00:00或全f
            return null;
        }
        return mac;
    }

    /**
     * Scans network interfaces for one named wlan0, ignoring case. It returns an empty string when
     * that interface has no hardware address, which getMacAddress turns into null, and null when
     * there is no wlan0 or the scan throws.
     */
    private static String getMacFromInterfaces() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon; the trailing colon
                    // is then removed, so six bytes give a 17-character string.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null context, a missing Wi-Fi service or absent connection info;
     * exceptions from getConnectionInfo are ignored, and the upper-casing here is reversed by the
     * lowercasing in getMacAddress.
     */
    private static String getMacFromWifi(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception ignored) {

        }
        if (wifiInfo == null) {
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }
}
