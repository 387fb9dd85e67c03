// Part of the backend stand-in server: the older hospital portal (part 14): health-report viewer.
package stubserver;

import com.alibaba.fastjson.JSONObject;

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
}
