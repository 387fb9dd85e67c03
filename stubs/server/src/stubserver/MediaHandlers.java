// Part of the backend stand-in server: the older portal's app and game store (part 15): rankings,
// recommendations, a game category, and the APK files themselves.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Apps (type "03") and games (type "05") come from data/p15-apps.json. Rankings sort by download
 * count, most first; recommendations are the items flagged is_recommend = 1. A download counts one
 * more download of its product and sends the file from data/p15-files; each file address is made
 * absolute on the host the app asked.
 */
public final class MediaHandlers {

    private MediaHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // ServerConfig.getRankListUrl / getGameRankUrl: the ranking of apps or games.
        r.any("/V2.0/app/rankList.html", req -> ranked(store, req, "03"));
        r.any("/V2.0/game/rankList.html", req -> ranked(store, req, "05"));

        // ServerConfig.getRecommendUrl: recommended games and apps, each under its home block.
        r.any("/V2.0/game/recommend.html", req -> {
            JSONObject out = new JSONObject(true);
            out.put("homepage_game", block(recommended(store, req, "05")));
            out.put("homepage_app", block(recommended(store, req, "03")));
            return out;
        });

        // ServerConfig.getGameCategoryUrl: the games of one category, ranked.
        r.any("/V2.0/game/category/{id}.html", req -> {
            String id = req.var("id").replace(".html", "");
            JSONArray list = new JSONArray();
            for (JSONObject o : ranked(store, req, "05")) {
                if (id.equals(o.getString("category"))) {
                    list.add(o);
                }
            }
            return block(list);
        });

        // AppDetailActivity (APP_DETAIL / GAME_DETAIL): one app or game with the others of its kind as
        // recommendations; an unknown id is code 1.
        r.any("/V2.0/app/{id}", req -> detail(store, req, "03"));
        r.any("/V2.0/game/{id}", req -> detail(store, req, "05"));

        // StatisticsManager.addDownloadStatistics: one download (type 0) or play (type 1) of a product.
        r.any("/V2.0/user/download.html", req -> {
            store.add("p15_statistics", new JSONObject(new java.util.LinkedHashMap<>(req.params())));
            return store.increment("p15_statistics_" + req.param("type", ""), req.param("product_id", ""), 1);
        });

        // ProductDetailUtil.addPv: one view of a product's detail page.
        r.any("/V2.0/product/addPv.html", req -> store.increment("p15_pv", req.param("product_id", ""), 1));

        // The APKs behind the products' file_url, one route a file (an unknown file is HTTP 404).
        try (java.util.stream.Stream<Path> files = Files.list(Seed.dataDir().resolve("p15-files"))) {
            for (Path path : (Iterable<Path>) files::iterator) {
                String file = path.getFileName().toString();
                r.get("/download/" + file, req -> {
                    // The app probes the address twice, then fetches three byte ranges: the first
                    // range counts one download (the whole file is sent each time; the app skips to
                    // its range).
                    String range = req.header("Range");
                    for (JSONObject o : Seed.list("p15-apps")) {
                        if (range != null && range.startsWith("bytes=0-") && ("/download/" + file).equals(o.getJSONArray("download_url").getJSONObject(0).getString("file_url"))) {
                            Object more = store.get("p15_downloads", o.getString("product_id"));
                            store.put("p15_downloads", o.getString("product_id"), (more == null ? 0 : (Integer) more) + 1);
                        }
                    }
                    return Files.readAllBytes(path);
                });
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static int downloads(Store store, JSONObject o) {
        Object more = store.get("p15_downloads", o.getString("product_id"));
        return o.getIntValue("download_count") + (more == null ? 0 : (Integer) more);
    }

    private static List<JSONObject> ranked(Store store, Router.Req req, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Seed.list("p15-apps")) {
            if (type.equals(o.getString("product_type"))) {
                o.put("download_count", downloads(store, o));
                String host = req.header("Host");
                for (Object u : o.getJSONArray("download_url")) {
                    JSONObject url = (JSONObject) u;
                    url.put("file_url", "http://" + host + url.getString("file_url"));
                }
                out.add(o);
            }
        }
        out.sort((a, b) -> Integer.compare(b.getIntValue("download_count"), a.getIntValue("download_count")));
        return out;
    }

    private static JSONObject detail(Store store, Router.Req req, String type) {
        String id = req.var("id").replace(".html", "");
        JSONObject found = null;
        JSONArray others = new JSONArray();
        for (JSONObject o : ranked(store, req, type)) {
            if (id.equals(o.getString("product_id"))) {
                found = o;
            } else {
                others.add(o);
            }
        }
        if (found == null) {
            throw new Router.ApiError(1, "no such product");
        }
        found.put("recommend", others);
        return found;
    }

    private static JSONArray recommended(Store store, Router.Req req, String type) {
        JSONArray out = new JSONArray();
        for (JSONObject o : ranked(store, req, type)) {
            if (o.getIntValue("is_recommend") == 1) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject block(List<?> list) {
        JSONObject out = new JSONObject(true);
        out.put("product_list", list);
        return out;
    }
}
