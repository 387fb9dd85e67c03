// Part of the backend stand-in server: the older portal's media: the app and game store
// (rankings, new, must-have, recommendations, details, the APK files), films (details, episodes,
// collections) and their statistics.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Apps (type "03") and games (type "05") come from data/media-apps.json. Rankings sort by download
 * count, most first; recommendations are the items flagged is_recommend = 1. A download counts one
 * more download of its product and sends its file (an app's APK built from stubs/server/apps); each
 * file address is made absolute on the host the app asked.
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

        // SearchResultActivity (ServerConfig.getSearchUrl): the films (type 01), apps (03) or games (05) whose
        // name holds the keyword q, one page of pagesize, under "video", "app" or "game".
        r.any("/V2.0/search/product.html", req -> {
            String type = req.param("type", "");
            String q = req.param("q", "").trim().toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : "01".equals(type) ? films("", "2") : ranked(store, req, type)) {
                if (!q.isEmpty() && o.getString("product_name").toLowerCase().contains(q)) {
                    found.add(o);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("01".equals(type) ? "video" : "05".equals(type) ? "game" : "app",
                    Seed.page(found, req.intParam("pageno", 1), req.intParam("pagesize", 10)));
            return out;
        });

        // AppDetailActivity (APP_DETAIL / GAME_DETAIL): one app or game with the others of its kind as
        // recommendations; an unknown id is code 1.
        r.any("/V2.0/app/{id}", req -> detail(store, req, "03"));
        r.any("/V2.0/game/{id}", req -> detail(store, req, "05"));

        // RecreationFragment (HOME_PAGE_APP / HOME_PAGE_GAME): the banner of the app or game home, its
        // recommended ones.
        r.any("/V2.0/homepage/android/app.html", req -> banner(recommended(store, req, "03")));
        r.any("/V2.0/homepage/android/game.html", req -> banner(recommended(store, req, "05")));

        // AppNewActivity / GameNewActivity (NEW_ADD_PRODUCT): apps and games, newest first.
        r.any("/V2.0/homepage/android/list_new_add_product.html", req -> {
            JSONObject out = new JSONObject(true);
            out.put("app", newest(store, req, "03"));
            out.put("game", newest(store, req, "05"));
            return out;
        });

        // AppNecessaryActivity (NECESSARY_APP): the apps grouped by their first tag, the must-haves of each.
        r.any("/V2.0/product/necessaryApp_android_app.html", req -> {
            java.util.Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
            for (JSONObject o : ranked(store, req, "03")) {
                String tag = o.getJSONArray("tag").getJSONObject(0).getString("tag_name");
                groups.computeIfAbsent(tag, k -> new JSONArray()).add(o);
            }
            JSONArray out = new JSONArray();
            int id = 1;
            for (java.util.Map.Entry<String, JSONArray> g : groups.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("cat_id", id++);
                group.put("cat_title", g.getKey());
                group.put("count", String.valueOf(g.getValue().size()));
                group.put("products", g.getValue());
                out.add(group);
            }
            return out;
        });

        // Films (data/media-videos.json). MoviesDetailActivity (VIDEO_DETAIL): a film, with whether this
        // user has collected it; an unknown id is code 1.
        r.any("/V2.0/video/split2/{id}", req -> {
            JSONObject film = film(req.var("id").replace(".html", ""));
            film.put("hasCollected", collected(store, req).contains(film.getString("product_id")) ? 1 : 0);
            return film;
        });

        // MovieDetailFragment (PRODUCT_FILES): the episodes numbered offset..count of a film, each with
        // its file address on this host.
        r.any("/V2.0/product/getProductFiles2.html", req -> {
            JSONObject film = film(req.param("product_id", ""));
            int from = Math.max(1, req.intParam("offset", 1));
            int to = Math.min(film.getIntValue("episodes"), req.intParam("count", from + 9));
            JSONArray out = new JSONArray();
            for (int no = from; no <= to; no++) {
                JSONObject url = new JSONObject(true);
                url.put("file_id", film.getIntValue("product_id") * 10 + no);
                url.put("no", no);
                url.put("showname", film.getString("product_name") + " " + no);
                url.put("filename", "walk-" + ((no - 1) % 3 + 1) + ".mp4");
                url.put("file_url", "http://" + req.header("Host") + "/download/" + url.getString("filename"));
                url.put("is_speed", 0);
                out.add(url);
            }
            return out;
        });

        // The films' screens ask the bare base address, as the first commit builds it: with a product_id
        // (MovieRecommendFragment) the other films sharing a tag with that one, else (MoviesClassifyFragment)
        // the banner of the films; both most watched first.
        r.any("/", req -> {
            String id = req.param("product_id");
            if (id == null) {
                return banner(new JSONArray(new ArrayList<>(films("", "2")))).get("banner");
            }
            JSONArray out = new JSONArray();
            for (JSONObject o : films("", "2")) {
                if (!id.equals(o.getString("product_id")) && !java.util.Collections.disjoint(o.getJSONArray("tag_ids"), film(id).getJSONArray("tag_ids"))) {
                    out.add(o);
                }
            }
            return out;
        });

        // The films home, grid and filters (data/media-film-tags.json: the tag groups type 0101, area 0102,
        // theme 0103; each film lists its tag_ids). MoviesHotFragment: one category per type with its
        // films, most watched first.
        r.any("/V2.0/video/category.html", req -> {
            JSONArray out = new JSONArray();
            for (Object t : filmTags("0101")) {
                JSONObject tag = (JSONObject) t;
                List<JSONObject> films = films(tag.getString("tag_id"), "2");
                if (!films.isEmpty()) {
                    JSONObject cat = new JSONObject(true);
                    cat.put("cat_id", tag.getString("tag_id"));
                    cat.put("category_name", tag.getString("tag_name"));
                    cat.put("tag_code", tag.getString("tag_id"));
                    cat.put("tag_update_no", String.valueOf(films.size()));
                    cat.put("product_list", films);
                    out.add(cat);
                }
            }
            return out;
        });
        // MoviesClassifyFragment: the hot classifies, one a theme that has films, opening the grid
        // of the type of its most watched film with that theme chosen.
        r.any("/V2.0/tag/android/hotTag2.html", req -> {
            JSONArray out = new JSONArray();
            for (Object t : filmTags("0103")) {
                JSONObject theme = (JSONObject) t;
                List<JSONObject> films = theme.getString("tag_id").isEmpty() ? new ArrayList<>() : films(theme.getString("tag_id"), "2");
                if (!films.isEmpty()) {
                    JSONObject type = new JSONObject(true);
                    type.put("tag_id", films.get(0).getJSONArray("tag_ids").getString(0));
                    JSONObject classify = new JSONObject(true);
                    classify.put("name", theme.getString("tag_name"));
                    classify.put("tag_list", JSONArray.parseArray("[" + filmGroup("0101", type) + "," + filmGroup("0103", theme) + "]"));
                    out.add(classify);
                }
            }
            return out;
        });
        // MoviesListFragment: the area tabs of a type; MoviesGridActivity's filter: the area and theme groups.
        r.any("/V2.0/tag/android/getVideoArea.html", req -> filmTags("0102"));
        // ScreeningFragment asks the same for apps ("03") and games ("05"): one group of the tags they carry.
        r.any("/tag/android/getProductTag.html", req -> {
            JSONArray out = new JSONArray();
            String type = req.param("upCode", "");
            if ("03".equals(type) || "05".equals(type)) {
                JSONArray tags = JSONArray.parseArray("[{\"tag_id\":\"\",\"tag_name\":\"全部\"}]");
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (JSONObject o : ranked(store, req, type)) {
                    for (Object t : o.getJSONArray("tag")) {
                        String name = ((JSONObject) t).getString("tag_name");
                        if (seen.add(name)) {
                            tags.add(JSONObject.parseObject("{\"tag_id\":\"" + name + "\",\"tag_name\":\"" + name + "\"}"));
                        }
                    }
                }
                JSONObject group = new JSONObject(true);
                group.put("group_id", "1");
                group.put("group_name", "标签");
                group.put("tags", tags);
                out.add(group);
                return out;
            }
            for (JSONObject g : Seed.list("media-film-tags")) {
                if (!"0101".equals(g.getString("group_id"))) {
                    out.add(g);
                }
            }
            return out;
        });
        // MoviesListInfoFragment: the films carrying every tag id given (comma-separated), newest first
        // (order 1) or most watched first (2), one page of pagesize.
        // RecreationFragment (TAG_FILTER) asks it for apps or games (product_type): those with the tag
        // ("" for all), newest first, or most downloaded first (value "2"), one page of page_size.
        r.any("/V2.0/cgi-bin/tag_filter.cgi", req -> {
            String type = req.param("product_type");
            if (type != null) {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject o : "2".equals(req.param("value")) ? ranked(store, req, type) : newest(store, req, type)) {
                    if (req.param("tag", "").isEmpty() || o.getJSONArray("tag").toJSONString().contains("\"" + req.param("tag") + "\"")) {
                        out.add(o);
                    }
                }
                int size = req.intParam("page_size", 15);
                int from = Math.min(out.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
                return new JSONArray(new ArrayList<Object>(out.subList(from, Math.min(out.size(), from + size))));
            }
            List<JSONObject> films = films(req.param("tagid", ""), req.param("order", "1"));
            int size = req.intParam("pagesize", 15);
            int from = Math.min(films.size(), (Math.max(1, req.intParam("pageno", 1)) - 1) * size);
            return new JSONArray(new ArrayList<Object>(films.subList(from, Math.min(films.size(), from + size))));
        });

        // Collecting a film or a novel (ADD_FAVORITES / DELETE_FAVORITES, the novel's api_box_*_favorite): kept per
        // user; the older screens take an empty result as done.
        r.any("/V2.0/user/addFavorites.html", req -> {
            collected(store, req).add(req.param("product_id", ""));
            return older("");
        });
        r.any("/V2.0/user/delFavorites.html", req -> {
            collected(store, req).remove(req.param("product_id", ""));
            return older("");
        });

        // MovieDetailFragment: whether films are flow-limited here (FLOW_LIMITED; the portal's Wi-Fi is
        // not), whether the user's network is sped up (IS_SPEED: only with a speed card in use, which
        // no one here has), and the film/live-TV click count (MOVIEANDLIVELOG).
        r.any("/V2.0/video/flow_limited.json", req -> {
            JSONObject out = new JSONObject(true);
            out.put("islimit", false);
            out.put("type", 0);
            return out;
        });
        r.any("/V2.0/get_isSpeed.html", req -> {
            JSONObject out = new JSONObject(true);
            out.put("is_speed", store.get("media_speed_cards", req.param("uid", "")) != null);
            return out;
        });
        r.any("/V2.0/invite_comment/speedMovieAndLiveLog.json", req -> store.increment("media_movie_live_clicks", req.param("device_id", ""), 1));

        // Live TV (data/media-tv-channels.json, media-tv-programs.json). ChannelSeparationFragment and the older
        // LiveTelevisionActivity (PINGPINGTONG_LIST): the channels under "全部", "免费" (free_id 0), "收费" and
        // "历史记录" (those this user played, last first), with whether the user holds a TV card (1) or not (2).
        r.any("/hos/user_hospital/get_tv_info.json", req -> {
            JSONArray all = tv("channels");
            JSONArray free = new JSONArray();
            JSONArray charged = new JSONArray();
            JSONArray watched = new JSONArray();
            for (Object o : all) {
                (((JSONObject) o).getIntValue("free_id") == 0 ? free : charged).add(o);
            }
            for (String id : watched(store, req)) {
                for (Object o : all) {
                    if (id.equals(((JSONObject) o).getString("id"))) {
                        watched.add(o);
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("pingpingtong_card", tvCard(store, req));
            JSONArray groups = new JSONArray();
            groups.add(tvGroup("全部", all));
            groups.add(tvGroup("免费", free));
            groups.add(tvGroup("收费", charged));
            groups.add(tvGroup("历史记录", watched));
            out.put("list", groups);
            return out;
        });
        // LiveTelevisionAdatper (PINGPINGTONG_HISTORY): a channel the user plays goes first in the history.
        r.any("/hos/user_hospital/add_pingpingtong_history", req -> {
            java.util.List<String> ids = watched(store, req);
            ids.remove(req.param("id", ""));
            ids.add(0, req.param("id", ""));
            return true;
        });
        // HotChannelFragment / HotChannelView: the hot programmes (banner and list).
        r.any("/V2.0/tvlive/banner_program_list.json", req -> hotPrograms());
        r.any("/V2.0/tvlive/hot_live_list.json", req -> hotPrograms());
        // SubscribeChannelView: the coming programmes, each marked when this user subscribed to it.
        r.any("/V2.0/tvlive/hot_trailer_list.json", req -> {
            JSONArray out = tv("programs");
            for (Object o : out) {
                JSONObject p = (JSONObject) o;
                p.put("is_subscribe", subscribed(store, req).contains(p.getString("program_id")));
                p.put("primary_id", p.getString("program_id"));
            }
            return out;
        });
        // Subscribing (answers the subscription's primary id: the programme's), the user's subscriptions and
        // unsubscribing (ids: primary ids, each followed by a comma).
        r.any("/V2.0/tvlive/add_subscribe.json", req -> {
            subscribed(store, req).add(req.param("program_id", ""));
            return req.param("program_id", "");
        });
        r.any("/V2.0/tvlive/my_subscribe.json", req -> {
            JSONArray out = new JSONArray();
            for (Object o : tv("programs")) {
                JSONObject p = (JSONObject) o;
                if (subscribed(store, req).contains(p.getString("program_id"))) {
                    p.put("primary_id", p.getString("program_id"));
                    p.put("is_subscribe", true);
                    out.add(p);
                }
            }
            return out;
        });
        r.any("/V2.0/tvlive/del_subscribe.json", req -> {
            boolean removed = false;
            for (String id : req.param("ids", "").split(",")) {
                removed |= subscribed(store, req).remove(id.trim());
            }
            return removed;
        });
        // PlayTVActivity: the programmes of the channel being watched.
        r.any("/V2.0/tvlive/find_by_channel.json", req -> {
            JSONArray out = new JSONArray();
            for (Object o : tv("programs")) {
                if (req.param("channel_id", "").equals(((JSONObject) o).getString("channel_id"))) {
                    out.add(o);
                }
            }
            return out;
        });
        // TVLiveDredgeActivity and CardManager (USER_GETCARDCOUNT): how many of the user's cards (bought in the
        // points shop, mall_cards) are of the goods type and used flag asked.
        r.any("/api/V2.0/user/get_my_goods_count", req -> {
            String uid = req.requireUser();
            int count = 0;
            for (JSONObject card : store.records("mall_cards")) {
                if (uid.equals(card.getString("user_id")) && req.param("goods_type", "").equals(card.getString("pro_type"))
                        && req.param("is_used_cancel", "0").equals(card.getString("is_used"))) {
                    count++;
                }
            }
            return count;
        });
        // TVActivity (TV_BUY_CARD): the user's TV card type, "1" with a card, else "2". Cards are bought
        // in the points shop, which answers unpaid here, so none is held unless the store says so.
        r.any("/api/V2.0/user/buy_tv_card.json", req -> String.valueOf(tvCard(store, req)));

        // Novels (data/media-novels.json): detail, the week's download ranking, the books of the last week,
        // one category, and the recommended books of the home page.
        r.any("/V2.0/book/{id}", req -> {
            String id = req.var("id").replace(".html", "");
            for (JSONObject o : novels(req)) {
                if (id.equals(o.getString("product_id"))) {
                    JSONArray others = new JSONArray();
                    for (JSONObject other : novels(req)) {
                        if (!id.equals(other.getString("product_id"))) {
                            others.add(other);
                        }
                    }
                    o.put("recommend", others);
                    o.put("hasCollected", collected(store, req).contains(id) ? 1 : 0);
                    return older(o);
                }
            }
            throw new Router.ApiError(1, "no such book");
        });
        r.any("/V2.0/rank/novel_week_download.html", req -> {
            List<JSONObject> out = novels(req);
            out.sort((a, b) -> Integer.compare(b.getIntValue("download_count"), a.getIntValue("download_count")));
            return older(out);
        });
        r.any("/V2.0/rank/lastweek_new_book.html", req -> {
            List<JSONObject> out = novels(req);
            out.sort((a, b) -> b.getString("gmt_modifytime").compareTo(a.getString("gmt_modifytime")));
            return older(out);
        });
        r.any("/V2.0/cat/{id}", req -> {
            String id = req.var("id").replace(".html", "");
            JSONArray products = new JSONArray();
            for (JSONObject o : novels(req)) {
                if (id.equals(o.getString("category"))) {
                    products.add(o);
                }
            }
            JSONObject cat = new JSONObject(true);
            cat.put("cat_id", id);
            JSONObject out = new JSONObject(true);
            out.put("cat", cat);
            out.put("products", products);
            return older(out);
        });
        r.any("/V2.0/homepage/android.html", req -> {
            JSONArray books = new JSONArray();
            for (JSONObject o : novels(req)) {
                if (o.getIntValue("is_recommend") == 1) {
                    books.add(o);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("homepage_book", block(books));
            return older(out);
        });

        // StatisticsManager.addDownloadStatistics: one download (type 0) or play (type 1) of a product.
        r.any("/V2.0/user/download.html", req -> {
            store.add("media_statistics", new JSONObject(new java.util.LinkedHashMap<>(req.params())));
            return store.increment("media_statistics_" + req.param("type", ""), req.param("product_id", ""), 1);
        });

        // ProductDetailUtil.addPv: one view of a product's detail page.
        r.any("/V2.0/product/addPv.html", req -> store.increment("media_pv", req.param("product_id", ""), 1));

        // The files behind the products' file_url, one route a file (an unknown file is HTTP 404): the
        // apps' APKs, built from stubs/server/apps by mvn (system property stub.apps, default
        // target/stub-apps), and the films' and novels' files in data/media-files.
        Path apps = Paths.get(System.getProperty("stub.apps", "target/stub-apps"));
        try (java.util.stream.Stream<Path> files = java.util.stream.Stream.concat(Files.list(Seed.dataDir().resolve("media-files")),
                Files.isDirectory(apps) ? Files.list(apps) : java.util.stream.Stream.empty())) {
            for (Path path : (Iterable<Path>) files::iterator) {
                String file = path.getFileName().toString();
                r.get("/download/" + file, req -> {
                    // The app probes the address twice, then fetches three byte ranges: the first
                    // range counts one download (the whole file is sent each time; the app skips to
                    // its range).
                    String range = req.header("Range");
                    for (JSONObject o : Seed.list("media-apps")) {
                        if (range != null && range.startsWith("bytes=0-") && ("/download/" + file).equals(o.getJSONArray("download_url").getJSONObject(0).getString("file_url"))) {
                            Object more = store.get("media_downloads", o.getString("product_id"));
                            store.put("media_downloads", o.getString("product_id"), (more == null ? 0 : (Integer) more) + 1);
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
        Object more = store.get("media_downloads", o.getString("product_id"));
        return o.getIntValue("download_count") + (more == null ? 0 : (Integer) more);
    }

    private static List<JSONObject> ranked(Store store, Router.Req req, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Seed.list("media-apps")) {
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

    /** The older screens' envelope, which also carries success. */
    private static Router.Raw older(Object result) {
        JSONObject env = new JSONObject(true);
        env.put("code", "0");
        env.put("success", true);
        env.put("errorMsg", "");
        env.put("result", result);
        return new Router.Raw(env);
    }

    private static List<JSONObject> novels(Router.Req req) {
        List<JSONObject> out = Seed.list("media-novels");
        for (JSONObject o : out) {
            for (Object u : o.getJSONArray("download_url")) {
                JSONObject url = (JSONObject) u;
                url.put("file_url", "http://" + req.header("Host") + url.getString("file_url"));
            }
        }
        return out;
    }

    private static JSONArray tv(String part) {
        return new JSONArray(new ArrayList<Object>(Seed.list("media-tv-" + part)));
    }

    private static JSONObject tvGroup(String name, JSONArray list) {
        JSONObject group = new JSONObject(true);
        group.put("typeName", name);
        group.put("list", list);
        return group;
    }

    private static JSONArray hotPrograms() {
        JSONArray out = new JSONArray();
        for (Object o : tv("programs")) {
            if (((JSONObject) o).getIntValue("hot") == 1) {
                out.add(o);
            }
        }
        return out;
    }

    private static int tvCard(Store store, Router.Req req) {
        return store.get("media_tv_cards", req.param("uid", "")) != null ? 1 : 2;
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> subscribed(Store store, Router.Req req) {
        String uid = req.param("uid", "");
        Object set = store.get("media_tv_subscriptions", uid);
        if (set == null) {
            set = new java.util.LinkedHashSet<String>();
            store.put("media_tv_subscriptions", uid, set);
        }
        return (java.util.Set<String>) set;
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<String> watched(Store store, Router.Req req) {
        Object ids = store.get("media_tv_history", req.param("uid", ""));
        if (ids == null) {
            ids = new java.util.ArrayList<String>();
            store.put("media_tv_history", req.param("uid", ""), ids);
        }
        return (java.util.List<String>) ids;
    }

    private static JSONArray filmTags(String groupId) {
        for (JSONObject g : Seed.list("media-film-tags")) {
            if (groupId.equals(g.getString("group_id"))) {
                return g.getJSONArray("tags");
            }
        }
        return new JSONArray();
    }

    private static String filmGroup(String groupId, JSONObject tag) {
        JSONObject group = new JSONObject(true);
        group.put("group_id", groupId);
        group.put("tags", JSONArray.parseArray("[" + tag + "]"));
        return group.toJSONString();
    }

    /** The films carrying every one of the comma-separated tag ids, newest (order "1") or most watched first. */
    private static List<JSONObject> films(String tagIds, String order) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Seed.list("media-videos")) {
            boolean all = true;
            for (String id : tagIds.split(",")) {
                all &= id.trim().isEmpty() || o.getJSONArray("tag_ids").contains(id.trim());
            }
            if (all) {
                out.add(o);
            }
        }
        out.sort("2".equals(order) ? (a, b) -> Integer.compare(b.getIntValue("download_count"), a.getIntValue("download_count"))
                : (a, b) -> b.getString("product_pubdate").compareTo(a.getString("product_pubdate")));
        return out;
    }

    private static JSONObject film(String id) {
        for (JSONObject o : Seed.list("media-videos")) {
            if (id.equals(o.getString("product_id"))) {
                return o;
            }
        }
        throw new Router.ApiError(1, "no such film");
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> collected(Store store, Router.Req req) {
        String uid = req.param("uid", req.param("user_id", req.header("uid") == null ? "" : req.header("uid")));
        Object set = store.get("media_favorites", uid);
        if (set == null) {
            set = new java.util.LinkedHashSet<String>();
            store.put("media_favorites", uid, set);
        }
        return (java.util.Set<String>) set;
    }

    private static List<JSONObject> newest(Store store, Router.Req req, String type) {
        List<JSONObject> out = ranked(store, req, type);
        out.sort((a, b) -> b.getString("gmt_modifytime").compareTo(a.getString("gmt_modifytime")));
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

    private static JSONObject banner(JSONArray products) {
        JSONArray cats = new JSONArray();
        for (Object p : products) {
            JSONObject product = (JSONObject) p;
            JSONObject cat = new JSONObject(true);
            cat.put("cat_id", product.getIntValue("product_id"));
            cat.put("cat_title", product.getString("product_name"));
            cat.put("img_url", product.getString("img_url"));
            cat.put("product_id", product.getString("product_id"));
            cats.add(cat);
        }
        JSONObject out = new JSONObject(true);
        out.put("banner", cats);
        return out;
    }

    private static JSONObject block(List<?> list) {
        JSONObject out = new JSONObject(true);
        out.put("product_list", list);
        return out;
    }
}
