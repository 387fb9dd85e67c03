// Part of the backend stand-in server: health information and online registration.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Health information: daily articles (data/information-articles.json), healthy-eating columns and their
 * articles (data/information-eat.json), the health-war campaigns by category (data/information-war.json), the PK heroes ranking (data/information-heroes.json), paged; the interest
 * labels a device picks (kept per device id); the symptom menus by body part or crowd (data/information-body.json); health services searched by word (data/information-services.json); the symptom encyclopedia's diseases
 * (data/information-diseases.json) searched by word, each with its page; the grouped health search (the
 * first hospitals, diseases and articles that hold a word).
 * Online registration (guahao): the provinces and cities, a city's hospitals (data/information-hospitals.json) and
 * the page's banners, departments of a station, doctors of a department, their clinic
 * days and numbers (data/information-*.json), the user's patients; what the app books, cancels and rates
 * is kept in the Store ("information-booking" records). A booked number is no longer offered.
 * Notices (data/information-notices.json), newest first; the articles a user collects ("information-collection").
 */
public final class InformationHandlers {

    private static final String BOOKING = "information-booking";
    private static final String COMMENT = "information-comment";
    private static final String COLLECTION = "information-collection";
    private static final int CANCELS_PER_MONTH = 5;

    private final Store store;

    private InformationHandlers(Store store) {
        this.store = store;
    }

