// Part of the backend stand-in server: the medical tools: check items and their reminders,
// fetal-movement records, medicine reminders and their punches, recovery plans, registration by city.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Check items come from data/medical-checkitems.json: departments and types (the two ways to browse), and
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
        registerRecoveryPlans(r, store);
        registerRegistration(r, store);
        registerMutualHelp(r, store);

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
     * Medicine reminders (data/medical-medicines.json: the dose frequencies, the drugs known by barcode):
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

    /**
     * Recovery plans (data/medical-recovery-plans.json: departments, plans with their tasks day by day).
     * A user follows one plan at a time from a start day; its day N is start + N - 1; a task is
     * marked done once; comments are kept per plan, newest first, paged after the last one shown.
     */
    private static void registerRecoveryPlans(Router r, Store store) {
        String rp = "/hos/recoveryPlan/";
        r.any(rp + "departments.json", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : planData("department")) {
                list.add(Seed.pick(d, "id", "name"));
            }
            return list;
        });
        r.any(rp + "plans.json", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : planData("plan")) {
                if (p.getString("deptId").equals(req.param("deptId", ""))) {
                    list.add(Seed.pick(p, "id", "name"));
                }
            }
            return list;
        });
        r.any(rp + "search.json", req -> {
            String q = req.param("q", "").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : planData("plan")) {
                if (!q.isEmpty() && p.getString("name").contains(q)) {
                    found.add(Seed.pick(p, "id", "name"));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("totalCount", String.valueOf(found.size()));
            o.put("results", Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
            return o;
        });
        r.any(rp + "searchCount.json", req -> String.valueOf(store.increment("plan_search_clicks", plan(req.param("planId", "")).getString("id"), 1)));
        r.any(rp + "planInfo.json", req -> {
            JSONObject p = plan(req.param("planId", ""));
            JSONObject o = Seed.pick(p, "id", "name", "descripion");
            JSONObject mine = req.uid() == null ? null : currentPlan(store, req.uid());
            boolean current = mine != null && mine.getString("planId").equals(p.getString("id"));
            // uplanid: the user's running plan (this one or another), "-1" without one
            o.put("isCurPlan", current ? "1" : "0");
            o.put("uplanid", mine == null ? "-1" : mine.getString("id"));
            o.put("time", current ? mine.getString("startday") : LocalDate.now().format(DAY));
            o.put("commentCount", comments(store, p.getString("id")).size());
            return o;
        });
        r.any(rp + "begin.json", req -> {
            String uid = req.requireUser();
            JSONObject p = plan(req.param("planId", ""));
            String date = req.param("date", LocalDate.now().format(DAY));
            LocalDate.parse(date, DAY);
            JSONObject old = currentPlan(store, uid);
            if (old != null) {
                old.put("closed", true);
            }
            JSONObject mine = new JSONObject(true);
            mine.put("uid", uid);
            mine.put("planId", p.getString("id"));
            mine.put("startday", date);
            return store.add("user_plans", mine).getString("id");
        });
        r.any(rp + "day.json", req -> {
            JSONObject mine = requirePlan(store, req.requireUser());
            JSONObject p = plan(mine.getString("planId"));
            int total = p.getJSONArray("days").size();
            String day = req.param("day", "");
            int dayDiff = day.isEmpty() ? todayOf(mine, total) : Math.max(1, Math.min(total, Integer.parseInt(day)));
            JSONObject o = new JSONObject(true);
            o.put("planid", p.getString("id"));
            o.put("planname", p.getString("name"));
            o.put("totalDays", total);
            o.put("daydiff", dayDiff);
            o.put("uplanid", mine.getString("id"));
            o.put("date", LocalDate.parse(mine.getString("startday"), DAY).plusDays(dayDiff - 1).format(DAY));
            o.put("notFinishCount", unfinished(store, mine).size());
            o.put("commentCount", String.valueOf(comments(store, p.getString("id")).size()));
            o.put("curTask", tasks(store, mine, dayDiff));
            return o;
        });
        r.any(rp + "unfinished.json", req -> unfinished(store, userPlan(store, req.requireUser(), req.param("uplanId", ""))));
        r.any(rp + "finishTask.json", req -> {
            JSONObject mine = userPlan(store, req.requireUser(), req.param("planId", ""));
            int dayOrder = Integer.parseInt(req.param("dayorder", "0").trim());
            String taskId = req.param("taskId", "");
            boolean known = false;
            for (JSONObject t : tasks(store, mine, dayOrder)) {
                known |= t.getString("id").equals(taskId);
            }
            if (!known) {
                throw new Router.ApiError(4045, "任务不存在");
            }
            store.put("plan_tasks_done", mine.getString("id") + "|" + dayOrder + "|" + taskId, true);
            return "ok";
        });
        r.any(rp + "taskInfo.json", req -> {
            for (JSONObject p : planData("plan")) {
                for (Object day : p.getJSONArray("days")) {
                    for (Object t : (JSONArray) day) {
                        JSONObject task = (JSONObject) t;
                        if (task.getString("id").equals(req.param("taskId", ""))) {
                            return task.getString("article") == null ? task.getString("content") : task.getString("article");
                        }
                    }
                }
            }
            throw new Router.ApiError(4045, "任务不存在");
        });
        r.any(rp + "resetTime.json", req -> {
            JSONObject mine = userPlan(store, req.requireUser(), req.param("uplanId", ""));
            String date = req.param("date", "");
            LocalDate.parse(date, DAY);
            mine.put("startday", date);
            return "ok";
        });
        r.any(rp + "close.json", req -> {
            userPlan(store, req.requireUser(), req.param("uplanId", "")).put("closed", true);
            return "ok";
        });
        r.any(rp + "history.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject mine : store.records("user_plans")) {
                if (uid.equals(mine.getString("uid"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", mine.getString("planId"));
                    o.put("name", plan(mine.getString("planId")).getString("name"));
                    list.add(0, o);
                }
            }
            return list;
        });
        r.any(rp + "comments.json", req -> {
            List<JSONObject> all = comments(store, plan(req.param("planId", "")).getString("id"));
            String lastId = req.param("lastId", "");
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getString("id").equals(lastId)) {
                    from = i + 1;
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        });
        r.any(rp + "addComment.json", req -> {
            String uid = req.requireUser();
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Router.ApiError(4001, "请输入评论内容");
            }
            JSONObject c = new JSONObject(true);
            c.put("planId", plan(req.param("planId", "")).getString("id"));
            c.put("nickname", "用户" + uid);
            c.put("headImgurl", "");
            c.put("stationname", "");
            c.put("time", LocalDateTime.now().format(Seed.TIME));
            c.put("content", content);
            store.add("plan_comments", c);
            return "ok";
        });
    }

    /**
     * Registration by city: provinces (data/areas.json) with the cities that have hospitals
     * (data/hospitals.json); a city's or a province's hospitals; a search by name; the user's bookings
     * (those the online registration screens keep).
     */
    private static void registerRegistration(Router r, Store store) {
        String gh = "/hos/guahaoV2/";
        r.any(gh + "getAreaInfo.json", req -> {
            List<JSONObject> provinces = new ArrayList<>();
            for (JSONObject area : Seed.list("areas")) {
                String prefix = area.getString("code").substring(0, 2);
                JSONArray cities = new JSONArray();
                for (JSONObject h : Seed.list("hospitals")) {
                    String code = h.getString("areaCode");
                    if (code.startsWith(prefix) && cities.stream().noneMatch(c -> ((JSONObject) c).getString("code").equals(code))) {
                        JSONObject city = new JSONObject(true);
                        city.put("code", code);
                        city.put("name", h.getString("cityName"));
                        city.put("prov", false);
                        cities.add(city);
                    }
                }
                JSONObject province = new JSONObject(true);
                province.put("code", area.getString("code"));
                province.put("name", area.getString("name"));
                province.put("city_list", cities);
                provinces.add(province);
            }
            return provinces;
        });
        r.any(gh + "getGuahaoHosInfo.json", req -> {
            String code = req.param("city_code", "");
            boolean prov = "true".equals(req.param("isProv", "false"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject h : Seed.list("hospitals")) {
                String area = h.getString("areaCode");
                if (prov ? area.startsWith(code.length() >= 2 ? code.substring(0, 2) : code) : area.equals(code)) {
                    list.add(hospital(req, h));
                }
            }
            return Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any(gh + "search_guahao_hos.json", req -> {
            String q = req.param("q", "").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject h : Seed.list("hospitals")) {
                if (!q.isEmpty() && h.getString("name").contains(q)) {
                    list.add(hospital(req, h));
                }
            }
            return Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any(gh + "hospital.html", req -> {
            for (JSONObject h : Seed.list("hospitals")) {
                if (h.getString("stationId").equals(req.param("station_id", ""))) {
                    return new Router.Html("<h3>" + h.getString("name") + "</h3><p>" + h.getString("address") + "</p>");
                }
            }
            throw new Router.ApiError(4048, "医院不存在");
        });
        r.any(gh + "getMyGuahaoList.json", req -> {
            String uid = req.param("userid", "");
            if (uid.isEmpty() || req.param("token", "").isEmpty()) {
                throw new Router.ApiError(401, "请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : store.records("information-booking")) {
                if (uid.equals(b.getString("user_id"))) {
                    JSONObject row = Seed.pick(b, "hos_name", "department", "dept_name", "doc_name", "no", "cost",
                            "date_time", "patient_name", "status", "type");
                    row.put("yuyue_id", b.getString("id"));
                    list.add(0, row);
                }
            }
            return Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
    }

    private static JSONObject hospital(Router.Req req, JSONObject h) {
        JSONObject o = new JSONObject(true);
        o.put("name", h.getString("name"));
        o.put("level", h.getString("level"));
        o.put("logo", "");
        o.put("station_id", h.getString("stationId"));
        o.put("h5_url", "http://" + req.header("Host") + "/hos/guahaoV2/hospital.html?station_id=" + h.getString("stationId"));
        return o;
    }

    private static List<JSONObject> planData(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Seed.list("medical-recovery-plans")) {
            if (kind.equals(o.getString("kind"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject plan(String id) {
        for (JSONObject p : planData("plan")) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        throw new Router.ApiError(4046, "康复计划不存在");
    }

    private static JSONObject currentPlan(Store store, String uid) {
        JSONObject current = null;
        for (JSONObject mine : store.records("user_plans")) {
            if (uid.equals(mine.getString("uid")) && !mine.containsKey("closed")) {
                current = mine;
            }
        }
        return current;
    }

    private static JSONObject requirePlan(Store store, String uid) {
        JSONObject mine = currentPlan(store, uid);
        if (mine == null) {
            throw new Router.ApiError(4047, "还没有开始康复计划");
        }
        return mine;
    }

    private static JSONObject userPlan(Store store, String uid, String id) {
        JSONObject mine = requirePlan(store, uid);
        if (!mine.getString("id").equals(id)) {
            throw new Router.ApiError(4047, "康复计划已结束");
        }
        return mine;
    }

    /** Today's day of the plan, kept within 1 .. total. */
    private static int todayOf(JSONObject mine, int total) {
        long day = ChronoUnit.DAYS.between(LocalDate.parse(mine.getString("startday"), DAY), LocalDate.now()) + 1;
        return (int) Math.max(1, Math.min(total, day));
    }

    private static List<JSONObject> tasks(Store store, JSONObject mine, int dayOrder) {
        JSONArray days = plan(mine.getString("planId")).getJSONArray("days");
        List<JSONObject> list = new ArrayList<>();
        if (dayOrder < 1 || dayOrder > days.size()) {
            return list;
        }
        for (Object t : days.getJSONArray(dayOrder - 1)) {
            JSONObject o = Seed.pick((JSONObject) t, "id", "content", "tasktype", "hasArticle");
            o.put("planId", mine.getString("id"));
            o.put("dayorder", String.valueOf(dayOrder));
            boolean done = store.get("plan_tasks_done", mine.getString("id") + "|" + dayOrder + "|" + o.getString("id")) != null;
            o.put("isfinish", done ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /** The unfinished tasks of the days before today. */
    private static List<JSONObject> unfinished(Store store, JSONObject mine) {
        int total = plan(mine.getString("planId")).getJSONArray("days").size();
        long today = ChronoUnit.DAYS.between(LocalDate.parse(mine.getString("startday"), DAY), LocalDate.now()) + 1;
        List<JSONObject> list = new ArrayList<>();
        for (int day = 1; day < today && day <= total; day++) {
            for (JSONObject t : tasks(store, mine, day)) {
                if ("0".equals(t.getString("isfinish"))) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    private static List<JSONObject> comments(Store store, String planId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store.records("plan_comments")) {
            if (planId.equals(c.getString("planId"))) {
                list.add(0, Seed.pick(c, "id", "nickname", "headImgurl", "stationname", "time", "content"));
            }
        }
        return list;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    private static List<JSONObject> medicineData(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Seed.list("medical-medicines")) {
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
        for (JSONObject o : Seed.list("medical-checkitems")) {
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

    // ---- Mutual-help Q&A: questions (seeded from data/medical-mutual-questions.json on first use, then
    // posted ones), their replies, praises, rewards paid in points, what the asker has not read yet.

    private static final String QUESTIONS = "mutual_questions";
    private static final String REPLIES = "mutual_replies";

    private static void registerMutualHelp(Router r, Store store) {
        String help = "/V2.0/helpTalk/";
        r.any(help + "getTopicList.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : Seed.list("medical-mutual-topics")) {
                t.put("topic", t.getString("name"));
                out.add(t);
            }
            return out;
        });
        // A question's picture (multipart "file"), kept; its path on this server, served as an image.
        r.any(help + "uploadImg.json", req -> {
            String name = store.increment("mutual_imgs", "n", 1) + ".jpg";
            store.put("mutual_imgs", name, AccountHandlers.filePart(req.raw()));
            return "/helpTalk/img/" + name;
        });
        AccountHandlers.serveKept(r, store, "/helpTalk/img/", "mutual_imgs", "没有这张图片");
        // The list: newest first, paged by the id of the last question shown (slide 1 = more).
        r.any(help + "getTalkList.json", req -> {
            String type = req.param("type", "");
            String topic = req.param("topic_id", "");
            String keyword = req.param("keyword", "").trim();
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject q : questions(store)) {
                if (("2".equals(type) && q.getIntValue("reward_score") <= 0)
                        || ("3".equals(type) && replyCount(store, q) > 0)
                        || (!topic.isEmpty() && !topic.equals(q.getString("topic_id")))
                        || (!keyword.isEmpty() && !q.getString("content").contains(keyword))) {
                    continue;
                }
                hits.add(q);
            }
            return cursorPage(store, req, hits);
        });
        r.any(help + "getRecommendTalkList.json", req -> {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject q : questions(store)) {
                if (q.getIntValue("recommend") == 1) {
                    hits.add(listItem(store, q));
                }
            }
            return Seed.page(hits, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Today's picks: the questions still waiting for an answer, newest first, five at most.
        r.any(help + "getTodayRecommendList.json", req -> {
            List<JSONObject> picks = new ArrayList<>();
            for (JSONObject q : questions(store)) {
                if (replyCount(store, q) == 0 && picks.size() < 5) {
                    picks.add(detail(store, req, q, new ArrayList<>()));
                }
            }
            return picks;
        });
        r.any(help + "getTalkDetail.json", req -> {
            JSONObject q = question(store, req.param("title_id", ""));
            long after = Long.parseLong(req.param("id", "0").trim());
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject reply : replies(store, q.getString("id"))) {
                if (reply.getLongValue("id") > after && page.size() < req.intParam("pageSize", 10)) {
                    page.add(replyItem(store, reply, req.uid()));
                }
            }
            if (req.uid() != null) {
                store.put("mutual_read", req.uid() + "|" + q.getString("id"), lastReplyId(store, q));
            }
            return detail(store, req, q, page);
        });
        r.any(help + "submitTalk.json", req -> {
            JSONObject me = author(req);
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Router.ApiError(4301, "请输入问题内容");
            }
            int reward = req.intParam("reward_score", 0);
            if (reward > 0 && store.increment("points", me.getString("user_id"), 0) < reward) {
                throw new Router.ApiError(4302, "积分不足");
            }
            store.increment("points", me.getString("user_id"), -reward);
            JSONObject q = new JSONObject(true);
            q.putAll(me);
            q.put("topic_id", req.param("topic_id", ""));
            q.put("content", content);
            q.put("is_anonymous", req.param("is_anonymous", "0"));
            q.put("reward_score", reward);
            q.put("imgs", req.param("imgs", "").isEmpty() ? new JSONArray() : JSONArray.parseArray(JSONArray.toJSONString(req.param("imgs").split(","))));
            return listItem(store, store.add(QUESTIONS, q));
        });
        r.any(help + "submitReply.json", req -> {
            JSONObject me = author(req);
            JSONObject q = question(store, req.param("title_id", ""));
            String comment = req.param("comment", "").trim();
            if (comment.isEmpty()) {
                throw new Router.ApiError(4303, "请输入回复内容");
            }
            JSONObject reply = new JSONObject(true);
            reply.putAll(me);
            reply.put("title_id", q.getLongValue("id"));
            reply.put("comment", comment);
            String parent = req.param("reply_id", "");
            if (!parent.isEmpty()) {
                JSONObject to = reply(store, parent);
                reply.put("reply_id", to.getLongValue("id"));
                reply.put("re_user_id", to.getString("user_id"));
                reply.put("re_nick_name", to.getString("nick_name"));
                reply.put("re_comment", to.getString("comment"));
            }
            WelfareHandlers.finishTask(store, me.getString("user_id"), WelfareHandlers.TASK_ID_TOPICREPLY);
            return replyItem(store, store.add(REPLIES, reply), me.getString("user_id"));
        });
        r.any(help + "praiseReply.json", req -> {
            String uid = req.requireUser();
            JSONObject reply = reply(store, req.param("reply_id", ""));
            String key = uid + "|" + reply.getString("id");
            if (store.get("mutual_praised", key) != null) {
                throw new Router.ApiError(4304, "已经赞过了");
            }
            store.put("mutual_praised", key, true);
            return store.increment("mutual_praises", reply.getString("id"), 1);
        });
        // Adopt (no reward) or reward one reply of one's own question, once: the replier gets the points.
        r.any(help + "rewardReply.json", req -> {
            String uid = req.requireUser();
            JSONObject q = question(store, req.param("title_id", ""));
            JSONObject reply = reply(store, req.param("reply_id", ""));
            if (!uid.equals(q.getString("user_id")) || uid.equals(reply.getString("user_id"))
                    || reply.getLongValue("title_id") != q.getLongValue("id")) {
                throw new Router.ApiError(4305, "只能采纳别人对自己问题的回答");
            }
            if (q.containsKey("rewarded_reply")) {
                throw new Router.ApiError(4306, "已经采纳过了");
            }
            q.put("rewarded_reply", reply.getLongValue("id"));
            return store.increment("points", reply.getString("user_id"), q.getIntValue("reward_score"));
        });
        // The user's mutual-help result (the "get points" page shows it once the user has answered),
        // and its page: answers, adopted, rewarded, praises received and given.
        r.any(help + "getMutualHelpResult.json", req -> {
            JSONObject data = mutualResult(store, req.requireUser());
            JSONObject result = new JSONObject(true);
            result.put("display", data.getIntValue("huida") > 0 ? "1" : "0");
            result.put("h5_url", "http://" + req.header("Host") + "/h5/helpTalk/result.html?uid=" + req.uid());
            result.put("data", data);
            return result;
        });
        // The helpers' ranking: those who answered, by adopted answers, then by praises received.
        r.any("/V2.0/task/getTarentoRanking.json", req -> {
            questions(store);
            Map<String, JSONObject> users = new LinkedHashMap<>();
            for (JSONObject reply : store.records(REPLIES)) {
                users.computeIfAbsent(reply.getString("user_id"), id -> {
                    JSONObject o = Seed.pick(reply, "user_id", "nick_name", "user_img_url");
                    JSONObject d = mutualResult(store, id);
                    o.put("caina_count", d.getIntValue("beicaina"));
                    o.put("yes_count", d.getIntValue("beidianzan"));
                    return o;
                });
            }
            List<JSONObject> ranked = new ArrayList<>(users.values());
            ranked.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("caina_count"))
                    .thenComparingInt(o -> -o.getIntValue("yes_count")));
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).put("sort", i + 1);
            }
            return Seed.page(ranked, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.get("/h5/helpTalk/result.html", req -> {
            JSONObject d = mutualResult(store, req.param("uid", ""));
            return new Router.Html("<html><body><h3>互助达人</h3><p>回答 " + d.get("huida") + " 次，被采纳 " + d.get("beicaina")
                    + " 次，获打赏 " + d.get("dashang") + " 次，被点赞 " + d.get("beidianzan") + " 次，点赞 " + d.get("dianzan")
                    + " 次</p></body></html>");
        });
        r.any(help + "myTalkList.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject q : questions(store)) {
                if (uid.equals(q.getString("user_id"))) {
                    mine.add(q);
                }
            }
            return cursorPage(store, req, mine);
        });
        r.any(help + "deleteTalk.json", req -> {
            String uid = req.requireUser();
            int n = 0;
            for (String id : req.param("ids", "").split(",")) {
                for (JSONObject q : questions(store)) {
                    if (q.getString("id").equals(id.trim()) && uid.equals(q.getString("user_id"))) {
                        q.put("deleted", true);
                        n++;
                    }
                }
            }
            return n;
        });
        // type 1: replies to me (on my questions or to my replies, by others), 2: my replies.
        r.any(help + "myReplyList.json", req -> {
            List<JSONObject> list = repliesOf(store, req.requireUser(), "1".equals(req.param("type", "1")));
            long before = Long.parseLong(req.param("id", "0").trim());
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject reply : list) {
                if ((before == 0 || reply.getLongValue("id") < before) && page.size() < req.intParam("pageSize", 10)) {
                    page.add(reply);
                }
            }
            return page;
        });
        r.any(help + "replyMeList.json", req -> Seed.page(repliesOf(store, req.requireUser(), true),
                req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
    }

    /** Live questions, newest first; the seed is copied in once. */
    private static synchronized List<JSONObject> questions(Store store) {
        if (store.get("mutual_seeded", "all") == null) {
            store.put("mutual_seeded", "all", true);
            for (JSONObject seed : Seed.list("medical-mutual-questions")) {
                JSONArray seedReplies = seed.getJSONArray("replies");
                seed.remove("replies");
                JSONObject q = store.add(QUESTIONS, seed);
                for (int i = 0; i < seedReplies.size(); i++) {
                    JSONObject reply = seedReplies.getJSONObject(i);
                    reply.put("title_id", q.getLongValue("id"));
                    store.add(REPLIES, reply);
                }
            }
        }
        List<JSONObject> live = new ArrayList<>();
        for (JSONObject q : store.records(QUESTIONS)) {
            if (!q.containsKey("deleted")) {
                live.add(0, q);
            }
        }
        return live;
    }

    private static JSONObject mutualResult(Store store, String uid) {
        int answers = 0, adopted = 0, rewarded = 0, praised = 0, praising = 0;
        for (JSONObject reply : store.records(REPLIES)) {
            if (uid.equals(reply.getString("user_id"))) {
                answers++;
                praised += store.increment("mutual_praises", reply.getString("id"), 0);
                for (JSONObject q : store.records(QUESTIONS)) {
                    if (q.getLongValue("id") != reply.getLongValue("title_id")
                            || reply.getLongValue("id") != q.getLongValue("rewarded_reply")) continue;
                    adopted++;
                    rewarded += q.getIntValue("reward_score") > 0 ? 1 : 0;
                }
            }
        }
        for (String key : store.values("mutual_praised").keySet()) {
            praising += key.startsWith(uid + "|") ? 1 : 0;
        }
        JSONObject data = new JSONObject(true);
        data.put("huida", String.valueOf(answers));
        data.put("beicaina", String.valueOf(adopted));
        data.put("dashang", String.valueOf(rewarded));
        data.put("beidianzan", String.valueOf(praised));
        data.put("dianzan", String.valueOf(praising));
        return data;
    }

    private static JSONObject question(Store store, String id) {
        for (JSONObject q : questions(store)) {
            if (q.getString("id").equals(id.trim())) {
                return q;
            }
        }
        throw new Router.ApiError(20037, "该问题已被删除");
    }

    private static List<JSONObject> replies(Store store, String titleId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : store.records(REPLIES)) {
            if (reply.getString("title_id").equals(titleId)) {
                out.add(reply);
            }
        }
        return out;
    }

    private static JSONObject reply(Store store, String id) {
        for (JSONObject reply : store.records(REPLIES)) {
            if (reply.getString("id").equals(id.trim())) {
                return reply;
            }
        }
        throw new Router.ApiError(4307, "回复不存在");
    }

    private static int replyCount(Store store, JSONObject q) {
        return replies(store, q.getString("id")).size();
    }

    private static long lastReplyId(Store store, JSONObject q) {
        List<JSONObject> all = replies(store, q.getString("id"));
        return all.isEmpty() ? 0 : all.get(all.size() - 1).getLongValue("id");
    }

    private static JSONObject author(Router.Req req) {
        String uid = req.requireUser();
        JSONObject me = new JSONObject(true);
        me.put("user_id", uid);
        me.put("nick_name", "用户" + uid);
        me.put("user_img_url", "");
        return me;
    }

    /** A page of questions as list items, after the id given (slide 1) or from the newest. */
    private static List<JSONObject> cursorPage(Store store, Router.Req req, List<JSONObject> newestFirst) {
        long before = Long.parseLong(req.param("id", "0").trim());
        boolean more = "1".equals(req.param("slide", "0"));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject q : newestFirst) {
            if ((!more || before == 0 || q.getLongValue("id") < before) && page.size() < req.intParam("pageSize", 10)) {
                page.add(listItem(store, q));
            }
        }
        return page;
    }

    private static String topicName(String topicId) {
        for (JSONObject t : Seed.list("medical-mutual-topics")) {
            if (t.getString("id").equals(topicId)) {
                return t.getString("name");
            }
        }
        return "";
    }

    private static JSONObject listItem(Store store, JSONObject q) {
        JSONObject o = Seed.pick(q, "id", "content", "nick_name", "user_img_url", "reward_score");
        if ("1".equals(q.getString("is_anonymous"))) {
            o.put("nick_name", "匿名用户");
        }
        o.put("topic", topicName(q.getString("topic_id")));
        o.put("gmt_createtime", q.getString("createdAt"));
        int count = replyCount(store, q);
        o.put("reply_count", count);
        o.put("status", count > 0 ? 1 : 0);
        o.put("has_img", q.getJSONArray("imgs") == null || q.getJSONArray("imgs").isEmpty() ? 0 : 1);
        Object read = store.get("mutual_read", q.getString("user_id") + "|" + q.getString("id"));
        long readUpTo = read == null ? 0 : (Long) read;
        int unread = 0;
        long firstUnread = 0;
        for (JSONObject reply : replies(store, q.getString("id"))) {
            if (reply.getLongValue("id") > readUpTo) {
                unread++;
                firstUnread = firstUnread == 0 ? reply.getLongValue("id") : firstUnread;
            }
        }
        o.put("last_count", unread);
        o.put("last_reply_id", firstUnread);
        List<JSONObject> all = replies(store, q.getString("id"));
        if (!all.isEmpty()) {
            o.put("replyDTO", Seed.pick(all.get(all.size() - 1), "id", "nick_name", "comment"));
        }
        return o;
    }

    private static JSONObject detail(Store store, Router.Req req, JSONObject q, List<JSONObject> replyPage) {
        JSONObject o = listItem(store, q);
        o.put("user_id", q.getString("user_id"));
        o.put("title", q.getString("content"));
        // 1: the asker may still adopt or reward a reply; 0: done.
        o.put("reward_status", q.containsKey("rewarded_reply") ? 0 : 1);
        JSONArray imgs = new JSONArray();
        JSONArray urls = q.getJSONArray("imgs");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject img = new JSONObject(true);
            img.put("id", String.valueOf(i + 1));
            img.put("img_url", "http://" + req.header("Host") + urls.getString(i)); // uploaded names are paths on this server
            imgs.add(img);
        }
        o.put("imgList", imgs);
        o.put("replyList", replyPage);
        return o;
    }

    private static JSONObject replyItem(Store store, JSONObject reply, String viewer) {
        JSONObject o = Seed.pick(reply, "id", "title_id", "reply_id", "comment", "user_id", "nick_name", "user_img_url",
                "re_comment", "re_nick_name");
        o.put("gmt_createtime", reply.getString("createdAt"));
        o.put("yes_count", store.increment("mutual_praises", reply.getString("id"), 0));
        o.put("has_yes", viewer != null && store.get("mutual_praised", viewer + "|" + reply.getString("id")) != null ? 1 : 0);
        JSONObject q = null;
        for (JSONObject each : store.records(QUESTIONS)) {
            if (each.getLongValue("id") == reply.getLongValue("title_id")) {
                q = each;
            }
        }
        o.put("re_status", q != null && reply.getLongValue("id") == q.getLongValue("rewarded_reply") ? 1 : 0);
        o.put("isdelete", q == null || q.containsKey("deleted") ? 1 : 0);
        o.put("status", q != null && q.containsKey("rewarded_reply") ? 1 : 0);
        if (q != null && !o.containsKey("re_comment")) {
            o.put("re_comment", q.getString("content"));
        }
        Object read = viewer == null ? null : store.get("mutual_read", viewer + "|" + reply.getString("title_id"));
        o.put("has_red_sign", read == null || (Long) read < reply.getLongValue("id") ? "1" : "0");
        return o;
    }

    /** Replies to the user by others (toMe), else the user's own; newest first. */
    private static List<JSONObject> repliesOf(Store store, String uid, boolean toMe) {
        questions(store);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : store.records(REPLIES)) {
            boolean mine = uid.equals(reply.getString("user_id"));
            boolean onMine = false;
            for (JSONObject q : store.records(QUESTIONS)) {
                onMine |= q.getLongValue("id") == reply.getLongValue("title_id") && uid.equals(q.getString("user_id"));
            }
            if (toMe ? !mine && (onMine || uid.equals(reply.getString("re_user_id"))) : mine) {
                out.add(0, replyItem(store, reply, uid));
            }
        }
        return out;
    }
}
