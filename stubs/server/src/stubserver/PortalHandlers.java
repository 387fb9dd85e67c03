// Part of the backend stand-in server: the older hospital portal (part 14): health-report viewer,
// the in-hospital network shared with other phones, the medical guide, search (hot words,
// matching words, history), the hospitals with free Wi-Fi.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Report viewer: /openapi/getReportURL.json finds the newest report of a mobile number in a channel
 * (data/p14-reports.json) and answers its page address; the page lists that report. Answers are bare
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
        // department/topList: the hospitals' departments ranked first for a department (data/p14-department-top.json).
        r.any("/hos/department/topList.json", req -> {
            int dept = req.intParam("dept_id", 0);
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject d : Seed.list("p14-department-top")) {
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
        // The hospital Wi-Fi box: which access point (data/p14-box.json) the phone is on.
        r.get("/ap.html", req -> Seed.copy(Seed.list("p14-box").get(0)));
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
            for (JSONObject rep : Seed.list("p14-reports")) {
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
            List<JSONObject> reports = Seed.list("p14-reports");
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
        r.any("/V2.0/speedBill/user_del.json", req -> {
            String uid = portalUser(req);
            if (!added(r.store(), uid).remove(req.param("phone", "").trim())) {
                throw new Router.ApiError(20016, "该号码不能删除");
            }
            return null;
        });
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
     * medicalGuide/list: the hospitals a user opened and those of the city; medicalGuide/search: hospitals (data/p14-medical-guides.json) whose name, departments or
     * symptoms contain the keyword, in the given city when one is given, paged; medicalGuide/detail:
     * one hospital with its groups of departments and notes.
     */
    private static void medicalGuide(Router r) {
        r.any("/hos/medicalGuide/search.json", req -> {
            String keyword = req.param("keyword", "").trim();
            String area = CityNames.trim(req.param("area", ""));
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : Seed.list("p14-medical-guides")) {
                boolean inArea = area.isEmpty() || CityNames.trim(h.getString("city_name")).equals(area);
                if (inArea && !keyword.isEmpty() && guideText(h).contains(keyword)) {
                    found.add(Seed.pick(h, "station_id", "station_name", "station_level", "city_name", "hos_type"));
                }
            }
            return new JSONArray(new java.util.ArrayList<Object>(
                    Seed.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 10))));
        });
        r.any("/hos/medicalGuide/list.json", req -> {
            String city = CityNames.trim(req.param("city", ""));
            JSONArray common = new JSONArray();
            for (JSONObject h : Seed.list("p14-medical-guides")) {
                if (city.isEmpty() || CityNames.trim(h.getString("city_name")).equals(city)) {
                    common.add(Seed.pick(h, "station_id", "station_name", "station_level", "city_name", "hos_type"));
                }
            }
            JSONArray visited = new JSONArray();
            for (String id : visited(r.store(), req.param("uid", ""))) {
                for (JSONObject h : Seed.list("p14-medical-guides")) {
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
            for (JSONObject h : Seed.list("p14-medical-guides")) {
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
            for (JSONObject h : Seed.list("p14-medical-guides")) {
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

    /** City names compare without the trailing 市 ("杭州" and "杭州市" are one city). */
    static final class CityNames {
        static String trim(String name) {
            name = name == null ? "" : name.trim();
            return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        }
    }

    static final String SEARCH_HISTORY = "portal_search_history";

    /**
     * search/hot_search: the hot words of a product type (data/p14-search.json); t_search: the
     * known words containing the typed text; my_list/my_add/my_del: the searches a user (or, signed
     * out, a device) made per type, newest first, each once.
     */
    private static void search(Router r) {
        r.any("/V2.0/search/hot_search.json", req -> {
            JSONArray hot = new JSONArray();
            for (JSONObject row : Seed.list("p14-search")) {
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
            for (JSONObject row : Seed.list("p14-search")) {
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
     * hospital/wifiList: the hospitals with free Wi-Fi (data/p14-wifi-hospitals.json) of a city (or
     * all), nearest to the given position first when one is given, paged.
     */
    private static void wifiHospitals(Router r) {
        r.any("/hos/hospital/wifiList.json", req -> {
            String city = req.param("city_code", "");
            String province = req.param("province_code", "");
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject h : Seed.list("p14-wifi-hospitals")) {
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
     * The pages "my hospital services" opens: my reports (the reports of data/p14-reports.json of
     * the mobile the page is given), my hospital bills, my health.
     */
    private static void hospitalServicePages(Router r) {
        r.get("/h5/home/getRecordList.html", req -> {
            StringBuilder page = new StringBuilder("<html><body><h1>我的报告单</h1><ul>");
            String mobile = req.param("mobile", "");
            for (JSONObject rep : Seed.list("p14-reports")) {
                if (mobile.isEmpty() || mobile.equals(rep.getString("mobile"))) {
                    page.append("<li>").append(rep.getString("title")).append("</li>");
                }
            }
            return new Router.Html(page.append("</ul></body></html>").toString());
        });
        r.get("/h5/home/getBillList.html", req -> new Router.Html("<html><body><h1>我的住院账单</h1><p>暂无住院账单</p></body></html>"));
        r.get("/myHealth.html", req -> new Router.Html("<html><body><h1>我的健康</h1></body></html>"));
    }
}
