// Part of the backend stand-in server: the medical tools (part 11): check items and their reminders,
// fetal-movement records, medicine reminders and their punches.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Check items come from data/p11-checkitems.json: departments and types (the two ways to browse), and
 * projects that belong to one of each. Search matches a project's name; each opened search result
 * counts a click. A user's check reminders (project, time in seconds, on/off) are kept per user; a
 * deleted one is marked so.
 */
public final class MedicalHandlers {

    private MedicalHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();
        String hos = "/hos/examine/";

        // type 1: the types, 2: the departments; both counts.
        r.any(hos + "findAllExamine.json", req -> {
            JSONObject answer = new JSONObject(true);
            answer.put("list", checkItems("2".equals(req.param("type", "1")) ? "dept" : "type"));
            answer.put("totalDepts", checkItems("dept").size());
            answer.put("totalTypes", checkItems("type").size());
            return answer;
        });
        r.any(hos + "findExProjectByDeptId.json", req -> projects(req, "deptId", req.param("deptId", "")));
        r.any(hos + "findExProjectByTypeId.json", req -> projects(req, "typeId", req.param("typeId", "")));
        r.any(hos + "findExProjectByProId.json", req -> {
            JSONObject p = project(req.param("proId", ""));
            return Seed.pick(p, "id", "name", "description");
        });
        r.any(hos + "project.html", req -> new Router.Html(project(req.param("proId", "")).getString("description")));
        r.any(hos + "projectSearch.json", req -> {
            String q = req.param("q", "").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : checkItems("project")) {
                if (!q.isEmpty() && p.getString("name").contains(q)) {
                    found.add(withPage(req, p));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("projectList", Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
            answer.put("totalCount", found.size());
            return answer;
        });
        r.any(hos + "updateExProjectSearchCount.json", req -> {
            String id = project(req.param("proId", "")).getString("id");
            return String.valueOf(store.increment("checkitem_clicks", id, 1));
        });

        // Fetal-movement sessions of the logged-in user, newest first; the pregnant mothers' circle.
        String fetal = "/hos/fetalMovement/";
        r.any(fetal + "save.json", req -> {
            JSONObject rec = new JSONObject(true);
            rec.put("uid", req.requireUser());
            rec.put("count", String.valueOf(req.intParam("count", 0)));
            rec.put("starttime", req.param("starttime", "0"));
            rec.put("endtime", req.param("endtime", "0"));
            return Seed.pick(store.add("fetal_movements", rec), "id", "count", "starttime", "endtime");
        });
        r.any(fetal + "list.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject rec : store.records("fetal_movements")) {
                if (uid.equals(rec.getString("uid"))) {
                    mine.add(0, Seed.pick(rec, "id", "count", "starttime", "endtime"));
                }
            }
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 15));
        });
        r.any(fetal + "circle.json", req -> {
            for (JSONObject c : Seed.list("community-circles")) {
                if (c.getString("circle").contains("妈妈")) {
                    return c.getString("id");
                }
            }
            return null;
        });

        registerMedicines(r, store);

        // Reminders of the logged-in user.
        r.any(hos + "findExUserList.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : store.records("checkitem_alarms")) {
                if (uid.equals(a.getString("uid")) && !a.containsKey("deleted")) {
                    mine.add(Seed.pick(a, "id", "proId", "name", "remindTime", "isopen"));
                }
            }
            mine.sort(Comparator.comparing(a -> Long.parseLong(a.getString("remindTime"))));
            return mine;
        });
        r.any(hos + "saveExUserRemind.json", req -> {
            String uid = req.requireUser();
            JSONObject p = project(req.param("proId", ""));
            JSONObject a = new JSONObject(true);
            a.put("uid", uid);
            a.put("proId", p.getString("id"));
            a.put("name", p.getString("name"));
            a.put("remindTime", String.valueOf(Long.parseLong(req.param("remindTime", "0").trim())));
            a.put("isopen", req.param("isopen", "1"));
            store.add("checkitem_alarms", a);
            return Seed.pick(a, "id", "proId", "name", "remindTime", "isopen");
        });
        r.any(hos + "modifyRemindTime.json", req -> {
            JSONObject a = alarm(store, req);
            a.put("remindTime", String.valueOf(Long.parseLong(req.param("remindTime", "0").trim())));
            a.put("isopen", "0".equals(req.param("isopen", "1")) ? "0" : "1");
            return "ok";
        });
        r.any(hos + "deleteExUserRemind.json", req -> {
            alarm(store, req).put("deleted", true);
            return "ok";
        });
    }

    /**
     * Medicine reminders (data/p11-medicines.json: the dose frequencies, the drugs known by barcode):
     * each medicine of a user has dose times from its frequency, every day or every other day from
     * the day it was added until its end date; a dose is punched once, not before its time.
     */
    private static void registerMedicines(Router r, Store store) {
        String drug = "/hos/drug/";
        r.any(drug + "frequencyList.json", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : medicineData("frequency")) {
                list.add(Seed.pick(f, "id", "typename", "frequencyday", "timing"));
            }
            return list;
        });
        r.any(drug + "scanCode.json", req -> {
            req.requireUser();
            for (JSONObject d : medicineData("drug")) {
                if (d.getString("code").equals(req.param("code", "").trim())) {
                    JSONObject m = new JSONObject(true);
                    m.put("drugname", d.getString("drugname"));
                    m.put("isfound", 1);
                    return m;
                }
            }
            throw new Router.ApiError(4043, "未找到该药品");
        });
        r.any(drug + "save.json", req -> {
            String uid = req.requireUser();
            String name = req.param("drugname", "").trim();
            if (name.isEmpty()) {
                throw new Router.ApiError(4001, "请输入药品名称");
            }
            JSONObject f = frequency(req.param("frequencyid", ""));
            String id = req.param("id", "");
            JSONObject m = id.isEmpty() ? new JSONObject(true) : medicine(store, uid, id);
            m.put("drugname", name);
            m.put("frequencyid", f.getString("id"));
            m.put("timing", req.param("timing", String.join(",", f.getJSONArray("timing").toJavaList(String.class))));
            m.put("enddate", req.param("enddate", "").replaceAll("[^0-9]", ""));
            m.put("hasring", req.intParam("hasring", 0));
            m.put("hasshake", req.intParam("hasshake", 0));
            if (id.isEmpty()) {
                m.put("uid", uid);
                m.put("drugid", req.param("drugid", ""));
                m.put("startday", LocalDate.now().format(DAY));
                store.add("medicines", m);
            }
            return "ok";
        });
        r.any(drug + "list.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> list = new ArrayList<>();
            // newest first: the app sets the alarms of a medicine it just added on the first one
            for (JSONObject m : medicines(store, uid)) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getIntValue("id"));
                o.put("drugname", m.getString("drugname"));
                o.put("enddate", m.getString("enddate"));
                o.put("hasring", m.getIntValue("hasring"));
                o.put("hasshake", m.getIntValue("hasshake"));
                o.put("ufrequencyday", String.valueOf(frequency(m.getString("frequencyid")).getIntValue("frequencyday")));
                o.put("utiming", m.getString("timing"));
                o.put("remainday", remainingDays(m));
                o.put("punchlist", doses(store, m, LocalDate.now()));
                list.add(0, o);
            }
            return list;
        });
        r.any(drug + "detail.json", req -> {
            String uid = req.requireUser();
            JSONObject m = medicine(store, uid, req.param("id", ""));
            JSONObject f = Seed.pick(frequency(m.getString("frequencyid")), "id", "typename", "frequencyday");
            f.put("timing", m.getString("timing").split(","));
            int finished = 0;
            int missed = 0;
            LocalDate start = LocalDate.parse(m.getString("startday"), DAY);
            for (LocalDate d = start; !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                for (JSONObject dose : doses(store, m, d)) {
                    if (dose.getIntValue("ispunched") == 1) {
                        finished++;
                    } else if (doseTime(d, dose.getString("timing")).isBefore(LocalDateTime.now())) {
                        missed++;
                    }
                }
            }
            JSONObject o = Seed.pick(m, "drugname", "enddate", "hasring", "hasshake");
            o.put("frequency", f);
            o.put("finishedPunch", finished);
            o.put("notFinishedPunch", missed);
            return o;
        });
        r.any(drug + "delete.json", req -> {
            medicine(store, req.requireUser(), req.param("id", "")).put("deleted", true);
            return "ok";
        });
        r.any(drug + "punch.json", req -> {
            String uid = req.requireUser();
            JSONObject m = medicine(store, uid, req.param("id", ""));
            // yyyyMMddHHmm, with or without the seconds
            String time = req.param("time", "");
            time = time.length() >= 12 ? time.substring(0, 12) : time;
            LocalDateTime at;
            try {
                at = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
            } catch (RuntimeException e) {
                throw new Router.ApiError(4002, "打卡时间不对");
            }
            if (at.isAfter(LocalDateTime.now())) {
                throw new Router.ApiError(4003, "还没到服药时间");
            }
            store.put("medicine_punches", m.getString("id") + "|" + time, true);
            return "ok";
        });
        r.any(drug + "punchList.json", req -> {
            String uid = req.requireUser();
            JSONObject m = medicine(store, uid, req.param("id", ""));
            YearMonth month = YearMonth.parse(req.param("month", YearMonth.now().format(MONTH)), MONTH);
            LocalDate start = LocalDate.parse(m.getString("startday"), DAY);
            JSONArray days = new JSONArray();
            for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                List<JSONObject> doses = d.isBefore(start) ? new ArrayList<>() : doses(store, m, d);
                if (!doses.isEmpty()) {
                    JSONObject day = new JSONObject(true);
                    day.put("punchday", d.format(DAY));
                    day.put("punchlist", doses);
                    days.add(day);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("startmonth", start.format(MONTH));
            o.put("endmonth", YearMonth.now().format(MONTH));
            o.put("monthPunch", days);
            return o;
        });
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    private static List<JSONObject> medicineData(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Seed.list("p11-medicines")) {
            if (kind.equals(o.getString("kind"))) {
                list.add(Seed.copy(o));
            }
        }
        return list;
    }

    private static JSONObject frequency(String id) {
        for (JSONObject f : medicineData("frequency")) {
            if (f.getString("id").equals(id)) {
                return f;
            }
        }
        throw new Router.ApiError(4004, "请选择用药频次");
    }

    private static List<JSONObject> medicines(Store store, String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : store.records("medicines")) {
            if (uid.equals(m.getString("uid")) && !m.containsKey("deleted")) {
                mine.add(m);
            }
        }
        return mine;
    }

    private static JSONObject medicine(Store store, String uid, String id) {
        for (JSONObject m : medicines(store, uid)) {
            if (m.getString("id").equals(id)) {
                return m;
            }
        }
        throw new Router.ApiError(4044, "用药不存在");
    }

    /** Days left until the end date, 0 without one or once it passed. */
    private static long remainingDays(JSONObject m) {
        String end = m.getString("enddate");
        if (end == null || end.length() != 8) {
            return 0;
        }
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end, DAY)));
    }

    /** The medicine's doses on a day (none on an off day of every other day, or after the end). */
    private static List<JSONObject> doses(Store store, JSONObject m, LocalDate day) {
        List<JSONObject> list = new ArrayList<>();
        int every = frequency(m.getString("frequencyid")).getIntValue("frequencyday");
        long since = ChronoUnit.DAYS.between(LocalDate.parse(m.getString("startday"), DAY), day);
        String end = m.getString("enddate");
        if (since < 0 || since % Math.max(1, every) != 0 || (end != null && end.length() == 8 && day.format(DAY).compareTo(end) > 0)) {
            return list;
        }
        for (String timing : m.getString("timing").split(",")) {
            JSONObject dose = new JSONObject(true);
            dose.put("id", m.getIntValue("id"));
            dose.put("timing", timing);
            dose.put("frequencyday", every);
            String key = m.getString("id") + "|" + day.format(DAY) + timing.replace(":", "");
            dose.put("ispunched", store.get("medicine_punches", key) == null ? 0 : 1);
            list.add(dose);
        }
        return list;
    }

    private static LocalDateTime doseTime(LocalDate day, String timing) {
        return day.atTime(Integer.parseInt(timing.substring(0, 2)), Integer.parseInt(timing.substring(3, 5)));
    }

    private static List<JSONObject> checkItems(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Seed.list("p11-checkitems")) {
            if (kind.equals(o.getString("kind"))) {
                list.add(Seed.copy(o));
            }
        }
        return list;
    }

    private static JSONObject project(String id) {
        for (JSONObject p : checkItems("project")) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        throw new Router.ApiError(4041, "检查项目不存在");
    }

    /** The projects of one department or type, by their spell code, each with its page's address. */
    private static JSONArray projects(Router.Req req, String key, String id) {
        JSONArray list = new JSONArray();
        List<JSONObject> all = checkItems("project");
        all.sort(Comparator.comparing(p -> p.getString("spellCode")));
        for (JSONObject p : all) {
            if (id.equals(p.getString(key))) {
                list.add(withPage(req, p));
            }
        }
        return list;
    }

    private static JSONObject withPage(Router.Req req, JSONObject p) {
        JSONObject o = Seed.pick(p, "id", "name", "spellCode");
        o.put("h5url", "http://" + req.header("Host") + "/hos/examine/project.html?proId=" + p.getString("id"));
        return o;
    }

    private static JSONObject alarm(Store store, Router.Req req) {
        String uid = req.requireUser();
        String id = req.param("id", "");
        for (JSONObject a : store.records("checkitem_alarms")) {
            if (uid.equals(a.getString("uid")) && id.equals(a.getString("id")) && !a.containsKey("deleted")) {
                return a;
            }
        }
        throw new Router.ApiError(4042, "提醒不存在");
    }
}
