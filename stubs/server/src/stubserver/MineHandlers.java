// Part of the backend stand-in server: mine tab (configured texts by alias, exchange-record link).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * MinePresenter asks for a configured text by alias (kept by the app as interpretation_url) and,
 * for a logged-in user, the exchange-record page. Texts come from data/texts.json.
 */
public final class MineHandlers {

    private MineHandlers() {
    }

    public static void register(Router r) {
        // HealthManageRepository.getTextByString(alias) -> HealthApi.getAnalysisUrl(reportId):
        // GET app/report/analysis/url/{reportId}; the text configured under that alias, as a plain string result.
        r.get("/app/report/analysis/url/{reportId}", req -> text(req.var("reportId")));

        // HealthApi.getExchangeUrl (the repository calls it getTextResult):
        // GET app/mall/company/goods/exchangeUrl; the logged-in user's exchange page as a URL.
        r.get("/app/mall/company/goods/exchangeUrl", req -> {
            String uid = req.requireUser();
            return text("mall_exchange_url") + "?uid=" + URLEncoder.encode(uid, StandardCharsets.UTF_8)
                    + "&ts=" + System.currentTimeMillis() / 1000;
        });
    }

    static String text(String alias) {
        for (JSONObject t : Seed.list("texts")) {
            if (alias.equals(t.getString("alias"))) {
                return t.getString("text");
            }
        }
        throw new Router.ApiError(404, "未配置的文案: " + alias);
    }
}
