// Part of the backend stand-in server: check-up packages and hospitals from seed data, shared by the check-up and mall parts.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Packages (data/packages.json) are offered at hospitals (data/hospitals.json, by stationId), so a
 * package is available in a city when one of its hospitals is there. Items handed to the app have
 * the fields of its ExaminationPackage bean; the *Str prices are computed from the numbers.
 */
final class Catalog {

    private Catalog() {
    }

    /** Packages on sale (status 1), as seed objects. */
    static List<JSONObject> onSale() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Seed.list("packages")) {
            if (p.getIntValue("status") == 1) {
                out.add(p);
            }
        }
        return out;
    }

    static Map<String, JSONObject> hospitals() {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject h : Seed.list("hospitals")) {
            out.put(h.getString("stationId"), h);
        }
        return out;
    }

    /**
     * Same city: the app builds area codes as the first four digits of the located city code plus
     * a suffix, so the first four digits decide (330100 and 3301xx both mean Hangzhou).
     */
    static boolean sameCity(String stationArea, String requested) {
        if (requested == null || requested.isEmpty()) {
            return true;
        }
        String a = stationArea.length() >= 4 ? stationArea.substring(0, 4) : stationArea;
        String b = requested.length() >= 4 ? requested.substring(0, 4) : requested;
        return a.equals(b);
    }

    /** First hospital of the package in the area, or null when it is not offered there. */
    static JSONObject hospitalIn(JSONObject pkg, String areaCode, Map<String, JSONObject> hospitals) {
        JSONArray stations = pkg.getJSONArray("stationIds");
        for (int i = 0; stations != null && i < stations.size(); i++) {
            JSONObject h = hospitals.get(stations.getString(i));
            if (h != null && sameCity(h.getString("areaCode"), areaCode)) {
                return h;
            }
        }
        return null;
    }

    /** Sort orders of ExaminationRequest.sortType: 0 overall, 1 price up, 2 price down, 3 sales. */
    static Comparator<JSONObject> order(int sortType) {
        Comparator<JSONObject> byId = Comparator.comparingInt(p -> p.getIntValue("id"));
        switch (sortType) {
            case 1:
                return Comparator.<JSONObject>comparingDouble(p -> p.getDoubleValue("salePrice")).thenComparing(byId);
            case 2:
                return Comparator.<JSONObject>comparingDouble(p -> -p.getDoubleValue("salePrice")).thenComparing(byId);
            case 3:
                return Comparator.<JSONObject>comparingInt(p -> -p.getIntValue("salesVolume")).thenComparing(byId);
            default:
                return Comparator.<JSONObject>comparingInt(p -> -p.getIntValue("weight"))
                        .thenComparingInt(p -> -p.getIntValue("salesVolume")).thenComparing(byId);
        }
    }

    /** The app's ExaminationPackage view of a seed package; hospital, if given, names the supplier. */
    static JSONObject toPackage(JSONObject p, JSONObject hospital) {
        JSONObject out = Seed.pick(p, "id", "skuId", "goodsName", "goodsDesc", "thumbnail", "webUrl",
                "salePrice", "originalPrice", "costPrice", "salesVolume", "inventory", "unit", "supplierCode",
                "supplierName", "categoryLevelOne", "categoryLevelTwo", "suitableLabels", "thirdpartId");
        out.put("salePriceStr", Seed.money(p.getDoubleValue("salePrice")));
        out.put("originalPriceStr", Seed.money(p.getDoubleValue("originalPrice")));
        out.put("costPriceStr", Seed.money(p.getDoubleValue("costPrice")));
        if (hospital != null) {
            out.put("supplierName", hospital.getString("name"));
        }
        return out;
    }
}
