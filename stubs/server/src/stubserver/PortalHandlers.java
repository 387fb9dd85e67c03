// Part of the backend stand-in server: the older hospital portal: health-report viewer,
// the in-hospital network shared with other phones, the medical guide, search (hot words,
// matching words, history), the hospitals with free Wi-Fi, my hospitals, doctors by department.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Report viewer: /openapi/getReportURL.json finds the newest report of a mobile number in a channel
 * (data/portal-reports.json) and answers its page address; the page lists that report. Answers are bare
 * {"success":..,"message":..,"data":{"reportUrl":..}} as the viewer reads them.
 */
public final class PortalHandlers {

    private PortalHandlers() {
    }

    public static void register(Router r) {
        shareNet(r);
        medicalGuide(r);
        search(r);
        wifiHospitals(r);
        hospitalServicePages(r);
        myHospitals(r);
        ads(r);
        departmentDoctors(r);
        modules(r);
        indoor(r);
        home(r);
        // department/topList: the hospitals' departments ranked first for a department (data/portal-department-top.json).
        r.any("/hos/department/topList.json", req -> {
            int dept = req.intParam("dept_id", 0);
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject d : Seed.list("portal-department-top")) {
                if (d.getIntValue("hl_deptId") == dept) {
                    found.add(d);
                }
            }
            found.sort(java.util.Comparator.comparingInt(d -> d.getIntValue("rank")));
            JSONArray list = new JSONArray();
            for (JSONObject d : found) {
                JSONObject item = Seed.pick(d, "id", "hl_deptId", "hl_dept", "hos_dept", "hos_name");
                item.put("create_time", System.currentTimeMillis());
                list.add(item);
            }
            return list;
        });
        // The hospital Wi-Fi box: which access point (data/portal-box.json) the phone is on.
        r.get("/ap.html", req -> Seed.copy(Seed.list("portal-box").get(0)));
        r.post("/openapi/getReportURL.json", req -> {
            String channel = req.param("channelNumber", "");
            String mobile = req.param("mobile", "");
            JSONObject answer = new JSONObject(true);
            if (channel.isEmpty()) {
                return fail(answer, "渠道号不能为空");
            }
            if (mobile.isEmpty()) {
                return fail(answer, "请先绑定手机号");
            }
            JSONObject found = null;
            for (JSONObject rep : Seed.list("portal-reports")) {
                if (channel.equals(rep.getString("channelNumber")) && mobile.equals(rep.getString("mobile"))) {
                    found = rep;
                }
            }
            if (found == null) {
                return fail(answer, "未查询到您的体检报告");
            }
            String host = "http://" + req.header("Host") + "/";
            JSONObject data = new JSONObject(true);
            data.put("reportUrl", host + "report/view/" + found.getString("id") + ".html");
            data.put("title", found.getString("title"));
            answer.put("success", true);
            answer.put("data", data);
            return new Router.Raw(answer);
        });

