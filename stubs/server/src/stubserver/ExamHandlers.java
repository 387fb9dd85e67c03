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
                    WelfareHandlers.finishTask(store, req.uid(), WelfareHandlers.TASK_ID_HEALTHREAD);
                    return article(a, store, true);
                }
            }
            throw new Router.ApiError(404, "资讯不存在或已下线");
        });

        // HealthApi.listExaminationPackages (the repository calls it getExaminationPackageResult):
        // POST app/marketV2/goodsPkg/list, body ExaminationRequest {areaCode, isFrom, pageNo,
        // pageSize, parentList[{parentId, childList}], sortType}; ExaminationPackageResult {list, total}.
        r.post("/app/marketV2/goodsPkg/list", req -> packages(req.body()));

        // HealthApi.getAllCities (repository getCommonCities/getCityList), the list screen's city
        // picker: provinces (data/areas.json) holding the cities that have a hospital; CommonCity
        // {code, name, parentCode, children}.
        r.get("/app/examination/institutions/allAreaV2", req -> areas());

        // HealthApi.getExamFilters(suitableType): filter groups of the package list (1) or the
        // hospital list (2), data/filters.json; ExamFilter {parentId, parentName, originalName,
        // childList[{id, name}]}.
        r.get("/app/marketV2/suitableList/{suitableType}", req -> filters(req.var("suitableType")));

        // HealthApi.listExaminationStations (repository getExaminationHospitalResult), the hospital
        // tab: hospitals of the requested city offering at least one package that passes the
        // filters; price = cheapest such package, sales = their sum; sortType 3 by sales, else
        // overall; ExaminationHospitalResult {list, total}.
        r.post("/app/marketV2/station/list", req -> stations(req.body()));

        // HealthApi.listStationPackages (repository getExaminationHospitalPackages), the hospital's
        // package screen: GET app/marketV2/stationPkgs?stationId&pageNo&pageSize&isFrom; the
        // station's packages on sale in overall order; ExaminationHospitalPackage {stationInfo,
        // list, total}; 404 for an unknown station.
        r.get("/app/marketV2/stationPkgs", req -> stationPackages(req.param("stationId"),
                req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
    }

    static JSONObject stationPackages(String stationId, int pageNo, int pageSize) {
        JSONObject h = Catalog.hospitals().get(stationId);
        if (h == null) {
            throw new Router.ApiError(404, "体检机构不存在");
        }
        List<JSONObject> hits = new ArrayList<>();
        java.util.Set<String> labels = new java.util.LinkedHashSet<>();
        double minPrice = -1;
        int sales = 0;
        for (JSONObject p : Catalog.onSale()) {
            JSONArray stations = p.getJSONArray("stationIds");
            if (stations != null && stations.contains(stationId)) {
                hits.add(p);
                double price = p.getDoubleValue("salePrice");
                minPrice = minPrice < 0 ? price : Math.min(minPrice, price);
                sales += p.getIntValue("salesVolume");
                labels.addAll(java.util.Arrays.asList(p.getString("suitableLabels").split(",")));
            }
        }
        hits.sort(Catalog.order(0));
        JSONObject station = new JSONObject(true);
        station.put("stationId", stationId);
        station.put("stationName", h.getString("name"));
        station.put("stationAddress", h.getString("address"));
        station.put("salePrice", Seed.money(Math.max(minPrice, 0)));
        station.put("salesVolume", String.valueOf(sales));
        station.put("suitableLabels", String.join(",", labels));
        station.put("unit", "人已约");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : Seed.page(hits, pageNo, pageSize)) {
            list.add(Catalog.toPackage(p, h));
        }
        JSONObject out = new JSONObject(true);
        out.put("stationInfo", station);
        out.put("list", list);
        out.put("total", hits.size());
        return out;
    }

    static List<JSONObject> areas() {
        Map<Integer, JSONObject> provinces = new java.util.LinkedHashMap<>();
        for (JSONObject a : Seed.list("areas")) {
            JSONObject province = new JSONObject(true);
            province.put("code", a.getIntValue("code"));
            province.put("name", a.getString("name"));
            province.put("parentCode", 0);
            province.put("children", new JSONArray());
            provinces.put(a.getIntValue("code"), province);
        }
        for (JSONObject h : Catalog.hospitals().values()) {
            int cityCode = h.getIntValue("areaCode");
            JSONObject province = provinces.get(cityCode / 10000 * 10000);
            if (province == null) {
                continue;
            }
            JSONArray children = province.getJSONArray("children");
            boolean known = false;
            for (int i = 0; i < children.size() && !known; i++) {
                known = children.getJSONObject(i).getIntValue("code") == cityCode;
            }
            if (!known) {
                JSONObject city = new JSONObject(true);
                city.put("code", cityCode);
                city.put("name", h.getString("cityName"));
                city.put("parentCode", province.getIntValue("code"));
                children.add(city);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject province : provinces.values()) {
            if (!province.getJSONArray("children").isEmpty()) {
                out.add(province);
            }
        }
        return out;
    }

    static List<JSONObject> filters(String suitableType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : Seed.list("filters")) {
            if (suitableType.equals(f.getString("suitableType"))) {
                out.add(Seed.pick(f, "parentId", "parentName", "originalName", "childList"));
            }
        }
        return out;
    }

    static JSONObject stations(JSONObject request) {
        String areaCode = request.getString("areaCode");
        int pageNo = request.containsKey("pageNo") ? request.getIntValue("pageNo") : 1;
        int pageSize = request.containsKey("pageSize") ? request.getIntValue("pageSize") : 10;
        JSONArray groups = request.getJSONArray("parentList");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject h : Catalog.hospitals().values()) {
            if (!Catalog.sameCity(h.getString("areaCode"), areaCode)) {
                continue;
            }
            double minPrice = -1;
            int sales = 0;
            java.util.Set<String> labels = new java.util.LinkedHashSet<>();
            for (JSONObject p : Catalog.onSale()) {
                JSONArray stations = p.getJSONArray("stationIds");
                if (stations == null || !stations.contains(h.getString("stationId")) || !passesFilters(p, groups)) {
                    continue;
                }
                double price = p.getDoubleValue("salePrice");
                minPrice = minPrice < 0 ? price : Math.min(minPrice, price);
                sales += p.getIntValue("salesVolume");
                labels.addAll(java.util.Arrays.asList(p.getString("suitableLabels").split(",")));
            }
            if (minPrice < 0) {
                continue;
            }
            JSONObject out = new JSONObject(true);
            out.put("stationId", h.getString("stationId"));
            out.put("stationName", h.getString("name"));
            out.put("stationAddress", h.getString("address"));
            out.put("salePrice", Seed.money(minPrice));
            out.put("salesVolume", String.valueOf(sales));
            out.put("suitableLabels", String.join(",", labels));
            out.put("unit", "人已约");
            hits.add(out);
        }
        if (request.getIntValue("sortType") == 3) {
            hits.sort(Comparator.<JSONObject>comparingInt(h -> -h.getIntValue("salesVolume")).thenComparing(h -> h.getString("stationId")));
        } else {
            hits.sort(Comparator.comparing(h -> h.getString("stationId")));
        }
        JSONObject result = new JSONObject(true);
        result.put("list", Seed.page(hits, pageNo, pageSize));
        result.put("total", hits.size());
        return result;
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
