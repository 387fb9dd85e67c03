// Part of the backend stand-in server: mall tab (recommended goods by banner code, paged).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * StoreHomePresenter shows three banner lists (served by HomeHandlers) and pages the goods listed
 * under banner code store_recommend, 10 per page; a page shorter than 10 ends the list.
 */
public final class MallHandlers {

    private MallHandlers() {
    }

    public static void register(Router r) {
        // HealthApi.listGoodsByBanner (the repository calls it getExaminationPackages):
        // GET app/market/goods/selectList/android/{banner_code}/{pageNo}/{pageSize};
        // List<ExaminationPackage> of the goods on sale under that code, best first.
        r.get("/app/market/goods/selectList/{platform}/{code}/{pageNo}/{pageSize}", req -> {
            String code = req.var("code");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject p : Catalog.onSale()) {
                JSONArray codes = p.getJSONArray("bannerCodes");
                if (codes != null && codes.contains(code)) {
                    hits.add(p);
                }
            }
            hits.sort(Catalog.order(0));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Seed.page(hits, req.intVar("pageNo"), req.intVar("pageSize"))) {
                out.add(Catalog.toPackage(p, null));
            }
            return out;
        });
    }
}