        // The report page the viewer opens.
        r.get("/report/view/{id}", req -> {
            String id = req.var("id").replace(".html", "");
            List<JSONObject> reports = Seed.list("portal-reports");
            for (JSONObject rep : reports) {
                if (id.equals(rep.getString("id"))) {
                    return new Router.Raw(rep);
                }
            }
            throw new Router.ApiError(404, "no such report: " + id);
        });
    }

    private static Router.Raw fail(JSONObject answer, String message) {
        answer.put("success", false);
        answer.put("message", message);
        return new Router.Raw(answer);
    }

    static final String SHARED = "portal_shared_phones";
    /** The owner and at most one more phone share the in-hospital network. */
    static final int SHARE_LIMIT = 2;

    /**
     * speedBill/user_list|user_add|user_del: the signed-in user's own phone (can_del "0") and the
     * phones the user added, kept per user.
     */
    private static void shareNet(Router r) {
        r.any("/V2.0/speedBill/user_list.json", req -> sharedList(r.store(), portalUser(req)));
        r.any("/V2.0/speedBill/user_add.json", req -> {
            String uid = portalUser(req);
            String phone = req.param("phone", "").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new Router.ApiError(20013, "请输入有效的手机号码");
            }
            JSONArray list = sharedList(r.store(), uid);
            for (Object o : list) {
                if (phone.equals(((JSONObject) o).getString("phone"))) {
                    throw new Router.ApiError(20014, "该号码已在共享列表中");
                }
            }
            if (list.size() >= SHARE_LIMIT) {
                throw new Router.ApiError(20015, "最多2人！");
            }
            added(r.store(), uid).add(phone);
            return null;
        });
        // user/loginSuccessUpload.html: the older portal reports each sign-in (user, device, box); kept.
        r.any("/V2.0/user/loginSuccessUpload.html", req -> {
            r.store().add("portal_login_log", Seed.pick(new JSONObject(new java.util.HashMap<String, Object>(req.params())), "user_id", "alias", "sn", "mac"));
            return null;
        });
        // speedBill/open|close.html (on the user host): the user's in-hospital speed-up service, on or off.
        r.any("/api/V2.0/speedBill/open.html", req -> speedBill(r.store(), portalUser(req), true));
        r.any("/api/V2.0/speedBill/close.html", req -> speedBill(r.store(), portalUser(req), false));
        r.any("/V2.0/speedBill/user_del.json", req -> {
            String uid = portalUser(req);
            if (!added(r.store(), uid).remove(req.param("phone", "").trim())) {
                throw new Router.ApiError(20016, "该号码不能删除");
            }
            return null;
        });
    }

    static final String SPEED_BILL = "portal_speed_bill";

    private static Object speedBill(Store s, String uid, boolean open) {
        if (open == Boolean.TRUE.equals(s.get(SPEED_BILL, uid))) {
            throw new Router.ApiError(20017, open ? "已开通加速服务" : "尚未开通加速服务");
        }
        s.put(SPEED_BILL, uid, open);
        return null;
    }

    /** The uid and token the older screens send as parameters (or headers); 401 without them. */
    static String portalUser(Router.Req req) {
        String uid = req.param("uid", req.header("uid") == null ? "" : req.header("uid"));
        String token = req.param("token", req.header("token") == null ? "" : req.header("token"));
        if (uid.isEmpty() || token.isEmpty() || "null".equals(uid)) {
            throw new Router.ApiError(401, "请先登录");
        }
        return uid;
    }

    @SuppressWarnings("unchecked")
    private static List<String> added(Store s, String uid) {
        List<String> phones = (List<String>) s.get(SHARED, uid);
        if (phones == null) {
            phones = new java.util.ArrayList<>();
            s.put(SHARED, uid, phones);
        }
        return phones;
    }

    private static JSONArray sharedList(Store s, String uid) {
        JSONArray list = new JSONArray();
        String own = ownPhone(s, uid);
        if (own != null) {
            list.add(sharedPhone(own, "0", "1"));
        }
        for (String phone : added(s, uid)) {
            list.add(sharedPhone(phone, "1", "0"));
        }
        return list;
    }

    private static JSONObject sharedPhone(String phone, String canDel, String isMaster) {
        JSONObject o = new JSONObject(true);
        o.put("phone", phone);
        o.put("can_del", canDel);
        o.put("is_master", isMaster);
        return o;
    }

    /** The account's phone: as the account part keeps it, else from its seed. */
    private static String ownPhone(Store s, String uid) {
        for (Object v : s.values(AccountHandlers.USERS).values()) {
            if (uid.equals(((JSONObject) v).getString("userid"))) {
                return ((JSONObject) v).getString("cellnumber");
            }
        }
        for (JSONObject u : Seed.list("account-users")) {
            if (uid.equals(u.getString("userid"))) {
                return u.getString("cellnumber");
            }
        }
        return null;
    }

    /**
     * medicalGuide/list: the hospitals a user opened and those of the city; medicalGuide/search: hospitals (data/portal-medical-guides.json) whose name, departments or
     * symptoms contain the keyword, in the given city when one is given, paged; medicalGuide/detail:
     * one hospital with its groups of departments and notes.
     */
    private static void medicalGuide(Router r) {
        r.any("/hos/medicalGuide/search.json", req -> {
            String keyword = req.param("keyword", "").trim();
            String area = CityNames.trim(req.param("area", ""));
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                boolean inArea = area.isEmpty() || CityNames.trim(h.getString("city_name")).equals(area);
                if (inArea && !keyword.isEmpty() && guideText(h).contains(keyword)) {
                    found.add(Seed.pick(h, "station_id", "station_name", "station_level", "city_name", "hos_type"));
                }
            }
            return new JSONArray(new java.util.ArrayList<Object>(
                    Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10))));
        });
        // hospital/search: the hospitals whose name, departments or symptoms hold the keyword, paged.
        r.any("/hos/hospital/search.json", req -> {
            String keyword = req.param("keyword", "").trim();
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                if (!keyword.isEmpty() && guideText(h).contains(keyword)) {
                    JSONObject item = new JSONObject(true);
                    item.put("station_id", h.getString("station_id"));
                    item.put("name", h.getString("station_name"));
                    item.put("level", h.getString("station_level"));
                    item.put("sub", h.getString("city_name"));
                    item.put("h5_url", "http://" + req.header("Host") + "/hospital/" + h.getString("station_id") + ".html");
                    found.add(item);
                }
            }
            return new JSONArray(new java.util.ArrayList<Object>(
                    Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10))));
        });
        r.any("/hos/medicalGuide/list.json", req -> {
            String city = CityNames.trim(req.param("city", ""));
            JSONArray common = new JSONArray();
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                if (city.isEmpty() || CityNames.trim(h.getString("city_name")).equals(city)) {
                    common.add(Seed.pick(h, "station_id", "station_name", "station_level", "city_name", "hos_type"));
                }
            }
            JSONArray visited = new JSONArray();
            for (String id : visited(r.store(), req.param("uid", ""))) {
                for (JSONObject h : Seed.list("portal-medical-guides")) {
                    if (id.equals(h.getString("station_id"))) {
                        visited.add(Seed.pick(h, "station_id", "station_name", "station_level", "city_name", "hos_type"));
                    }
                }
            }
            JSONObject guide = new JSONObject(true);
            guide.put("vlist", visited);
            guide.put("commlist", common);
            return guide;
        });
        r.any("/hos/medicalGuide/detail.json", req -> {
            String id = req.param("station_id", "");
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                if (id.equals(h.getString("station_id"))) {
                    if (req.uid() != null) {
                        List<String> seen = visited(r.store(), req.uid());
                        seen.remove(id);
                        seen.add(0, id);
                    }
                    JSONObject detail = Seed.copy(h);
                    detail.remove("keywords");
                    String host = "http://" + req.header("Host") + "/";
                    for (Object g : detail.getJSONArray("groupList")) {
                        for (Object c : ((JSONObject) g).getJSONArray("categoryList")) {
                            JSONObject item = (JSONObject) c;
                            if (!item.getString("h5_url").isEmpty()) {
                                item.put("h5_url", host + item.getString("h5_url"));
                            }
                        }
                    }
                    return detail;
                }
            }
            throw new Router.ApiError(20404, "未找到该医院");
        });
        // A department's or note's page the detail links to.
        r.get("/guide/{id}/{page}", req -> {
            String page = "guide/" + req.var("id") + "/" + req.var("page");
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                for (Object g : h.getJSONArray("groupList")) {
                    for (Object c : ((JSONObject) g).getJSONArray("categoryList")) {
                        JSONObject item = (JSONObject) c;
                        if (page.equals(item.getString("h5_url"))) {
                            return new Router.Html("<html><body><h1>" + h.getString("station_name") + "</h1><h2>"
                                    + item.getString("category_name") + "</h2><p>" + h.getString("station_address")
                                    + "</p></body></html>");
                        }
                    }
                }
            }
            throw new Router.ApiError(404, "no such page: " + page);
        });
    }

    private static String guideText(JSONObject h) {
        StringBuilder text = new StringBuilder(h.getString("station_name"));
        for (Object k : h.getJSONArray("keywords")) {
            text.append(' ').append(k);
        }
        for (Object g : h.getJSONArray("groupList")) {
            for (Object c : ((JSONObject) g).getJSONArray("categoryList")) {
                text.append(' ').append(((JSONObject) c).getString("category_name"));
            }
        }
        return text.toString();
    }

    /**
     * City names compare without the trailing 市 ("杭州" and "杭州市" are one city) and without the
     * app's located-city label (the doctors by department send "杭州市（当前定位）" once located).
     */
    static final class CityNames {
        static String trim(String name) {
            name = name == null ? "" : name.replace("（当前定位）", "").trim();
            return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        }
    }

    static final String SEARCH_HISTORY = "portal_search_history";

    /**
     * search/hot_search: the hot words of a product type (data/portal-search.json); t_search: the
     * known words containing the typed text; my_list/my_add/my_del: the searches a user (or, signed
     * out, a device) made per type, newest first, each once.
     */
    private static void search(Router r) {
        r.any("/V2.0/search/hot_search.json", req -> {
            JSONArray hot = new JSONArray();
            for (JSONObject row : Seed.list("portal-search")) {
                if (req.param("type", "").equals(row.getString("type")) && row.containsKey("hot")) {
                    int id = 1;
                    for (Object word : row.getJSONArray("hot")) {
                        JSONObject item = new JSONObject(true);
                        item.put("id", String.valueOf(id++));
                        item.put("product_name", word);
                        hot.add(item);
                    }
                }
            }
            return hot;
        });
        r.any("/V2.0/search/t_search.json", req -> {
            String text = req.param("keyword", "").trim();
            JSONArray found = new JSONArray();
            for (JSONObject row : Seed.list("portal-search")) {
                for (String key : new String[]{"hot", "words"}) {
                    JSONArray words = row.getJSONArray(key);
                    for (Object w : words == null ? new JSONArray() : words) {
                        if (!text.isEmpty() && w.toString().contains(text) && !found.contains(w)) {
                            found.add(w);
                        }
                    }
                }
            }
            return found;
        });
        r.any("/V2.0/search/my_list.json", req -> new JSONArray(new java.util.ArrayList<Object>(history(r.store(), req))));
        r.any("/V2.0/search/my_add.json", req -> {
            String keyword = req.param("keyword", "").trim();
            if (keyword.isEmpty()) {
                throw new Router.ApiError(20017, "请输入搜索内容");
            }
            List<String> list = history(r.store(), req);
            list.remove(keyword);
            list.add(0, keyword);
            return null;
        });
        r.any("/V2.0/search/my_del.json", req -> {
            List<String> list = history(r.store(), req);
            for (String keyword : req.param("keywords", "").split("\\|")) {
                list.remove(keyword);
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<String> history(Store s, Router.Req req) {
        String uid = req.param("uid", "");
        String who = uid.isEmpty() || "null".equals(uid) ? "device:" + req.param("device_id", "") : "user:" + uid;
        String key = who + "/" + req.param("type", "");
        List<String> list = (List<String>) s.get(SEARCH_HISTORY, key);
        if (list == null) {
            list = new java.util.ArrayList<>();
            s.put(SEARCH_HISTORY, key, list);
        }
        return list;
    }

    static final String AD_LOG = "portal_ad_log";

    /**
     * ad/list: the ads of a position (data/portal-ad-list.json), tried in turn by the app's ad layout;
     * ad/log: keeps each show (1), click (2), no-ad (3) and failure (4) report; webapi/tp/ad/apply:
     * the app's own ad of a seat (data/portal-ads.json), 204 when the seat has none;
     * webapi/data/service/ip: the caller's address. The ad networks' folders answer an empty
     * object: they give no ad.
     */
    private static void ads(Router r) {
        // homepage/insurance|bottom_banner: the portal home's two banner slots (data/portal-home-banners.json),
        // in the older portal's envelope (success, code, result).
        for (String slot : new String[]{"insurance", "bottom_banner"}) {
            r.any("/V2.0/homepage/" + slot + ".html", req -> {
                String host = "http://" + req.header("Host") + "/";
                JSONArray banner = new JSONArray();
                for (JSONObject b : Seed.list("portal-home-banners")) {
                    if (slot.equals(b.getString("slot"))) {
                        JSONObject cat = Seed.pick(b, "cat_id", "cat_title");
                        cat.put("img_url", host + b.getString("img_url"));
                        cat.put("wap_url", host + b.getString("wap_url"));
                        banner.add(cat);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("banner", banner);
                JSONObject answer = new JSONObject(true);
                answer.put("success", true);
                answer.put("code", "0");
                answer.put("errorMsg", "");
                answer.put("result", result);
                return new Router.Raw(answer);
            });
        }
        r.any("/V2.0/ad/list.json", req -> {
            String host = "http://" + req.header("Host") + "/";
            JSONArray list = new JSONArray();
            for (JSONObject a : Seed.list("portal-ad-list")) {
                if (a.getString("position_id").equals(req.param("position_id", ""))) {
                    JSONObject ad = Seed.copy(a);
                    for (String k : new String[]{"pic", "url"}) {
                        if (ad.containsKey(k)) {
                            ad.put(k, host + ad.getString(k));
                        }
                    }
                    list.add(ad);
                }
            }
            return list;
        });
        r.any("/V2.0/ad/log.json", req -> {
            JSONObject log = new JSONObject(true);
            for (String k : new String[]{"ad_id", "ad_vert_id", "position_id", "device_id", "report_type"}) {
                log.put(k, req.param(k, ""));
            }
            r.store().add(AD_LOG, log);
            return null;
        });
        r.any("/webapi/data/service/ip", req -> {
            JSONObject data = new JSONObject(true);
            data.put("ip", "127.0.0.1");
            JSONObject answer = new JSONObject(true);
            answer.put("data", data);
            return new Router.Raw(answer);
        });
        r.any("/webapi/tp/ad/apply", req -> {
            JSONObject answer = new JSONObject(true);
            JSONArray ads = new JSONArray();
            String host = "http://" + req.header("Host") + "/";
            for (JSONObject a : Seed.list("portal-ads")) {
                if (a.getString("adid").equals(req.param("adid", ""))) {
                    JSONObject ad = Seed.copy(a);
                    ad.remove("adid");
                    ad.put("url", host + ad.getString("url"));
                    ad.put("adm", host + ad.getString("adm"));
                    ad.put("imgtracking", java.util.Collections.singletonList(host + "V2.0/ad/log.json?report_type=1&ad_vert_id=" + a.getString("adid")));
                    ads.add(ad);
                }
            }
            answer.put("returncode", ads.isEmpty() ? 204 : 200);
            answer.put("ads", ads);
            return new Router.Raw(answer);
        });
        for (String network : new String[]{"/adwo/rapi", "/iyisou/yi/", "/adinall/api.m", "/snmi/v10/getad",
                "/unionfi/v/v.do", "/adview/agent/openRequest.do", "/fastapi/s2s"}) {
            r.any(network, req -> new Router.Raw(new JSONObject()));
        }
        r.get("/ad/{page}", req -> new Router.Html("<html><body><h1>" + req.var("page") + "</h1></body></html>"));
    }

    static final String HOSPITALS_REMOVED = "portal_hospitals_removed";
    static final String[] HOSPITAL_GROUPS = {"", "最近到过的医院", "收藏的医院", "浏览过的医院"};

    /**
     * hospital/myList: a user's hospitals in three groups - been to and collected
     * (data/portal-my-hospitals.json), browsed (the medical guides the user opened) - less the records
     * the user deleted (hospital/delRecord), each hospital with its page on this server.
     */
    private static void myHospitals(Router r) {
        r.any("/V2.0/hospital/myList.json", req -> {
            String uid = req.requireUser();
            JSONArray groups = new JSONArray();
            for (int type = 1; type <= 3; type++) {
                List<String> ids = new java.util.ArrayList<>();
                if (type == 3) {
                    ids.addAll(visited(r.store(), uid));
                } else {
                    for (JSONObject m : Seed.list("portal-my-hospitals")) {
                        if (uid.equals(m.getString("uid")) && m.getIntValue("hospital_type") == type) {
                            ids.add(m.getString("hospital_id"));
                        }
                    }
                }
                ids.removeAll(removed(r.store(), uid, type));
                JSONArray list = new JSONArray();
                for (String id : ids) {
                    for (JSONObject h : Seed.list("portal-medical-guides")) {
                        if (id.equals(h.getString("station_id"))) {
                            JSONObject item = new JSONObject(true);
                            item.put("hospital_id", id);
                            item.put("name", h.getString("station_name"));
                            item.put("h5_url", "http://" + req.header("Host") + "/hospital/" + id + ".html");
                            item.put("hospital_type", type);
                            list.add(item);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    JSONObject group = new JSONObject(true);
                    group.put("hospital_type", type);
                    group.put("title", HOSPITAL_GROUPS[type]);
                    group.put("list", list);
                    groups.add(group);
                }
            }
            return groups;
        });
        r.any("/V2.0/hospital/delRecord.json", req -> {
            String uid = req.requireUser();
            int type = req.intParam("hospital_type", 0);
            if (type < 1 || type > 3) {
                return false;
            }
            List<String> gone = removed(r.store(), uid, type);
            String id = req.param("hospital_id", "");
            return !id.isEmpty() && !gone.contains(id) && gone.add(id);
        });
        r.get("/hospital/{id}", req -> {
            String id = req.var("id").replace(".html", "");
            for (JSONObject h : Seed.list("portal-medical-guides")) {
                if (id.equals(h.getString("station_id"))) {
                    return new Router.Html("<html><body><h1>" + h.getString("station_name") + "</h1><p>"
                            + h.getString("station_address") + "</p></body></html>");
                }
            }
            throw new Router.ApiError(404, "未找到该医院");
        });
    }

    @SuppressWarnings("unchecked")
    private static List<String> removed(Store s, String uid, int type) {
        List<String> list = (List<String>) s.get(HOSPITALS_REMOVED, uid + "/" + type);
        if (list == null) {
            list = new java.util.ArrayList<>();
            s.put(HOSPITALS_REMOVED, uid + "/" + type, list);
        }
        return list;
    }

    static final String DEPT_SELECTION = "portal_dept_selection";
    static final String ALL_HOSPITALS = "全市医院";

    /**
     * department/top|child: the departments (data/portal-departments.json, parent_id 0 at the top);
     * department/hospitals: the hospitals of a city that have doctors (data/portal-doctors.json);
     * department/doctors: the doctors of a department in a city and hospital (全市医院 = any), paged;
     * firstDoctors: the same in the city and hospital the user (or device) saved last
     * (department/saveSelect), else the given city and any hospital.
     */
    private static void departmentDoctors(Router r) {
        r.any("/hos/department/top.json", req -> departments(0));
        r.any("/hos/department/child.json", req -> departments(req.intParam("dept_id", -1)));
        r.any("/hos/department/hospitals.json", req -> {
            String city = CityNames.trim(req.param("city", ""));
            JSONArray list = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JSONObject d : Seed.list("portal-doctors")) {
                if (CityNames.trim(d.getString("city")).equals(city) && seen.add(d.getString("station_id"))) {
                    list.add(Seed.pick(d, "station_id", "hospital_name"));
                }
            }
            return list;
        });
        r.any("/hos/department/saveSelect.json", req -> {
            JSONObject sel = new JSONObject(true);
            sel.put("city", req.param("city", ""));
            sel.put("hospital", req.param("hospital", ""));
            r.store().put(DEPT_SELECTION, selector(req), sel);
            return null;
        });
        r.any("/hos/department/firstDoctors.json", req -> {
            JSONObject sel = (JSONObject) r.store().get(DEPT_SELECTION, selector(req));
            String city = sel == null ? req.param("city", "") : sel.getString("city");
            String hospital = sel == null ? ALL_HOSPITALS : sel.getString("hospital");
            return doctors(req, city, hospital);
        });
        r.any("/hos/department/doctors.json", req -> doctors(req, req.param("city", ""), req.param("hospital", "")));
    }

    private static String selector(Router.Req req) {
        String uid = req.uid();
        return uid != null ? uid : "device:" + req.header("deviceId");
    }

    private static JSONArray departments(int parent) {
        JSONArray list = new JSONArray();
        for (JSONObject d : Seed.list("portal-departments")) {
            if (d.getIntValue("parent_id") == parent) {
                list.add(Seed.copy(d));
            }
        }
        return list;
    }

    /** The doctors of the department in the city (empty = any) and hospital, with that city and hospital. */
    private static JSONObject doctors(Router.Req req, String city, String hospital) {
        String dept = req.param("dept", "");
        String cityName = CityNames.trim(city);
        boolean anyHospital = hospital.isEmpty() || ALL_HOSPITALS.equals(hospital);
        List<JSONObject> found = new java.util.ArrayList<>();
        JSONObject hos = new JSONObject(true);
        hos.put("station_id", "");
        hos.put("hospital_name", ALL_HOSPITALS);
        for (JSONObject d : Seed.list("portal-doctors")) {
            boolean inCity = cityName.isEmpty() || CityNames.trim(d.getString("city")).equals(cityName);
            boolean inHospital = anyHospital || hospital.equals(d.getString("hospital_name"));
            if (!anyHospital && hospital.equals(d.getString("hospital_name"))) {
                hos = Seed.pick(d, "station_id", "hospital_name");
            }
            if (inCity && inHospital && dept.equals(d.getString("dept"))) {
                found.add(Seed.pick(d, "doctor_name", "doctor_title", "dept", "doctor_head_img", "visit_time",
                        "doctor_detail", "goodat_desc", "hospital_name"));
            }
        }
        JSONObject cityBean = new JSONObject(true);
        cityBean.put("city_code", "");
        cityBean.put("city_name", cityName.isEmpty() ? "null" : cityName + "市");
        JSONObject info = new JSONObject(true);
        info.put("hospital", hos);
        info.put("city", cityBean);
        info.put("doctors", new JSONArray(new java.util.ArrayList<Object>(
                Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10)))));
        return info;
    }

    static final String GUIDE_VISITED = "portal_guide_visited";

    /** The hospitals whose guide a user opened, newest first. */
    @SuppressWarnings("unchecked")
    private static List<String> visited(Store s, String uid) {
        List<String> list = (List<String>) s.get(GUIDE_VISITED, uid);
        if (list == null) {
            list = new java.util.ArrayList<>();
            s.put(GUIDE_VISITED, uid, list);
        }
        return list;
    }

    /**
     * hospital/wifiList: the hospitals with free Wi-Fi (data/portal-wifi-hospitals.json) of a city (or
     * all), nearest to the given position first when one is given, paged.
     */
    private static void wifiHospitals(Router r) {
        r.any("/hos/hospital/wifiList.json", req -> {
            String city = req.param("city_code", "");
            String province = req.param("province_code", "");
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : Seed.list("portal-wifi-hospitals")) {
                if ((city.isEmpty() || city.equals(h.getString("city_code")))
                        && (province.isEmpty() || province.equals(h.getString("province_code")))) {
                    found.add(h);
                }
            }
            try {
                double lat = Double.parseDouble(req.param("latitude", ""));
                double lng = Double.parseDouble(req.param("longitude", ""));
                found.sort(java.util.Comparator.comparingDouble(h -> Math.hypot(
                        h.getDoubleValue("latitude") - lat, h.getDoubleValue("longitude") - lng)));
            } catch (NumberFormatException noPosition) {
                // listed as the seed orders them
            }
            String host = "http://" + req.header("Host") + "/";
            JSONArray page = new JSONArray();
            for (JSONObject h : Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
                JSONObject item = Seed.pick(h, "station_id", "station_name", "img_url", "weiguanwang_url");
                if (!item.getString("weiguanwang_url").isEmpty()) {
                    item.put("weiguanwang_url", host + item.getString("weiguanwang_url"));
                }
                page.add(item);
            }
            return page;
        });
    }

    /**
     * The pages "my hospital services" opens: my reports (the reports of data/portal-reports.json of
     * the mobile the page is given), my hospital bills, my health.
     */
    private static void hospitalServicePages(Router r) {
        r.get("/h5/home/getRecordList.html", req -> {
            StringBuilder page = new StringBuilder("<html><body><h1>我的报告单</h1><ul>");
            String mobile = req.param("mobile", "");
            for (JSONObject rep : Seed.list("portal-reports")) {
                if (mobile.isEmpty() || mobile.equals(rep.getString("mobile"))) {
                    page.append("<li>").append(rep.getString("title")).append("</li>");
                }
            }
            return new Router.Html(page.append("</ul></body></html>").toString());
        });
        r.get("/h5/home/getBillList.html", req -> new Router.Html("<html><body><h1>我的住院账单</h1><p>暂无住院账单</p></body></html>"));
        r.get("/myHealth.html", req -> new Router.Html("<html><body><h1>我的健康</h1></body></html>"));
    }

    /**
     * module/list: the service modules and their entries (data/portal-modules.json); module/functionList:
     * the entries under one entry id; module/find: every entry whose name holds the keyword.
     * speedUp/serviceList: the services offered with faster surfing; speedUp/adList: the ads of the
     * box position plus the general ones (data/portal-speedup.json). Picture and page paths get this host.
     */
    private static void modules(Router r) {
        r.any("/V2.0/module/list.json", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : Seed.list("portal-modules")) {
                JSONObject module = new JSONObject(true);
                module.put("title", m.getString("title"));
                module.put("data", entries(req, m.getJSONArray("data"), null));
                list.add(module);
            }
            return list;
        });
        r.any("/V2.0/module/functionList.json", req -> {
            String id = req.param("id", "");
            for (JSONObject m : Seed.list("portal-modules")) {
                for (Object o : m.getJSONArray("data")) {
                    JSONObject e = (JSONObject) o;
                    if (id.equals(e.getString("id"))) {
                        return entries(req, e.getJSONArray("children"), null);
                    }
                }
            }
            return new JSONArray();
        });
        r.any("/V2.0/module/find.json", req -> {
            String keyword = req.param("keyword", "");
            JSONArray found = new JSONArray();
            for (JSONObject m : Seed.list("portal-modules")) {
                for (Object o : m.getJSONArray("data")) {
                    JSONObject e = (JSONObject) o;
                    found.addAll(entries(req, new JSONArray(java.util.Collections.singletonList(e)), keyword));
                    found.addAll(entries(req, e.getJSONArray("children"), keyword));
                }
            }
            return found;
        });
        r.any("/V2.0/speedUp/serviceList.json", req -> {
            String host = "http://" + req.header("Host") + "/";
            JSONArray services = new JSONArray();
            for (JSONObject s : Seed.list("portal-speedup")) {
                if ("service".equals(s.getString("kind"))) {
                    JSONObject service = Seed.pick(s, "title", "title_sub", "native_id", "click_id");
                    service.put("img_url", host + s.getString("img_url"));
                    if (s.containsKey("h5_url")) {
                        service.put("h5_url", host + s.getString("h5_url"));
                    }
                    services.add(service);
                }
            }
            JSONObject box = Seed.list("portal-box").get(0);
            JSONObject result = Seed.pick(box, "station_id");
            result.put("title", box.getString("station_name"));
            result.put("healthService", services);
            return result;
        });
        r.any("/V2.0/speedUp/adList.json", req -> {
            String host = "http://" + req.header("Host") + "/";
            String position = req.param("position", "");
            JSONArray banner = new JSONArray();
            for (JSONObject s : Seed.list("portal-speedup")) {
                String at = s.getString("position");
                if ("ad".equals(s.getString("kind")) && (at.isEmpty() || at.equals(position))) {
                    JSONObject cat = Seed.pick(s, "cat_id", "cat_title");
                    cat.put("img_url", host + s.getString("img_url"));
                    cat.put("wap_url", host + s.getString("wap_url"));
                    banner.add(cat);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("banner", banner);
            return result;
        });
    }

    /** Copies of the entries (all, or those whose name holds keyword) with this host on their paths. */
    private static JSONArray entries(Router.Req req, JSONArray from, String keyword) {
        String host = "http://" + req.header("Host") + "/";
        JSONArray list = new JSONArray();
        if (from == null) {
            return list;
        }
        for (Object o : from) {
            JSONObject e = Seed.pick((JSONObject) o, "id", "name", "native_id");
            if (keyword != null && (keyword.isEmpty() || !e.getString("name").contains(keyword))) {
                continue;
            }
            e.put("imgUrl", host + ((JSONObject) o).getString("imgUrl"));
            if (((JSONObject) o).containsKey("h5_url")) {
                e.put("h5_url", host + ((JSONObject) o).getString("h5_url"));
            }
            list.add(e);
        }
        return list;
    }

    /**
     * The hospitals' indoor maps (data/portal-indoor.json): indoor/map/{id}.json answers a map bare as the
     * map engine reads it (floors, places in metres, connectors between floors) with its positioning
     * server; indoor/locate.json places a phone at the Wi-Fi box it is on (ap_sn), or answers an error
     * when the box is not in a mapped building.
     */
    private static void indoor(Router r) {
        r.get("/hos/indoor/map/{file}", req -> {
            String file = req.var("file");
            for (JSONObject m : Seed.list("portal-indoor")) {
                if ((m.getString("id") + ".json").equals(file)) {
                    JSONObject map = Seed.pick(m, "id", "name", "north", "proportion", "floors", "units");
                    map.put("locateServer", "http://" + req.header("Host") + "/hos/indoor/locate.json");
                    return new Router.Raw(map);
                }
            }
            throw new Router.ApiError(404, "no such map");
        });
        r.get("/hos/indoor/locate.json", req -> {
            String apSn = req.param("ap_sn", "");
            for (JSONObject m : Seed.list("portal-indoor")) {
                for (Object o : m.getJSONArray("boxes")) {
                    JSONObject box = (JSONObject) o;
                    if (box.getString("ap_sn").equals(apSn)) {
                        JSONObject place = Seed.pick(box, "floor", "x", "y");
                        place.put("building", m.getIntValue("id"));
                        return new Router.Raw(place);
                    }
                }
            }
            throw new Router.ApiError(404, "not in a mapped building");
        });
    }

    static final String CARD_CLICKS = "portal_home_card_clicks";

    /**
     * The portal home (data/portal-home.json): home/navigation the quick actions, home/features the
     * features of the caller's box (sn header; entries without sn are everyone's), home/cardList the
     * cards by show_location, home/cardClick counts a card's clicks, home/healthList pages the feed,
     * home/suspendBanner the floating activity banner; service/app_home the box's hospital with its
     * own, green-channel and network services; health_center/signOrNot 1 when the user has
     * signed in today (the welfare sign-in's record), else 0.
     */
    private static void home(Router r) {
        r.any("/V2.0/home/navigation.json", req -> homeList("navigation", req, null));
        r.any("/V2.0/home/features.json", req -> homeList("feature", req, req.header("sn")));
        r.any("/V2.0/home/cardList.json", req -> {
            List<Object> cards = homeList("card", req, null);
            cards.sort((a, b) -> ((JSONObject) a).getIntValue("show_location") - ((JSONObject) b).getIntValue("show_location"));
            return new JSONArray(Seed.page(cards, 1, req.intParam("pageSize", 20)));
        });
        r.any("/V2.0/home/cardClick.json", req -> String.valueOf(r.store().increment(CARD_CLICKS, req.param("card_id", ""), 1)));
        r.any("/V2.0/home/healthList.json", req -> new JSONArray(Seed.page(homeList("information", req, null),
                req.intParam("pageNo", 1), req.intParam("pageSize", 10))));
        r.any("/V2.0/home/suspendBanner.json", req -> {
            JSONObject result = new JSONObject(true);
            result.put("banner", homeList("suspend", req, null));
            return result;
        });
        r.any("/hos/service/app_home.json", req -> {
            JSONObject result = new JSONObject(true);
            result.put("greenService", homeList("green_service", req, null));
            result.put("netService", homeList("net_service", req, null));
            result.put("healthService", homeList("health_service", req, null));
            JSONObject box = Seed.list("portal-box").get(0);
            result.put("title", box.getString("station_name"));
            result.put("station_id", box.getString("station_id"));
            return result;
        });
        r.any("/V2.0/health_center/signOrNot.json", req -> {
            Object last = r.store().get("task_sign_last", req.param("uid", ""));
            return java.time.LocalDate.now().toString().equals(last) ? 1 : 0;
        });
    }

    /** The seed entries of one kind (for the box sn when given), with addresses on this server. */
    private static JSONArray homeList(String kind, Router.Req req, String sn) {
        String host = "http://" + req.header("Host") + "/";
        JSONArray list = new JSONArray();
        for (JSONObject o : Seed.list("portal-home")) {
            if (kind.equals(o.getString("kind")) && (sn == null || o.getString("sn").isEmpty() || sn.equals(o.getString("sn")))) {
                JSONObject item = Seed.copy(o);
                item.remove("kind");
                for (String k : new String[]{"img_url", "wap_url", "h5_url", "special_img_url"}) {
                    if (item.getString(k) != null && !item.getString(k).isEmpty()) {
                        item.put(k, host + item.getString(k));
                    }
                }
                list.add(item);
            }
        }
        return list;
    }
}
