/*
 * Collects a device's identity, position and scan readings and turns them into the JSON record
 * that PositionAPI.reportBeacon sends. The four chained setters each return this, so a caller can
 * build the record in one expression before calling toJson. Fields not set keep their defaults:
 * zeros, empty strings, or -1 for the motion and alarm values. toJson writes every key each time,
 * using beacon2Json and wifi2Json for the list entries.
 */
package com.evlabex.loc.uradiosys.model;

import com.evlabex.loc.uradiosys.util.Logger;
import com.evlabex.sdk.model.SimpleBeacon;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatus {
    // Device info
    private String HWType = "Phone";
    /**
     * Stays empty unless hwId receives a non-null id.
     */
    private String HWId = "";
    private String Version = "1.2";
    /**
     * Vendor and model are read from the Android build constants when the object is created.
     */
    private String Vendor = android.os.Build.MANUFACTURER;
    private String Model = android.os.Build.MODEL;

    private int CalMapId = 0;
    private int CalLocationId = 0;
    private float CalX = 0;
    private float CalY = 0;

    private int MapId = 0;
    private String Map = "";
    private float X = 0;
    private float Y = 0;
    private float Z = 0;
    private String Location = "";
    private String ScanTime = "";
    private int ScanCount = 0;

    /**
     * One Wi-Fi access point reading, its MAC and signal strength, written out by wifi2Json.
     */
    public class WifiScanData {
        public String APMac;
        public int Rssi;
    }
    /**
     * Null lists are allowed; toJson then writes an empty array instead of leaving the key out.
     */
    private List<WifiScanData> ScanData = null;
    private List<SimpleBeacon> IBeacon = null;

    private int Moving = -1;

    private int StepCount = -1;
    private int Degree = -1;
    private int Alarm = -1;
    private String Message = "";

    public DeviceStatus() {
    }

    /**
     * Stores the list reference itself; toJson reads it at call time, so changes made to the list
     * before then appear in the output.
     */
    public DeviceStatus beacons(List<SimpleBeacon> beacons) {
        IBeacon = beacons;
        return this;
    }

    /**
     * Maps the boolean from PositionAPI.isTablet to the HWType label Pad or Phone.
     */
    public DeviceStatus hwType(boolean isTablet) {
        HWType = isTablet ? "Pad" : "Phone";
        return this;
    }

    /**
     * A null id is ignored, keeping the earlier or empty value.
     */
    public DeviceStatus hwId(String id) {
        if (id != null) {
            HWId = id;
        }
        return this;
    }

    public DeviceStatus degree(int degree) {
        this.Degree = degree;
        return this;
    }

    /**
     * A JSONException is only logged, and the object is returned with whatever keys were put
     * before it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray beacons = new JSONArray();
        if (IBeacon != null) {
            for (SimpleBeacon b: IBeacon) {
                beacons.put(beacon2Json(b));
            }
        }

        JSONArray wifiScanData = new JSONArray();
        if (ScanData != null) {
            for (WifiScanData w: ScanData) {
                wifiScanData.put(wifi2Json(w));
            }
        }

        try {
            jsonObject.put("HWType", HWType);
            jsonObject.put("HWId", HWId);
            jsonObject.put("Version", Version);
            jsonObject.put("Vendor", Vendor);
            jsonObject.put("Model", Model);

            jsonObject.put("CalMapId", CalMapId);
            jsonObject.put("CalLocationId", CalLocationId);
            jsonObject.put("CalX", CalX);
            jsonObject.put("CalY", CalY);

            jsonObject.put("MapId", MapId);
            jsonObject.put("Map", Map);
            jsonObject.put("X", X);
            jsonObject.put("Y", Y);
            jsonObject.put("Z", Z);
            jsonObject.put("Location", Location);
            jsonObject.put("ScanTime", ScanTime);
            jsonObject.put("ScanCount", ScanCount);
            jsonObject.put("ScanData", wifiScanData);

            jsonObject.put("IBeacon", beacons);

            jsonObject.put("Moving", Moving);
            jsonObject.put("StepCount", StepCount);
            jsonObject.put("Degree", Degree);
            jsonObject.put("Alarm", Alarm);
            jsonObject.put("Message", Message);
        } catch (JSONException e) {
            Logger.error("DeviceStatus", e.toString());
        }

        return jsonObject;
    }

    public JSONObject beacon2Json(SimpleBeacon beacon) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UUID", beacon.getUuid().toUpperCase());
            jsonObject.put("Major", beacon.getMajor());
            jsonObject.put("Minor", beacon.getMinor());
            jsonObject.put("Rssi", beacon.getRssi());
            // Battery is reduced to a flag: 0 stays 0 and any other level, say 87, becomes 1.
            jsonObject.put("Battery", beacon.getBattery() == 0 ? 0 : 1);
        } catch (JSONException e) {
            Logger.error("DeviceStatus", e.toString());
        }

        return jsonObject;
    }

    public JSONObject wifi2Json(WifiScanData d) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Rssi", d.Rssi);
            jsonObject.put("APMac", d.APMac);
        } catch (JSONException e) {
            Logger.error("DeviceStatus", e.toString());
        }

        return jsonObject;
    }
}
