// Part of the backend stand-in server: health management (part 9): smart devices, the health archive, weather.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart devices: a catalogue of known equipment ids (data/p9-devices.json); each user binds and
 * unbinds devices (kept per user); device notices (data/p9-device-notices.json) are those of the
 * equipment types the user has bound. The health archive (data/p9-archives.json, by user id) tells
 * whether the user filled it in, which binding requires. Weather with its health reminders comes by
 * city from data/p9-weather.json.
 */
public final class HealthHandlers {

    private static final String DEVICES = "p9.devices";

    private HealthHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // HealthApi.getDevices: the user's bound devices, latest first.
        r.get("/app/equipment/list", req -> bound(store, req.requireUser()));

        // HealthApi.findDevice: what the equipment id is; status 0 can be bound, 1 unknown, 2 bound already.
        r.post("/app/equipment/find", req -> {
            String uid = req.requireUser();
            String equipmentId = req.body().getString("equipmentId");
            JSONObject device = catalogue(equipmentId);
            if (device == null) {
                JSONObject unknown = new JSONObject(true);
                unknown.put("equipmentId", equipmentId);
                unknown.put("status", 1);
                return unknown;
            }
            device.put("status", find(bound(store, uid), equipmentId) != null ? 2 : 0);
            return device;
        });

        // HealthApi.getDeviceBinding: binds the equipment id to the user; answers the new device id.
        r.get("/app/equipment/binding/{equipmentId}", req -> {
            String uid = req.requireUser();
            String equipmentId = req.var("equipmentId");
            JSONObject device = catalogue(equipmentId);
            if (device == null) {
                throw new Router.ApiError(404, "无法识别的设备: " + equipmentId);
            }
            JSONArray devices = bound(store, uid);
            if (find(devices, equipmentId) != null) {
                throw new Router.ApiError(409, "设备已绑定");
            }
            long id = store.increment(DEVICES, "nextId", 1);
            device.put("id", id);
            device.put("status", 2);
            devices.add(0, device);
            store.put(DEVICES, uid, devices);
            return id;
        });

        // HealthApi.deleteDevice: unbinds one of the user's devices by its id.
        r.get("/app/equipment/delete/{id}", req -> {
            String uid = req.requireUser();
            int id = req.intVar("id");
            JSONArray devices = bound(store, uid);
            for (int i = 0; i < devices.size(); i++) {
                if (devices.getJSONObject(i).getIntValue("id") == id) {
                    devices.remove(i);
                    store.put(DEVICES, uid, devices);
                    return "解绑成功";
                }
            }
            throw new Router.ApiError(404, "没有这台设备");
        });

        // HealthApi.getDeviceNotices: notices of the equipment types the user has bound, paged.
        r.get("/app/equipment/inform/list/{pageNum}/{pageSize}", req -> {
            JSONArray devices = bound(store, req.requireUser());
            List<JSONObject> notices = new ArrayList<>();
            for (JSONObject n : Seed.list("p9-device-notices")) {
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.getJSONObject(i).getIntValue("equipmentType") == n.getIntValue("equipmentType")) {
                        notices.add(n);
                        break;
                    }
                }
            }
            return Seed.page(notices, req.intVar("pageNum"), req.intVar("pageSize"));
        });

        // HealthApi.getArchivesInfo: the user's health archive; is_fillin 0 when never filled in.
        r.get("/app/user/getUserRecord", req -> archive(req.requireUser()));

        // HealthApi.getWeather: the weather and its health reminders for a city (data/p9-weather.json);
        // the name is Chinese (nameType 1) or pinyin (2, matched against the seed's pinyin).
        r.post("/app/health/weather", req -> {
            String city = req.body().getString("cityName");
            if (city == null || city.trim().isEmpty()) {
                throw new Router.ApiError(400, "请选择城市");
            }
            for (JSONObject w : Seed.list("p9-weather")) {
                if (city.trim().equals(w.getString("cityName"))) {
                    return Seed.pick(w, "weather", "list");
                }
            }
            throw new Router.ApiError(404, "暂无" + city + "的天气");
        });
    }

    static JSONObject archive(String uid) {
        for (JSONObject a : Seed.list("p9-archives")) {
            if (uid.equals(String.valueOf(a.get("user_id")))) {
                return a;
            }
        }
        JSONObject empty = new JSONObject(true);
        empty.put("user_id", Long.parseLong(uid.replaceAll("\\D", "0")));
        empty.put("is_fillin", 0);
        return empty;
    }

    private static JSONArray bound(Store store, String uid) {
        Object kept = store.get(DEVICES, uid);
        return kept instanceof JSONArray ? (JSONArray) kept : new JSONArray();
    }

    private static JSONObject find(JSONArray devices, String equipmentId) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getJSONObject(i).getString("equipmentId").equals(equipmentId)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject catalogue(String equipmentId) {
        for (JSONObject d : Seed.list("p9-devices")) {
            if (d.getString("equipmentId").equals(equipmentId)) {
                return d;
            }
        }
        return null;
    }
}
