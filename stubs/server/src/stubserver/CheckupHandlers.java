// Part of the backend stand-in server: check-up services (bought services, appointments and their list).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Every user holds the services of data/p7-services.json (itemType 10 check-up, 11 gene kit, 4 risk
 * assessment). What a user does with them (an appointment, a bound kit, an assessment) is kept in
 * the store under the user's id, so the lists below are computed from it.
 */
public final class CheckupHandlers {

    /** Store kind of the appointments, keyed "uid:userModuleId". */
    static final String RESERVATIONS = "p7_reservation";

    private CheckupHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // HealthApi.getReservationRecords(pageNo, pageSize): GET app/market/reserve/list; one
        // ReservationRecord per check-up service of the user, by userModuleId, paged: serviceStatus
        // 10 (to book, with the booking page) until booked, then 30 (before or on the day) or 50.
        r.get("/app/market/reserve/list", req -> {
            String uid = req.requireUser();
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject s : Seed.list("p7-services")) {
                if (s.getIntValue("itemType") == 10) {
                    all.add(record(s, reservation(store, uid, s)));
                }
            }
            return Seed.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        // HealthApi.getMyServices: GET app/usable/list; MyService per service with its status
        // (check-up 0 to book / 1 booked; gene 0 to bind / 1 bound; risk 0 to assess / 1 assessed).
        r.get("/app/usable/list", req -> {
            String uid = req.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Seed.list("p7-services")) {
                out.add(service(store, uid, s));
            }
            return out;
        });

        // HealthApi.getReservationPackages(userModuleId): GET app/physical/examination/pkg/listByMdId/{id};
        // the packages a check-up service may be booked with (ReservationPackage).
        r.get("/app/physical/examination/pkg/listByMdId/{userModuleId}", req -> {
            req.requireUser();
            JSONObject s = owned(req.var("userModuleId"));
            List<JSONObject> out = new ArrayList<>();
            for (Object id : s.getJSONArray("pkgIds")) {
                JSONObject p = packageById(String.valueOf(id));
                JSONObject o = new JSONObject(true);
                o.put("pkgId", p.getIntValue("id"));
                o.put("pkgName", p.getString("goodsName"));
                o.put("iconUrl", p.getString("thumbnail"));
                o.put("suitableDesc", p.getString("suitableLabels"));
                out.add(o);
            }
            return out;
        });
    }

    /** The service of that id in the seed, else 404. */
    static JSONObject owned(String userModuleId) {
        for (JSONObject s : Seed.list("p7-services")) {
            if (s.getString("userModuleId").equals(userModuleId)) {
                return s;
            }
        }
        throw new Router.ApiError(404, "服务不存在");
    }

    static JSONObject packageById(String pkgId) {
        for (JSONObject p : Seed.list("packages")) {
            if (p.getString("id").equals(pkgId)) {
                return p;
            }
        }
        throw new Router.ApiError(404, "套餐不存在");
    }

    static JSONObject reservation(Store store, String uid, JSONObject service) {
        return (JSONObject) store.get(RESERVATIONS, uid + ":" + service.getString("userModuleId"));
    }

    static JSONObject service(Store store, String uid, JSONObject s) {
        JSONObject o = Seed.pick(s, "userModuleId", "itemType", "moduleName", "moduleImgUrl", "createTime");
        int type = s.getIntValue("itemType");
        boolean done;
        if (type == 10) {
            JSONObject booked = reservation(store, uid, s);
            done = booked != null;
            o.put("reserveTime", done ? booked.getString("reserveDay") : "");
            o.put("statusName", done ? "已预约" : "待预约");
        } else {
            String kind = type == 11 ? "p7_gene" : "p7_risk";
            done = store.get(kind, uid + ":" + s.getString("userModuleId")) != null;
            o.put("statusName", done ? (type == 11 ? "已绑定" : "已评估") : (type == 11 ? "待绑定" : "待评估"));
        }
        o.put("status", done ? 1 : 0);
        return o;
    }

    static JSONObject record(JSONObject s, JSONObject booked) {
        String id = s.getString("userModuleId");
        JSONObject o = new JSONObject(true);
        o.put("reserveId", booked == null ? 0 : booked.getIntValue("reserveId"));
        o.put("listSmallImage", s.getString("moduleImgUrl"));
        o.put("isGroup", 0);
        o.put("directTarget", 0);
        o.put("reserveUrl", "http://127.0.0.1/h5/reserve.html?userModuleId=" + id);
        o.put("reserveDetailUrl", "http://127.0.0.1/h5/reserve/detail.html?userModuleId=" + id);
        if (booked == null) {
            JSONArray pkgs = s.getJSONArray("pkgIds");
            o.put("pkgName", packageById(pkgs.getString(0)).getString("goodsName"));
            o.put("instName", s.getString("moduleName"));
            o.put("serviceStatus", 10);
            o.put("tradeStatus", 20);
            o.put("reserveDayStr", "");
            return o;
        }
        LocalDate day = LocalDate.parse(booked.getString("reserveDay"));
        o.put("pkgName", booked.getString("pkgName"));
        o.put("instName", booked.getString("instName"));
        o.put("stationId", booked.getString("stationId"));
        o.put("reserveDay", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.put("reserveDayStr", booked.getString("reserveDay"));
        o.put("serviceStatus", day.isBefore(LocalDate.now()) ? 50 : 30);
        o.put("tradeStatus", 30);
        return o;
    }
}