    public static void register(Router r) {
        InformationHandlers h = new InformationHandlers(r.store());
        r.any("/guahao/getDepartmentList.html", req -> h.departments(req.param("station_id", "")));
        r.any("/guahao/getDoctorList.html", req -> Seed.page(h.doctors(req.param("dept_code", "")),
                req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
        r.any("/guahao/getDoctorDescription.html", req -> h.doctor(req.param("doc_code", "")));
        r.any("/guahao/registerSubcribeTimeList.html", req -> h.schedule(req.param("doc_code", "")));
        r.any("/listHealthRecords.html", req -> h.patients(user(req)));
        r.any("/hos/guahao/registerAffirm.json", req -> h.book(req));
        r.any("/hos/guahao/registerDetail.json", req -> h.bookingInfo(h.booking(user(req), req.param("yuyue_id", ""))));
        r.any("/hos/getQueueCallUrl.json", req -> req.param("station_id", "").isEmpty() ? ""
                : "http://" + req.header("Host") + "/h5/queueCall.html?station_id=" + req.param("station_id"));
        r.any("/guahao/myYuyueList.html", req -> Seed.page(h.bookings(user(req)),
                req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
        r.any("/guahao/yuyueDetail.html", req -> h.bookingDetail(h.booking(user(req), req.param("yuyue_id", ""))));
        r.any("/guahao/cancelYuyue.html", req -> h.cancel(user(req), req.param("yuyue_id", "")));
        r.any("/hos/pingjia/reviewDoctorLevelAndCount.html", req -> h.satisfaction(req.param("doc_code", "")));
        r.any("/hos/pingjia/reviewDoctorList.html", req -> Seed.page(h.comments(req.param("doc_code", "")),
                req.intParam("pageNo", 1), req.intParam("pageSize", 5)));
        r.any("/hos/pingjia/reviewDoctor.html", req -> h.comment(req));
        // Registration hospitals: the provinces and cities, a city's hospitals and those whose name
        // holds a word (paged), the
        // hospital of the user's latest booking (none without one), the hospital page's banners.
        r.any("/hos/guahao/prov_city.json", req -> Seed.list("information-cities"));
        r.any("/hos/guahao/hospital_List.json", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject hos : h.hospitals(req)) {
                if (hos.getString("prov").equals(req.param("prov_id", "")) && hos.getString("city").equals(req.param("city_id", ""))) {
                    found.add(hos);
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/hos/guahao/search_hospital.json", req -> {
            String q = req.param("q", "");
            String city = req.param("city_id", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject hos : h.hospitals(req)) {
                if (!q.isEmpty() && hos.getString("name").contains(q) && (city.isEmpty() || city.equals(hos.getString("city")))) {
                    found.add(hos);
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/hos/guahao/current_hospital.json", req -> {
            String uid = req.param("uid", "");
            String latest = null;
            for (JSONObject b : h.store.records(BOOKING)) {
                if (uid.equals(b.getString("user_id"))) {
                    latest = b.getString("hos_name");
                }
            }
            for (JSONObject hos : h.hospitals(req)) {
                if (hos.getString("name").equals(latest)) {
                    return hos;
                }
            }
            return null;
        });
        r.any("/hos/hospital_banner_2/android.json", req -> {
            List<JSONObject> cats = Seed.list("information-banners");
            for (JSONObject c : cats) {
                c.put("wap_url", "http://" + req.header("Host") + "/" + c.getString("wap_url"));
            }
            JSONObject banner = new JSONObject(true);
            banner.put("banner", cats);
            return banner;
        });
        // Healthy eating: the columns, then one column's articles by page (addresses on this server).
        r.any("/V2.0/health_center/columnlist.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("information-eat")) {
                out.add(Seed.pick(c, "id", "name", "img_url"));
            }
            return out;
        });
        r.any("/V2.0/health_center/pagelist.json", req -> {
            List<JSONObject> pages = new ArrayList<>();
            for (JSONObject c : Seed.list("information-eat")) {
                if (req.param("column_id", "").equals(c.getString("id"))) {
                    for (Object o : c.getJSONArray("pages")) {
                        JSONObject page = (JSONObject) o;
                        page.put("h5_url", "http://" + req.header("Host") + "/" + page.getString("h5_url"));
                        pages.add(page);
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("eatlist", Seed.page(pages, req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
            return answer;
        });
        // Health war: the categories, then one category's campaigns, most joined first
        // (data/information-war.json); a campaign's page is on this server.
        r.any("/V2.0/health_center/fightcategory.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("information-war")) {
                out.add(Seed.pick(c, "id", "type_name"));
            }
            return out;
        });
        r.any("/V2.0/health_center/fightlist.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("information-war")) {
                if (c.getString("id").equals(req.param("category_id", ""))) {
                    for (Object o : c.getJSONArray("fights")) {
                        JSONObject f = (JSONObject) o;
                        f.put("web_url", "http://" + req.header("Host") + "/" + f.getString("web_url"));
                        out.add(f);
                    }
                }
            }
            out.sort((a, b) -> Long.compare(b.getLongValue("j_count"), a.getLongValue("j_count")));
            return out;
        });
        // Health PK heroes: ranked by score, highest first; the bar's limit is the top score.
        r.any("/V2.0/health_center/heroList.json", req -> {
            List<JSONObject> heroes = Seed.list("information-heroes");
            heroes.sort((a, b) -> b.getIntValue("m_score") - a.getIntValue("m_score"));
            int top = heroes.isEmpty() ? 0 : heroes.get(0).getIntValue("m_score");
            for (int i = 0; i < heroes.size(); i++) {
                heroes.get(i).put("sort", i + 1);
                heroes.get(i).put("limit_score", top);
            }
            return Seed.page(heroes, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Daily information: the articles grouped by push day, one day a row, the latest day first.
        r.any("/hos/health/everyday_zixun_list.json", req -> {
            List<JSONObject> days = new ArrayList<>();
            for (JSONObject a : information(req)) {
                JSONObject day = days.isEmpty() ? null : days.get(days.size() - 1);
                if (day == null || !day.getString("pushtime").equals(a.getString("pushtime"))) {
                    day = new JSONObject(true);
                    day.put("id", days.size() + 1);
                    day.put("pushtime", a.getString("pushtime"));
                    day.put("zixunlist", new JSONArray());
                    days.add(day);
                }
                day.getJSONArray("zixunlist").add(a);
            }
            return Seed.page(days, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Interest labels of a device: its chosen ones and the rest of data/information-labels.json.
        r.any("/hos/health/user_tag_list.json", req -> {
            Object saved = h.store.get("information-labels", req.param("device_id", ""));
            List<String> mine = new ArrayList<>();
            if (saved != null && !saved.toString().isEmpty()) {
                mine.addAll(java.util.Arrays.asList(saved.toString().split(",")));
            }
            List<String> others = new ArrayList<>();
            for (JSONObject l : Seed.list("information-labels")) {
                if (!mine.contains(l.getString("name"))) {
                    others.add(l.getString("name"));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("mine", mine);
            answer.put("others", others);
            return answer;
        });
        r.any("/hos/health/save_user_tag.json", req -> {
            String device = req.param("device_id", "");
            if (device.isEmpty()) {
                throw new Router.ApiError(400, "缺少设备号");
            }
            h.store.put("information-labels", device, req.param("tag_names", ""));
            return null;
        });
        r.any("/V2.0/data/datalog", req -> {
            h.store.increment("information-data-log", req.param("data_type", ""), 1);
            return null;
        });
        // Health services: search by a word of the title or text (paged); a view counts one watch.
        r.any("/hos/service/search_service.json", req -> {
            String q = req.param("q", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject s : Seed.list("information-services")) {
                if (!q.isEmpty() && (s.getString("title").contains(q) || s.getString("content").contains(q))) {
                    s.put("h5_url", "http://" + req.header("Host") + "/" + s.getString("h5_url"));
                    s.put("watch_num", h.store.increment("information-service-watch", s.getString("id"), 0));
                    found.add(s);
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/hos/service/watch_service.json", req -> {
            h.store.increment("information-service-watch", req.param("id", ""), 1);
            return null;
        });
        // The grouped health search: the first three hospitals, diseases and articles that hold the
        // word (the screen's "more" links open each full search).
        r.any("/hos/health/search.json", req -> {
            String q = req.param("q", "");
            List<JSONObject> yy = new ArrayList<>();
            List<JSONObject> zz = new ArrayList<>();
            List<JSONObject> wz = new ArrayList<>();
            for (JSONObject hos : h.hospitals(req)) {
                if (!q.isEmpty() && hos.getString("name").contains(q) && yy.size() < 3) {
                    yy.add(hos);
                }
            }
            for (JSONObject d : Seed.list("information-diseases")) {
                if (!q.isEmpty() && (d.getString("title").contains(q) || d.getString("summary").contains(q)) && zz.size() < 3) {
                    zz.add(Seed.pick(d, "id", "title"));
                }
            }
            for (JSONObject a : information(req)) {
                if (!q.isEmpty() && (a.getString("title").contains(q) || a.getString("description").contains(q)) && wz.size() < 3) {
                    wz.add(a);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("yy_list", yy);
            result.put("zz_list", zz);
            result.put("wz_list", wz);
            return result;
        });
        // Information search: articles whose title or summary holds the word, newest first (paged).
        r.any("/hos/health/search_zixun.json", req -> {
            String q = req.param("q", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : information(req)) {
                if (!q.isEmpty() && (a.getString("title").contains(q) || a.getString("description").contains(q))) {
                    found.add(a);
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Symptom encyclopedia: search the diseases by a word of their name or text; a disease's page.
        r.any("/hos/health/search_baike.json", req -> {
            String q = req.param("q", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject d : Seed.list("information-diseases")) {
                if (!q.isEmpty() && (d.getString("title").contains(q) || d.getString("summary").contains(q))) {
                    found.add(Seed.pick(d, "id", "title"));
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.get("/h5/zzbk.html", req -> {
            for (JSONObject d : Seed.list("information-diseases")) {
                if (req.param("id", "").equals(d.getString("id"))) {
                    return new Router.Html("<html><body><h1>" + d.getString("title") + "</h1><p>" + d.getString("summary")
                            + "</p><p>" + d.getString("advice") + "</p></body></html>");
                }
            }
            throw new Router.ApiError(404, "没有这个疾病");
        });
        // Information by type: the type names (the labels), the articles of one type (all when
        // empty), and the recommended ones (most read first), each newest first and paged.
        r.any("/hos/health/zixun_type_list.json", req -> {
            List<String> names = new ArrayList<>();
            for (JSONObject l : Seed.list("information-labels")) {
                names.add(l.getString("name"));
            }
            return names;
        });
        r.any("/hos/health/all_health_list.json", req -> {
            String type = req.param("type_name", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : information(req)) {
                if (type.isEmpty() || java.util.Arrays.asList(a.getString("tags").split(",")).contains(type)) {
                    found.add(a);
                }
            }
            return Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/hos/health/my_health_list.json", req -> {
            List<JSONObject> all = information(req);
            all.sort((a, b) -> b.getIntValue("click_count") - a.getIntValue("click_count"));
            return Seed.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Collected articles of a user (uid header), latest first; a delete takes ids joined by
        // commas and answers "true" when it removed any.
        // The article's page asks it when the article is read: 阅读健康资讯 done.
        r.any("/V2.0/hosInfoComments/findInfoIsCollection.json", req -> {
            WelfareHandlers.finishTask(h.store, req.uid(), WelfareHandlers.TASK_ID_HEALTHREAD);
            return req.uid() != null && h.collected(req.uid()).contains(req.param("hos_info_id", ""));
        });
        r.any("/V2.0/hosInfoComments/addCollectionHosInfo.json", req -> {
            String uid = req.requireUser();
            String id = req.param("hos_info_id", "");
            if (article(req, id) == null) {
                throw new Router.ApiError(404, "资讯不存在");
            }
            if (!h.collected(uid).contains(id)) {
                JSONObject c = new JSONObject(true);
                c.put("uid", uid);
                c.put("id", id);
                h.store.add(COLLECTION, c);
            }
            return "";
        });
        r.any("/V2.0/hosInfoComments/getCollectionList.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (String id : h.collected(req.requireUser())) {
                out.add(0, article(req, id));
            }
            return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/V2.0/hosInfoComments/delCollectionHosInfo.json", req -> {
            String uid = req.requireUser();
            List<String> ids = java.util.Arrays.asList(req.param("hos_info_id", "").split(","));
            boolean removed = false;
            for (JSONObject c : h.store.records(COLLECTION)) {
                if (uid.equals(c.getString("uid")) && ids.contains(c.getString("id")) && !c.getBooleanValue("deleted")) {
                    c.put("deleted", true);
                    removed = true;
                }
            }
            return String.valueOf(removed);
        });
        // An article's page; it hands its id to the app's JS bridge, which offers to collect it.
        r.get("/h5/info/{page}", req -> {
            JSONObject a = article(req, req.var("page").replace(".html", ""));
            if (a == null) {
                throw new Router.ApiError(404, "资讯不存在");
            }
            return new Router.Html("<html><head><meta charset=\"utf-8\"></head><body><h3>" + a.getString("title")
                    + "</h3><p>" + a.getString("description") + "</p><script>window.onload = function () {"
                    + " HostApp.sendHosInfoId({hosInfoId: '" + a.getString("id") + "'}); };</script></body></html>");
        });
        // Symptom encyclopedia by body part (type 2) or by crowd (type 1): the menus
        // (data/information-body.json), then the diseases of one, in the order of their spell codes.
        r.any("/hos/health/body_info.json", req -> {
            List<JSONObject> menus = new ArrayList<>();
            for (JSONObject m : Seed.list("information-body")) {
                if (m.getString("type").equals(req.param("type", ""))) {
                    menus.add(Seed.pick(m, "placeid", "place"));
                }
            }
            return menus;
        });
        r.any("/hos/health/disease_list.json", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject d : Seed.list("information-diseases")) {
                if (d.getJSONArray("places").contains(req.intParam("id", -1))) {
                    found.add(Seed.pick(d, "id", "title", "spellcode"));
                }
            }
            found.sort((a, b) -> a.getString("spellcode").compareTo(b.getString("spellcode")));
            return found;
        });
        // Notices: data/information-notices.json, the newest first (paged); an H5 notice's page is on this server.
        r.any("/V2.0/helpTalk/getNoticeList.json", req -> {
            List<JSONObject> notices = Seed.list("information-notices");
            for (JSONObject n : notices) {
                if (n.containsKey("h5Url")) {
                    n.put("h5Url", "http://" + req.header("Host") + "/" + n.getString("h5Url"));
                }
            }
            notices.sort((a, b) -> b.getString("gmt_creattime").compareTo(a.getString("gmt_creattime")));
            return Seed.page(notices, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/V2.0/user/addHospitalLog.json", req -> {
            h.store.increment("information-hospital-log", req.param("page_type", ""), 1);
            return null;
        });
    }

    /** The registration hospitals (data/information-hospitals.json), their pages on this server. */
    private List<JSONObject> hospitals(Router.Req req) {
        List<JSONObject> out = Seed.list("information-hospitals");
        for (JSONObject hos : out) {
            if (!hos.getString("h5_url").isEmpty()) {
                hos.put("h5_url", "http://" + req.header("Host") + "/" + hos.getString("h5_url"));
            }
        }
        return out;
    }

    /** The ids of the articles a user has collected, in the order collected. */
    private List<String> collected(String uid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject c : store.records(COLLECTION)) {
            if (uid.equals(c.getString("uid")) && !c.getBooleanValue("deleted")) {
                ids.add(c.getString("id"));
            }
        }
        return ids;
    }

    private static JSONObject article(Router.Req req, String id) {
        for (JSONObject a : information(req)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The articles, newest first, with their page addresses on this server. */
    private static List<JSONObject> information(Router.Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Seed.list("information-articles")) {
            a.put("h5_url", "http://" + req.header("Host") + "/" + a.getString("h5_url"));
            out.add(0, a);
        }
        out.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        return out;
    }

    /** The user named by the user_id and token parameters; 401 when either is missing. */
    private static String user(Router.Req req) {
        String uid = req.param("user_id", "");
        if (uid.isEmpty() || req.param("token", "").isEmpty()) {
            throw new Router.ApiError(401, "请先登录");
        }
        return uid;
    }

    private List<JSONObject> departments(String stationId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Seed.list("information-departments")) {
            if (stationId.equals(d.getString("station_id"))) {
                out.add(Seed.pick(d, "name", "list"));
            }
        }
        return out;
    }

    /** Doctors of a department; hao_type "2" while a number is free, "1" when all are booked, "3" with none. */
    private List<JSONObject> doctors(String deptCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Seed.list("information-doctors")) {
            if (deptCode.equals(d.getString("dept_code"))) {
                int free = 0;
                int all = 0;
                for (JSONObject day : schedule(d.getString("code"))) {
                    all += day.getIntValue("slots");
                    free += day.getJSONArray("list").size();
                }
                d.put("hao_type", free > 0 ? "2" : all > 0 ? "1" : "3");
                out.add(d);
            }
        }
        return out;
    }

    private JSONObject doctor(String docCode) {
        for (JSONObject d : Seed.list("information-doctors")) {
            if (docCode.equals(d.getString("code"))) {
                return d;
            }
        }
        throw new Router.ApiError(404, "医生不存在");
    }

    /** A doctor's clinic days with the numbers not yet booked; hao_type 2 has numbers, 1 is full, 3 stopped. */
    private List<JSONObject> schedule(String docCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject day : Seed.list("information-schedule")) {
            if (!docCode.equals(day.getString("doc_code"))) {
                continue;
            }
            JSONArray free = new JSONArray();
            JSONArray slots = day.getJSONArray("list");
            for (int i = 0; i < slots.size(); i++) {
                if (activeBooking(slots.getJSONObject(i).getString("code")) == null) {
                    free.add(slots.getJSONObject(i));
                }
            }
            day.put("slots", slots.size());
            day.put("list", free);
            day.put("hao_type", day.getBooleanValue("stop") ? 3 : free.isEmpty() ? 1 : 2);
            out.add(day);
        }
        return out;
    }

    private List<JSONObject> patients(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Seed.list("information-patients")) {
            if (uid.equals(p.getString("user_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    private JSONObject activeBooking(String slotCode) {
        for (JSONObject b : store.records(BOOKING)) {
            if (slotCode.equals(b.getString("code")) && b.getIntValue("status") == 6) {
                return b;
            }
        }
        return null;
    }

    /** Books a free number for one of the user's patients; answers the booking's id. */
    private String book(Router.Req req) {
        String uid = user(req);
        JSONObject patient = null;
        for (JSONObject p : patients(uid)) {
            if (req.param("health_record_id", "").equals(p.getString("id"))) {
                patient = p;
            }
        }
        if (patient == null) {
            throw new Router.ApiError(30001, "就诊人不存在");
        }
        String code = req.param("code", "");
        JSONObject slot = null;
        JSONObject day = null;
        for (JSONObject d : Seed.list("information-schedule")) {
            JSONArray list = d.getJSONArray("list");
            for (int i = 0; i < list.size(); i++) {
                if (code.equals(list.getJSONObject(i).getString("code"))) {
                    slot = list.getJSONObject(i);
                    day = d;
                }
            }
        }
        if (slot == null) {
            throw new Router.ApiError(30002, "号源不存在");
        }
        if (activeBooking(code) != null) {
            throw new Router.ApiError(30003, "该号源已被预约");
        }
        JSONObject doctor = doctor(day.getString("doc_code"));
        JSONObject dept = null;
        for (JSONObject big : Seed.list("information-departments")) {
            for (Object o : big.getJSONArray("list")) {
                if (doctor.getString("dept_code").equals(((JSONObject) o).getString("code"))) {
                    dept = (JSONObject) o;
                }
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("user_id", uid);
        b.put("code", code);
        b.put("status", 6);
        b.put("hos_name", day.getString("hos_name"));
        b.put("department", dept == null ? "" : dept.getString("name"));
        b.put("dept_code", doctor.getString("dept_code"));
        b.put("dept_name", dept == null ? "" : dept.getString("name"));
        b.put("doc_code", doctor.getString("code"));
        b.put("doc_name", doctor.getString("name"));
        b.put("type", day.getString("type"));
        b.put("no", slot.getString("no"));
        b.put("cost", day.getString("cost"));
        b.put("date_time", day.getString("date") + " " + slot.getString("time"));
        b.put("patient_name", patient.getString("name"));
        b.put("id_no", patient.getString("id_no"));
        b.put("phone", patient.getString("phone"));
        b.put("visit_type", req.param("visit_type", "1"));
        b.put("place", day.getString("hos_name") + " " + b.getString("department"));
        b.put("new_read", true);
        JSONObject kept = store.add(BOOKING, b);
        kept.put("pwd", String.format("%06d", (kept.getLongValue("id") * 7919) % 1000000));
        return kept.getString("id");
    }

    private JSONObject booking(String uid, String id) {
        for (JSONObject b : store.records(BOOKING)) {
            if (id.equals(b.getString("id")) && uid.equals(b.getString("user_id"))) {
                return b;
            }
        }
        throw new Router.ApiError(30004, "预约不存在");
    }

    private JSONObject bookingInfo(JSONObject b) {
        JSONObject info = Seed.pick(b, "hos_name", "visit_type", "no", "department", "date_time", "cost",
                "patient_name", "type", "place", "id_no", "phone", "pwd");
        info.put("status", b.getString("status"));
        info.put("information_list", new JSONArray());
        return info;
    }

    /** The user's bookings, newest first; a booking kept (status 6 or taken 4) and not yet rated can be rated. */
    private List<JSONObject> bookings(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.records(BOOKING)) {
            if (uid.equals(b.getString("user_id"))) {
                JSONObject row = Seed.pick(b, "hos_name", "department", "type", "no", "cost", "date_time",
                        "patient_name", "status", "new_read", "dept_code", "dept_name", "doc_code", "doc_name");
                row.put("yuyue_id", b.getString("id"));
                row.put("canReview", (b.getIntValue("status") == 6 || b.getIntValue("status") == 4)
                        && !b.getBooleanValue("reviewed"));
                out.add(0, row);
            }
        }
        return out;
    }

    private JSONObject bookingDetail(JSONObject b) {
        JSONObject d = bookingInfo(b);
        d.put("yuyue_id", b.getString("id"));
        d.put("status", b.getIntValue("status"));
        d.put("can_cancel", b.getIntValue("status") == 6);
        return d;
    }

    /** Cancels a booking that can still be cancelled, at most five times a month per user. */
    private String cancel(String uid, String id) {
        JSONObject b = booking(uid, id);
        if (b.getIntValue("status") != 6) {
            throw new Router.ApiError(30005, "该预约不能取消");
        }
        String month = LocalDateTime.now().format(Seed.TIME).substring(0, 7);
        if (store.increment("information-cancels", uid + "@" + month, 1) > CANCELS_PER_MONTH) {
            store.increment("information-cancels", uid + "@" + month, -1);
            throw new Router.ApiError(30006, "本月取消次数已达5次");
        }
        b.put("status", 3);
        return "";
    }

    private List<JSONObject> comments(String docCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Seed.list("information-comments")) {
            if (docCode.equals(c.getString("doc_code"))) {
                out.add(0, c);
            }
        }
        for (JSONObject c : store.records(COMMENT)) {
            if (docCode.equals(c.getString("doc_code"))) {
                out.add(0, Seed.pick(c, "user_name", "content", "level", "create_time"));
            }
        }
        return out;
    }

    private JSONObject satisfaction(String docCode) {
        List<JSONObject> all = comments(docCode);
        double sum = 0;
        for (JSONObject c : all) {
            sum += c.getIntValue("level");
        }
        JSONObject s = new JSONObject(true);
        s.put("count", all.size());
        s.put("level", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
        return s;
    }

    /** Rates the doctor of one of the user's bookings, once; "anonymous" 1 keeps no name. */
    private Object comment(Router.Req req) {
        JSONObject b = booking(user(req), req.param("yuyue_id", ""));
        if (b.getBooleanValue("reviewed")) {
            throw new Router.ApiError(30007, "已评价过该医生");
        }
        int level = req.intParam("level", 0);
        String content = req.param("content", "");
        if (level < 1 || level > 5 || content.isEmpty()) {
            throw new Router.ApiError(400, "请填写满意度和评价");
        }
        JSONObject c = new JSONObject(true);
        c.put("doc_code", b.getString("doc_code"));
        c.put("yuyue_id", b.getString("id"));
        c.put("user_name", "1".equals(req.param("anonymous")) ? "" : b.getString("patient_name"));
        c.put("content", content);
        c.put("level", level);
        c.put("create_time", LocalDateTime.now().format(Seed.TIME));
        store.add(COMMENT, c);
        b.put("reviewed", true);
        return null;
    }
}
