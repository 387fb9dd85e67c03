// Part of the backend stand-in server: check-up tab (module entries, candidate packages, health articles).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * MedicalExaminationPresenter loads five module lists, the article list and three candidate
 * packages for the located city. Modules: data/modules.json; articles: data/articles.json;
 * packages and hospitals: see Catalog.
 */
public final class ExamHandlers {

    private ExamHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // InfoRepository.getMedicalExaminationItems(moduleKey) (PushApi missing, path inferred):
        // enabled entries of one module (background_img, module_top, module_examination,
        // module_manage, module_knowledge) in their time window, by sort; MedicalExaminationItem.
        r.get("/app/index/module/list/{moduleKey}", req -> modules(req.var("moduleKey")));

        // InfoRepository.getInformationList() (path inferred): published articles, newest first,
        // paged by pageNo/pageSize (default 1/10), optional columnName filter; InformationBean.
        r.get("/app/information/list", req -> {
            String column = req.param("columnName");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject a : published()) {
                if (column == null || column.equals(a.getJSONObject("infoColumn").getString("columnName"))) {
                    all.add(article(a, store, false));
                }
            }
            return Seed.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        // InfoRepository.getInformationDetail(id) (path inferred): one published article with its
        // content; each read adds one to its clickCount.
        r.get("/app/information/detail/{id}", req -> {
            String id = req.var("id");
            for (JSONObject a : published()) {
                if (id.equals(a.getString("id"))) {
                    store.increment("article_clicks", id, 1);
                    return article(a, store, true);
                }
            }
            throw new Router.ApiError(404, "资讯不存在或已下线");
        });

        // HealthApi.listExaminationPackages (the repository calls it getExaminationPackageResult):
        // POST app/marketV2/goodsPkg/list, body ExaminationRequest {areaCode, isFrom, pageNo,
        // pageSize, parentList[{parentId, childList}], sortType}; ExaminationPackageResult {list, total}.
        r.post("/app/marketV2/goodsPkg/list", req -> packages(req.body()));
    }

    static List<JSONObject> modules(String moduleKey) {
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject m : Seed.list("modules")) {
            if (moduleKey.equals(m.getString("moduleKey")) && m.getIntValue("status") == 1 && Seed.inWindow(m, now)) {
                hits.add(m);
            }
        }
        hits.sort(Comparator.<JSONObject>comparingInt(m -> m.getIntValue("sort")).thenComparingInt(m -> m.getIntValue("id")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : hits) {
            out.add(Seed.pick(m, "id", "name", "title", "imgUrl", "iconUrl", "androidUrl", "iosUrl", "loginType", "status"));
        }
        return out;
    }

    /** Articles with status 1 whose publicTime has come, newest first. */
    private static List<JSONObject> published() {
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Seed.list("articles")) {
            if (a.getIntValue("status") == 1 && !LocalDateTime.parse(a.getString("publicTime"), Seed.TIME).isAfter(now)) {
                out.add(a);
            }
        }
        out.sort(Comparator.<JSONObject, String>comparing(a -> a.getString("publicTime")).reversed());
        return out;
    }

    /** The app's InformationBean; clickCount = seed count + reads through this server. */
    private static JSONObject article(JSONObject a, Store store, boolean withContent) {
        JSONObject out = Seed.pick(a, "id", "infoTitle", "infoColumn", "infoStatement", "clickCount", "publicTime",
                "modifier", "imgOneUrl", "hospUser");
        Object reads = store.get("article_clicks", a.getString("id"));
        out.put("clickCount", a.getLongValue("clickCount") + (reads == null ? 0L : ((Number) reads).longValue()));
        if (withContent) {
            out.put("content", a.getString("content"));
        }
        return out;
    }

    /**
     * Packages on sale in the requested city that pass every filter group of parentList (a group
     * passes when the package has one of its child ids under that parent id; an empty group
     * passes), sorted by sortType and paged; total counts all matches.
     */
    static JSONObject packages(JSONObject request) {
        String areaCode = request.getString("areaCode");
        int pageNo = request.containsKey("pageNo") ? request.getIntValue("pageNo") : 1;
        int pageSize = request.containsKey("pageSize") ? request.getIntValue("pageSize") : 10;
        JSONArray groups = request.getJSONArray("parentList");
        Map<String, JSONObject> hospitals = Catalog.hospitals();

        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : Catalog.onSale()) {
            JSONObject hospital = Catalog.hospitalIn(p, areaCode, hospitals);
            if (hospital == null || !passesFilters(p, groups)) {
                continue;
            }
            p.put("_hospital", hospital);
            hits.add(p);
        }
        hits.sort(Catalog.order(request.getIntValue("sortType")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : Seed.page(hits, pageNo, pageSize)) {
            boolean anyCity = areaCode == null || areaCode.isEmpty();
            list.add(Catalog.toPackage(p, anyCity ? null : p.getJSONObject("_hospital")));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("total", hits.size());
        return out;
    }

    private static boolean passesFilters(JSONObject p, JSONArray groups) {
        if (groups == null) {
            return true;
        }
        JSONObject tags = p.getJSONObject("filters");
        for (int i = 0; i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONArray wanted = g.getJSONArray("childList");
            if (wanted == null || wanted.isEmpty()) {
                continue;
            }
            JSONArray has = tags == null ? null : tags.getJSONArray(g.getString("parentId"));
            boolean any = false;
            for (int j = 0; has != null && j < wanted.size() && !any; j++) {
                any = has.contains(wanted.getString(j));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }
}
