// Part of the backend stand-in server: addresses, the region tree, the message centre, web pages.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses of the logged-in user (CommonService: list, add, update, del) kept in the
 * store; the province/city/district tree with its version (CommonService.cityList) from
 * data/common-regions.json; the message centre; the web pages the app opens (data/h5-*.html, data/pages.json).
 */
public final class CommonHandlers {

    private CommonHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // CommonService.addressList: GET app/market/trade/address/list; the user's addresses,
        // the latest saved first; List<Address>.
        r.get("/app/market/trade/address/list", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : addresses(store, req.requireUser())) {
                out.add(0, Seed.pick(a, "addressId", "recipient", "msisdn", "address", "areaIds", "detailAddress"));
            }
            return out;
        });

        // CommonService.addAddress: POST app/market/trade/address/add, body Address; a receiver
        // and an 11-digit phone are required.
        r.post("/app/market/trade/address/add", req -> {
            String uid = req.requireUser();
            JSONObject a = checked(req.body());
            a.put("uid", uid);
            JSONObject kept = store.add("addresses", a);
            kept.put("addressId", kept.getIntValue("id"));
            return "";
        });

        // CommonService.editAddress: POST app/market/trade/address/update, body Address with its id.
        r.post("/app/market/trade/address/update", req -> {
            JSONObject a = checked(req.body());
            JSONObject kept = find(store, req.requireUser(), a.getIntValue("addressId"));
            for (String k : new String[]{"recipient", "msisdn", "address", "areaIds", "detailAddress"}) {
                kept.put(k, a.get(k));
            }
            return "";
        });

        // CommonService.delAddress: POST app/market/trade/address/del/{addressId}.
        r.post("/app/market/trade/address/del/{addressId}", req -> {
            JSONObject kept = find(store, req.requireUser(), req.intVar("addressId"));
            kept.put("deleted", true);
            return "";
        });

        // CommonService.cityList / citymodule CityService.requestCityList: GET
        // app/common/areaAll/{localVersion}; CityVersion {version, areas}. The tree is sent only
        // when the app's version is not the current one; otherwise areas is empty.
        r.get("/app/common/areaAll/{localVersion}", req -> {
            JSONObject current = Seed.list("common-regions").get(0);
            JSONObject out = new JSONObject(true);
            out.put("version", current.getString("version"));
            out.put("areas", current.getString("version").equals(req.var("localVersion")) ? List.of() : current.get("areas"));
            return out;
        });

        // Message centre (ApiConstants.HOME_MESSAGE_LIST): one row per kind of data/common-messages.json, its
        // count the entries of the kind's list, as it shows them to the user, newer than what the user
        // last read there, the newest entry giving content and time; List<MessageInfo>.
        r.any("/V2.0/message/messageList.json", req -> messageRows(store, req.uid()));

        // CANCEL_HEALTH_CIRCLE_TIPS: the user has read every entry of that kind so far.
        r.any("/V2.0/message/cancelTips.json", req -> {
            String uid = req.requireUser();
            for (JSONObject kind : Seed.list("common-messages")) {
                if (kind.getString("id").equals(req.param("type"))) {
                    String newest = "";
                    for (JSONObject item : shown(store, kind, uid)) {
                        String time = item.getString(kind.getString("timeKey"));
                        if (time.compareTo(newest) > 0) {
                            newest = time;
                        }
                    }
                    store.put("message-read", uid + ":" + kind.getString("id"), newest);
                    return "";
                }
            }
            throw new Router.ApiError(404, "no such message kind");
        });

        // UPLOAD_DEVICE_INFO (box host): the device's data with its push registration id, kept per device.
        r.any("/V2.0/deviceinfo/upload.html", req -> {
            store.put("devices", req.param("deviceid"), new JSONObject(new java.util.LinkedHashMap<>(req.params())));
            return "";
        });

        // DO_AD_WALL_TASK: the user's step of an ad-wall task (4 downloaded, 5 installed), kept per user and
        // task; a step may not come before an earlier one.
        r.any("/V2.0/adWall/doTask.json", req -> {
            String key = req.requireUser() + ":" + req.param("task_id");
            int status = req.intParam("status", 0);
            Object done = store.get("ad-wall", key);
            if (done != null && (Integer) done >= status) {
                throw new Router.ApiError(409, "task step already done");
            }
            store.put("ad-wall", key, status);
            return "";
        });

        // Web pages the app opens in its web container, each at its own address: data/h5-NAME at /h5/NAME
        // (their scripts call the app's JS bridge, HostApp), and the plain pages of data/pages.json.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(Seed.dataDir())) {
            for (java.nio.file.Path page : (Iterable<java.nio.file.Path>) files::iterator) {
                String name = page.getFileName().toString();
                if (name.startsWith("h5-") && name.endsWith(".html")) {
                    r.get("/h5/" + name.substring(3), req -> new Router.Html(java.nio.file.Files.readString(page)));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (JSONObject page : Seed.list("pages")) {
            r.get(page.getString("path"), req -> new Router.Html("<html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h3>" + page.getString("title") + "</h3><p>" + page.getString("text") + "</p></body></html>"));
        }
    }

    /** The message centre's rows for the user (null: nobody signed in, every notice unread, no own ones). */
    static List<JSONObject> messageRows(Store store, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject kind : Seed.list("common-messages")) {
            String timeKey = kind.getString("timeKey");
            Object read = uid == null ? null : store.get("message-read", uid + ":" + kind.getString("id"));
            JSONObject row = Seed.pick(kind, "id", "title", "img_url", "h5_url");
            int count = 0;
            for (JSONObject item : shown(store, kind, uid)) {
                String time = item.getString(timeKey);
                if (read == null || time.compareTo((String) read) > 0) {
                    count++;
                }
                if (!row.containsKey("lasttime") || time.compareTo(row.getString("lasttime")) > 0) {
                    row.put("lasttime", time);
                    row.put("content", item.getString(kind.getString("contentKey")));
                }
            }
            row.put("count", count);
            out.add(row);
        }
        return out;
    }

    /** The entries the kind's list shows the user: the plan's and the bound devices' notices are the user's own. */
    private static List<JSONObject> shown(Store store, JSONObject kind, String uid) {
        switch (kind.getString("source")) {
            case "health-device-notices":
                return uid == null ? List.of() : HealthHandlers.deviceNotices(store, uid);
            case "health-plan-notices":
                return uid == null ? List.of() : HealthHandlers.planNotices(uid);
            default:
                return Seed.list(kind.getString("source"));
        }
    }

    private static JSONObject checked(JSONObject a) {
        String recipient = a.getString("recipient");
        String phone = a.getString("msisdn");
        if (recipient == null || recipient.trim().isEmpty()) {
            throw new Router.ApiError(400, "请填写收货人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Router.ApiError(400, "请填写正确的手机号");
        }
        return a;
    }

    private static List<JSONObject> addresses(Store store, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.records("addresses")) {
            if (uid.equals(a.getString("uid")) && !a.getBooleanValue("deleted")) {
                out.add(a);
            }
        }
        return out;
    }

    private static JSONObject find(Store store, String uid, int addressId) {
        for (JSONObject a : addresses(store, uid)) {
            if (a.getIntValue("addressId") == addressId) {
                return a;
            }
        }
        throw new Router.ApiError(404, "地址不存在");
    }
}
