/*
 * Keeps a per-install device identifier in a JSON file named device.txt, together with the MAC,
 * IMEI and IMSI gathered by MacUtils, ImeiUtils and ImsiUtils. init picks the file location and
 * reads or creates the file. It then posts the identifiers, with the stored or newly generated id,
 * to a user service through Retrofit; when the reply passes its check, the returned id is kept in
 * memory and written back to the file. getDeviceId returns the in-memory id when set, and
 * otherwise re-runs init with the saved application context and reads the file, so init must have
 * been called once before it. The uploading flag keeps a second upload from starting while one is
 * pending.
 */
package com.melritix.app.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.melritix.app.api.ApiClient;
import com.melritix.app.deviceid.api.UserInfoApi;
import com.melritix.health.api.environment.HttpContext;
import com.melritix.health.api.environment.HttpContextManager;
import com.melritix.app.deviceid.api.bean.UserBaseInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceIdManager {
    /**
     * Application context saved by init and reused by getDeviceId through refreshContext.
     */
    private Context appContext;

    /**
     * Current location of device.txt, resolved again on every init call according to the storage
     * permissions.
     */
    private File deviceFile;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static DeviceIdManager instance;

    /**
     * Id confirmed by the server in this process; it stays empty until an upload succeeds, and
     * while it is empty init uploads again.
     */
    private String deviceId;

    private ApiClient apiClient;

    /**
     * True from enqueue until either callback runs; init skips the upload while it is set.
     */
    private boolean uploading;

    /**
     * Folder on shared external storage, computed once when the class loads.
     */
    private static final String storageDir = Environment.getExternalStorageDirectory().toString() + File.separator + "com.melritix.device";

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * Reuses the cached file only when its path already lies under baseDir, so switching between
     * the external and cache folders yields a new File for that folder.
     */
    private File getDeviceFile(String baseDir) {
        if (deviceFile != null && deviceFile.getAbsolutePath().contains(baseDir)) {
            return deviceFile;
        }
        return new File(baseDir, "device.txt");
    }

    /**
     * org.json drops a key whose value is null, so a null mac, imei or imsi leaves that key out of
     * the file; the write replaces any earlier content.
     */
    private void saveDeviceInfo(String deviceId, String mac, String imei, String imsi, File deviceFile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", deviceId);
            jsonObject.put("mac", mac);
            jsonObject.put("imei", imei);
            jsonObject.put("imsi", imsi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileUtils2.writeFile(deviceFile.getAbsolutePath(), jsonObject.toString());
    }

    /**
     * With both storage permissions granted the external file is used, and if it does not exist
     * yet, a copy in the cache folder is copied there so an id saved earlier in the cache carries
     * over; a failed copy is only logged.
     */
    private void resolveDeviceFile(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            deviceFile = getDeviceFile(storageDir);
            if (!deviceFile.exists()) {
                File cacheDeviceFile = new File(context.getCacheDir(), "device.txt");
                if (cacheDeviceFile.exists()) {
                    try {
                        FileUtils2.copyFile(cacheDeviceFile, deviceFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            deviceFile = getDeviceFile(context.getCacheDir().getAbsolutePath());
        }
    }

    private String getBaseUrl() {
        // The user host of the saved API environment, where one is set.
        HttpContext httpContext = HttpContextManager.getInstance().getHttpContext();
        if (httpContext != null && !TextUtils.isEmpty(httpContext.getRestApiUser())) {
            return httpContext.getRestApiUser();
        }
        return "http://usergateway.service.example/api/";
    }

    private void refreshContext() {
        init(appContext);
    }

    /**
     * Builds an id of the form "L_A_" plus an upper-cased random UUID, 40 characters in all.
     */
    private String generateDeviceId() {
        return String.format("L_A_%s", UUID.randomUUID().toString().toUpperCase());
    }

    public void init(final Context context) {
        appContext = context.getApplicationContext();
        resolveDeviceFile(context);
        // Skips all gathering and the upload when an id is already confirmed or an upload is in
        // flight; the file location above is still refreshed.
        if (TextUtils.isEmpty(deviceId) && !uploading) {
            String mac = MacUtils.getMacAddress(context);
            String imei = ImeiUtils.getImei(context);
            String imsi = ImsiUtils.getImsi(context);
            // A fresh id is generated on each pass and kept only if the file holds no device_id.
            String oldDeviceId = generateDeviceId();
            if (deviceFile.exists()) {
                String tmp = FileUtils2.readFile(deviceFile.getAbsolutePath());
                if (!TextUtils.isEmpty(tmp)) {
                    try {
                        JSONObject deviceObject = new JSONObject(tmp);
                        // Stored values fill in only the identifiers the device did not return
                        // now, while a stored device_id always replaces the generated one; an
                        // empty or unparseable file leaves the generated id in use without saving
                        // it.
                        if (deviceObject.has("mac") && TextUtils.isEmpty(mac)) {
                            mac = deviceObject.getString("mac");
                        }
                        if (deviceObject.has("imei") && TextUtils.isEmpty(imei)) {
                            imei = deviceObject.getString("imei");
                        }
                        if (deviceObject.has("imsi") && TextUtils.isEmpty(imsi)) {
                            imsi = deviceObject.getString("imsi");
                        }
                        if (deviceObject.has("device_id")) {
                            oldDeviceId = deviceObject.getString("device_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //保存设备信息
                saveDeviceInfo(oldDeviceId, mac, imei, imsi, deviceFile);
            }
            // The client is built once, so the base URL chosen at the first upload stays in use
            // for later uploads.
            if (apiClient == null) {
                apiClient = ApiClient.builder()
                        .config(getBaseUrl(), 0, 15, false)
                        .build();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("dvc_id", oldDeviceId);
            params.put("os", "1");
            // Missing identifiers are sent as empty strings, so every parameter key is present in
            // the request.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
            params.put("imei", imei);
            if (TextUtils.isEmpty(imsi)) {
                imsi = "";
            }
            params.put("imsi", imsi);
            if (TextUtils.isEmpty(mac)) {
                mac = "";
            }
            params.put("mac", mac);
            uploading = true;
            // Effectively final copies are needed because the anonymous callback captures them.
            String finalMac = mac;
            String finalImei = imei;
            String finalImsi = imsi;
            Call<UserBaseInfo> call = apiClient.create(UserInfoApi.class).syncUserBaseInfo(params);
            call.enqueue(new Callback<UserBaseInfo>() {
                @Override
                public void onFailure(Call<UserBaseInfo> call, Throwable t) {
                    uploading = false;
                    t.fillInStackTrace();
                }

                @Override
                public void onResponse(Call<UserBaseInfo> call, Response<UserBaseInfo> response) {
                    uploading = false;
                    try {
                        UserBaseInfo userBaseInfo = response.body();
                        // Only a non-null body whose getDeviceId() equals "10000" is accepted; its
                        // getUserId() value becomes the in-memory id and is saved with the
                        // identifiers sent in the request.
                        if (userBaseInfo != null && "10000".equals(userBaseInfo.getDeviceId())) {
                            //deviceid
                            deviceId = userBaseInfo.getUserId();
                            saveDeviceInfo(deviceId, finalMac, finalImei, finalImsi, deviceFile);
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            });
        }
    }

    public String getDeviceId() {
        String oldDeviceId = null;
        // The upload is not awaited: after refreshContext the answer comes from the file, which
        // init may just have written with a new id.
        if (TextUtils.isEmpty(deviceId)) {
            refreshContext();
            if (deviceFile.exists()) {
                String tmp = FileUtils2.readFile(deviceFile.getAbsolutePath());
                if (!TextUtils.isEmpty(tmp)) {
                    try {
                        JSONObject deviceObject = new JSONObject(tmp);
                        if (deviceObject.has("device_id")) {
                            oldDeviceId = deviceObject.getString("device_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If the file is absent or lacks device_id, a new id is generated and saved with only
            // the device_id key, since the null identifiers are dropped.
            if (TextUtils.isEmpty(oldDeviceId)) {
                oldDeviceId = generateDeviceId();
                //保存设备信息
                saveDeviceInfo(oldDeviceId, null, null, null, deviceFile);
            }
        } else {
            oldDeviceId = deviceId;
        }
        return oldDeviceId;
    }
}
