// Part of the backend stand-in server: app start (update check, start/leave logs, failure log, device upload).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDateTime;

/**
 * Endpoints called while the app starts, before any tab loads.
 * Volley side (ApiImpl, paths from ApiConstants): CHECK_UPDATE, ADD_USER_LOG, LEAVE_USER_LOG,
 * API_FAIL_LOG. Retrofit side (CommonService): uploadDeviceInfo.
 */
public final class StartHandlers {

    private StartHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // ApiConstants.CHECK_UPDATE = manage host + "app/getLatestVersion"; GET, no parameters.
        // The APK's address is this server's (AccountHandlers serves /downloads/{filename}).
        r.get("/app/getLatestVersion", req -> {
            JSONObject latest = latestVersion(req.header("os"), req.header("version"));
            latest.put("url", "http://" + req.header("Host") + "/downloads/" + latest.getString("filename"));
            return latest;
        });

        // ApiConstants.ADD_USER_LOG / LEAVE_USER_LOG = box host + "V2.0/user/...": jsonString={"data":"{...}"}.
        r.any("/V2.0/user/addUserLog.html", req -> keepUserLog(store, "user_start_log", req));
        r.any("/V2.0/user/userLeaveLog.html", req -> keepUserLog(store, "user_leave_log", req));

        // ApiConstants.API_FAIL_LOG = h5 host + "V2.0/data/saveAppInvokeErrorLog.json": url, code.
        r.any("/V2.0/data/saveAppInvokeErrorLog.json", req -> {
            JSONObject rec = new JSONObject(true);
            rec.put("url", req.param("url"));
            rec.put("code", req.param("code"));
            rec.put("deviceId", req.header("deviceId"));
            return store.add("api_fail_log", rec).getString("id");
        });

        // CommonService.uploadDeviceInfo: POST app/login/uploadDevice, body DeviceInfoRequest
        // (imsi, ip, miRegid, osVersion, phoneModel). Kept per device; answers how many uploads
        // that device has made.
        r.post("/app/login/uploadDevice", req -> {
            JSONObject body = req.body();
            String device = req.header("deviceId") != null ? req.header("deviceId") : body.getString("imsi");
            if (device == null || device.isEmpty()) {
                throw new Router.ApiError(400, "缺少设备标识");
            }
            JSONObject rec = Seed.pick(body, "imsi", "ip", "miRegid", "osVersion", "phoneModel");
            rec.put("deviceId", device);
            rec.put("uid", req.uid());
            rec.put("appVersion", req.header("version"));
            store.add("device_upload", rec);
            store.put("device", device, rec);
            long count = store.increment("device_upload_count", device, 1);
            return String.valueOf(count);
        });

        // DeviceIdManager -> UserInfoApi.syncUserBaseInfo: POST {user host}user/syncUserBaseInfo, body
        // {dvc_id, os, imei, imsi, mac}. Answers a bare UserBaseInfo: deviceId "10000" means done, and
        // userId is the device id the app keeps (the same one again for a device already known).
        r.post("/api/user/syncUserBaseInfo", req -> {
            JSONObject body = req.body();
            String dvc = body.getString("dvc_id");
            if (dvc == null || dvc.isEmpty()) {
                throw new Router.ApiError(400, "缺少设备标识");
            }
            JSONObject known = (JSONObject) store.get("device_id", dvc);
            if (known == null) {
                known = Seed.pick(body, "os", "imei", "imsi", "mac");
                known.put("userId", dvc);
                store.put("device_id", dvc, known);
            }
            JSONObject info = new JSONObject(true);
            info.put("deviceId", "10000");
            info.put("userId", known.getString("userId"));
            return new Router.Raw(info);
        });
    }

    /**
     * The newest released version for the client's platform (header os: 1 Android, 2 iOS;
     * default 1), as the app's VersionInfo bean. islatest and must_update are computed against the
     * client's version header: must_update is 1 when the client is older than the newest release's
     * min_supported.
     */
    static JSONObject latestVersion(String os, String clientVersion) {
        String platform = os == null || os.isEmpty() ? "1" : os;
        LocalDateTime now = LocalDateTime.now();
        JSONObject latest = null;
        for (JSONObject v : Seed.list("versions")) {
            if (!platform.equals(v.getString("os"))) {
                continue;
            }
            String released = v.getString("releaseTime");
            if (released != null && LocalDateTime.parse(released, Seed.TIME).isAfter(now)) {
                continue;
            }
            if (latest == null || Seed.compareVersions(v.getString("app_version"), latest.getString("app_version")) > 0) {
                latest = v;
            }
        }
        if (latest == null) {
            throw new Router.ApiError(404, "暂无版本信息");
        }
        boolean known = clientVersion != null && !clientVersion.isEmpty();
        boolean upToDate = known && Seed.compareVersions(clientVersion, latest.getString("app_version")) >= 0;
        String min = latest.getString("min_supported");
        boolean forced = known && min != null && Seed.compareVersions(clientVersion, min) < 0;

        JSONObject out = Seed.pick(latest, "app_os", "app_version", "url", "update_content", "filename",
                "filesize", "md5", "isdownload");
        out.put("must_update", forced ? 1 : 0);
        out.put("islatest", upToDate ? 1 : 0);
        out.put("plist_file_dir", latest.getString("plist_file_dir") == null ? "" : latest.getString("plist_file_dir"));
        return out;
    }

    /**
     * Keeps one start or leave log. jsonString is {"data":"<json text>"}: the record is sent
     * double-encoded, so the inner text is parsed too. Answers the new log's id as text.
     */
    private static String keepUserLog(Store store, String kind, Router.Req req) {
        String raw = req.param("jsonString");
        if (raw == null || raw.isEmpty()) {
            throw new Router.ApiError(400, "缺少参数 jsonString");
        }
        JSONObject rec;
        try {
            JSONObject outer = JSON.parseObject(raw, Feature.OrderedField);
            Object data = outer.get("data");
            rec = data instanceof String ? JSON.parseObject((String) data, Feature.OrderedField) : outer.getJSONObject("data");
        } catch (RuntimeException e) {
            throw new Router.ApiError(400, "jsonString 不是有效的 JSON");
        }
        if (rec == null) {
            throw new Router.ApiError(400, "jsonString 缺少 data");
        }
        return store.add(kind, rec).getString("id");
    }
}
