// Part of the backend stand-in server: the older hospital portal (part 14): health-report viewer,
// the in-hospital network shared with other phones.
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
}
