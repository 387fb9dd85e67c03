// Part of the backend stand-in server: main screen (banner lists incl. the daily popup, push switch).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Banners come from data/banners.json. One endpoint serves every banner code the app asks for:
 * home_screen (MainActivity popup via BannerPresenter), store_homepage / store_navigate /
 * store_welfare (mall tab via StoreHomePresenter), welfare_head / welfare_foot (welfare page).
 */
public final class HomeHandlers {

    private HomeHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // HealthApi.getBanners / WelfareApi.getBanners: GET app/banner/list/android/{banner_code}.
        r.get("/app/banner/list/{platform}/{code}", req -> banners(req.var("platform"), req.var("code")));

        // InfoRepository.getPushStatus (PushApi missing, path inferred): the user's push switch as
        // PushStatusInfo {jpush_recommend}; "1" until the user changes it.
        r.get("/app/user/pushStatus", req -> {
            String uid = req.requireUser();
            Object value = store.get("push_switch", uid);
            JSONObject out = new JSONObject(true);
            out.put("jpush_recommend", value == null ? "1" : value);
            return out;
        });
        // Counterpart for changing the switch (no app caller found yet): jpush_recommend=0|1.
        r.post("/app/user/pushStatus", req -> {
            String uid = req.requireUser();
            String value = req.param("jpush_recommend");
            if (!"0".equals(value) && !"1".equals(value)) {
                throw new Router.ApiError(400, "jpush_recommend 只能是 0 或 1");
            }
            store.put("push_switch", uid, value);
            return value;
        });
    }

    /**
     * Banners of one code that are enabled, shown on the platform and inside their time window,
     * ordered by sort then id, with the fields of the app's BannerItem (url = androidWapUrl on
     * Android, iosWapUrl on iOS, so RouteParams.url is filled however BannerItem maps it).
     */
    static List<JSONObject> banners(String platform, String code) {
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : Seed.list("banners")) {
            JSONArray platforms = b.getJSONArray("platforms");
            if (!code.equals(b.getString("bannerCode")) || b.getIntValue("status") != 1
                    || (platforms != null && !platforms.contains(platform)) || !Seed.inWindow(b, now)) {
                continue;
            }
            out.add(b);
        }
        out.sort(Comparator.<JSONObject>comparingInt(b -> b.getIntValue("sort")).thenComparingInt(b -> b.getIntValue("id")));
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject b : out) {
            JSONObject item = Seed.pick(b, "id", "bannerCode", "title", "imgUrl", "androidWapUrl", "iosWapUrl",
                    "needParm", "loginType", "sort", "startTime", "endTime");
            item.put("url", "ios".equals(platform) ? b.getString("iosWapUrl") : b.getString("androidWapUrl"));
            result.add(item);
        }
        return result;
    }
}
