// Part of the backend stand-in server: mall tab (recommended goods by banner code, paged) and the
// points shop (speed-up cards for points or money, the user's score records, cards and orders).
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
        registerScoreShop(r);
        registerGoodsMall(r);
        registerHealthService(r);
    }

    private static JSONObject goods(String id) {
        for (JSONObject g : Seed.list("mall-score-goods")) {
            if (g.getString("id").equals(id)) {
                return g;
            }
        }
        throw new Router.ApiError(404, "商品不存在");
    }

    /**
     * Points shop on the user host. Points are the welfare counter "points" per user; an exchange
     * takes the goods' score from it (too few: code 20021) and leaves a score record and a card.
     */
    private static void registerScoreShop(Router r) {
        Store store = r.store();
        r.any("/api/V2.0/score/goods_list.html", req -> {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject g : Seed.list("mall-score-goods")) {
                // goods_type "02": the live-TV cards (TVLiveDredgeActivity); none given: the speed cards.
                if (g.getJSONArray("pay_types").contains(req.param("pay_type")) && req.param("goods_type", "01").equals(g.getString("pro_type"))) {
                    hits.add(Seed.pick(g, "id", "name", "pro_type", "score", "money", "pre_money"));
                }
            }
            return Seed.page(hits, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/api/V2.0/score/goods_detail.html", req ->
                Seed.pick(goods(req.param("id")), "id", "name", "pro_type", "score", "money", "total_time", "pay_desc", "pro_desc"));
        r.any("/api/V2.0/score/score_exchange_nouse.html", req -> {
            String uid = req.requireUser();
            JSONObject g = goods(req.param("goods_id"));
            int score = g.getIntValue("score");
            if (store.increment("points", uid, 0) < score) {
                throw new Router.ApiError(20021, "积分不足");
            }
            store.increment("points", uid, -score);
            JSONObject record = new JSONObject(true);
            record.put("user_id", uid);
            record.put("score", score);
            record.put("score_type", "B"); // B: spent (shown as -score with the source name), A: earned
            record.put("source_name", g.getString("name"));
            record.put("source_id", g.getString("id")); // the exchange record opens the goods' card detail
            record.put("totalTime", g.getLongValue("total_time"));
            record.put("modify_time", java.time.LocalDateTime.now().format(Seed.TIME));
            record = store.add("mall_score_records", record);
            JSONObject card = new JSONObject(true);
            card.put("user_id", uid);
            card.put("order_id", "S" + record.getString("id"));
            card.put("order_type", "score");
            card.put("quantity", 1);
            card.put("order_status", 1);
            card.put("order_money", score);
            card.put("create_time", System.currentTimeMillis());
            card.put("is_used", "0");
            card.put("is_validity", 1);
            card.put("score_goods_name", g.getString("name"));
            card.put("score_goods_id", g.getIntValue("id"));
            card.put("total_time", g.getLongValue("total_time"));
            card.put("pro_type", g.getString("pro_type"));
            store.add("mall_cards", card);
            return record.getString("id");
        });
        r.any("/api/V2.0/user/user_get_score.html", req -> (double) store.increment("points", olderUser(req), 0));
        r.any("/api/V2.0/user/user_score_detail_list.html", req -> {
            String uid = olderUser(req);
            List<JSONObject> mine = new ArrayList<>();
            String type = req.param("score_type", "");
            for (JSONObject rec : store.records("mall_score_records")) {
                if (uid.equals(rec.getString("user_id")) && (type.isEmpty() || type.equals(rec.getString("score_type")))) {
                    mine.add(0, rec);
                }
            }
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/api/V2.0/user/get_my_goods", req -> {
            String uid = olderUser(req);
            String used = req.param("is_used_cancel", "");
            String status = req.param("order_status", ""); // the older my-cards tabs: 1 paid, 0 waiting for payment
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject card : store.records("mall_cards")) {
                if (uid.equals(card.getString("user_id")) && (used.isEmpty() || used.equals(card.getString("is_used")))
                        && (status.isEmpty() || status.equals(card.getString("order_status")))) {
                    mine.add(0, card);
                }
            }
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        // Buying a card for money: an unpaid order (status 0) that the money-pay screen then pays.
        r.any("/api/V2.0/score/create_order_nouse.html", req -> {
            JSONObject g = goods(req.param("goods_id"));
            int count = req.intParam("count", 1);
            JSONObject order = new JSONObject(true);
            order.put("user_id", req.requireUser());
            order.put("order_money", Double.parseDouble(Seed.money(g.getDoubleValue("money") * count)));
            order.put("quantity", count);
            order.put("score_goods_id", g.getIntValue("id"));
            order.put("score_goods_name", g.getString("name"));
            order.put("score_goods_desc", g.getString("pay_desc"));
            order.put("total_time", g.getLongValue("total_time") * count);
            order.put("pro_type", g.getString("pro_type"));
            order.put("order_status", 0);
            order.put("is_cancel", "0");
            order.put("is_used", 0);
            order = store.add("mall_score_orders", order);
            order.put("order_id", "M" + order.getString("id"));
            return order.getString("order_id");
        });
        // The older request layer posts user_id/token in the form: orders filtered by status
        // (absent: all), cancelled and used flags, newest first; delete takes comma-joined ids.
        r.any("/api/V2.0/user/user_order_list.html", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : store.records("mall_score_orders")) {
                if (o.getString("user_id").equals(req.param("user_id")) && !o.getBooleanValue("deleted")
                        && (req.param("order_status") == null || req.param("order_status").equals(o.getString("order_status")))
                        && (req.param("is_cancel") == null || req.param("is_cancel").equals(o.getString("is_cancel")))
                        && (req.param("is_used") == null || req.param("is_used").equals(o.getString("is_used")))) {
                    mine.add(0, o);
                }
            }
            return Seed.page(mine, req.intParam("pageno", 1), req.intParam("pagesize", 10));
        });
        r.any("/api/V2.0/user/del_order.html", req -> {
            for (String id : req.param("order_id", "").split(",")) {
                scoreOrder(store, req.param("user_id"), id).put("deleted", true);
            }
            return "ok";
        });
        // Whether an order may be paid: an unpaid, not cancelled one answers 0.
        r.any("/api/V2.0/score/order_can_pay.html", req -> {
            JSONObject o = scoreOrder(store, req.param("user_id"), req.param("order_id"));
            if (o.getIntValue("order_status") != 0 || "1".equals(o.getString("is_cancel"))) {
                throw new Router.ApiError(20022, "订单不可支付");
            }
            return o.getString("order_id");
        });
    }

    /** The signed-in user: the headers, or the uid and token form fields the older request layer sends. */
    private static String olderUser(Router.Req req) {
        String uid = req.uid() != null ? req.uid() : req.param("token", "").isEmpty() ? "" : req.param("uid", "");
        if (uid.isEmpty()) {
            throw new Router.ApiError(401, "请先登录");
        }
        return uid;
    }

    private static JSONObject scoreOrder(Store store, String uid, String orderId) {
        for (JSONObject o : store.records("mall_score_orders")) {
            if (o.getString("user_id").equals(uid) && o.getString("order_id").equals(orderId)) {
                return o;
            }
        }
        throw new Router.ApiError(404, "订单不存在");
    }

    private static List<JSONObject> shop(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Seed.list("mall-shop")) {
            if (kind.equals(o.getString("kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject shopGoods(String id) {
        for (JSONObject g : shop("goods")) {
            if (g.getString("id").equals(id)) {
                return g;
            }
        }
        throw new Router.ApiError(404, "商品不存在");
    }

    /**
     * Goods mall on the user host: categories, goods by category, detail; confirm (with the user's
     * points), orders that buy for money less the points deduction (is_score 1) or exchange for
     * points alone; receipt addresses; pay ways (Alipay, the wallet balance), balance payment,
     * cancel; my orders by tab (status 2: unpaid, 1: paid or cancelled). order_status 0 unpaid,
     * 1 done, 2 cancelled; an unpaid order may be paid for 15 minutes.
     */
    private static void registerGoodsMall(Router r) {
        Store store = r.store();
        String base = "/api/V2.0/shop/";
        Router.Handler banners = req -> {
            JSONObject banner = new JSONObject(true);
            banner.put("banner", shop("banner"));
            return banner;
        };
        r.any(base + "banner.json", banners);
        r.any("/V2.0/banner/android/Integral_mall_banner.html", banners); // the older points shop's banner
        r.any(base + "goods_category.json", req -> shop("category"));
        // The message centre's store messages, newest first, paged.
        r.any(base + "message_goods_list.json", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : shop("message")) {
                out.add(Seed.pick(m, "pushtime", "storelist"));
            }
            return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any(base + "goods_list.json", req -> {
            String category = req.param("category_id", "");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject g : shop("goods")) {
                if (category.isEmpty() || category.equals(g.getString("category_id"))) {
                    hits.add(Seed.pick(g, "id", "name", "type", "money", "score", "deductible_score", "deductible_money",
                            "restraint", "restraint_end", "numerical", "small_img_url"));
                }
            }
            return hits;
        });
        r.any(base + "goods_detail.json", req -> shopGoods(req.param("id")));
        r.any(base + "confirm_order.json", req -> {
            JSONObject g = shopGoods(req.param("id"));
            JSONObject c = Seed.pick(g, "id", "name", "category", "type", "deductible_score", "deductible_money");
            c.put("goods_money", g.getDoubleValue("money"));
            c.put("goods_score", g.getDoubleValue("score"));
            c.put("user_score", (double) store.increment("points", req.requireUser(), 0));
            return c;
        });
        r.any(base + "submit_order.json", req -> {
            String uid = req.requireUser();
            JSONObject g = shopGoods(req.param("goods_id"));
            int count = req.intParam("count", 1);
            if ("3".equals(g.getString("category")) && shopAddress(store, uid, req.param("address_id", "")) == null) {
                throw new Router.ApiError(20031, "请填写收货地址");
            }
            double total = g.getDoubleValue("money") * count;
            boolean usesPoints = "1".equals(req.param("is_score"));
            if (usesPoints) {
                int score = g.getIntValue("deductible_score");
                if (store.increment("points", uid, 0) < score) {
                    throw new Router.ApiError(20021, "积分不足");
                }
                store.increment("points", uid, -score);
                total -= g.getDoubleValue("deductible_money");
            }
            JSONObject order = newShopOrder(store, uid, g, count, req.param("address_id", ""));
            order.put("total_price", Seed.money(Math.max(total, 0)));
            order.put("order_status", total > 0 ? "0" : "1");
            if (usesPoints) {
                order.put("deductible_score", g.getString("deductible_score"));
                order.put("deductible_money", g.getString("deductible_money"));
            }
            JSONObject submit = new JSONObject(true);
            submit.put("order_id", order.getString("order_id"));
            submit.put("goods_name", g.getString("name"));
            submit.put("goods_summary", g.getString("commodity_explanation"));
            submit.put("total_price", Double.parseDouble(order.getString("total_price")));
            submit.put("surplus_time", "900");
            return submit;
        });
        r.any(base + "convert.json", req -> {
            String uid = req.requireUser();
            JSONObject g = shopGoods(req.param("goods_id"));
            int count = req.intParam("count", 1);
            int score = g.getIntValue("score") * count;
            if (!"2".equals(g.getString("type")) || store.increment("points", uid, 0) < score) {
                throw new Router.ApiError(20021, "积分不足");
            }
            store.increment("points", uid, -score);
            JSONObject order = newShopOrder(store, uid, g, count, "");
            order.put("order_status", "1");
            order.put("order_score", String.valueOf(score));
            JSONObject done = new JSONObject(true);
            done.put("pro_type", g.getString("category"));
            done.put("score", (double) score);
            done.put("time", order.getString("order_time"));
            done.put("list", new JSONArray());
            return done;
        });
        r.any(base + "address_list.json", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : store.records("mall_shop_addresses")) {
                if (a.getString("uid").equals(req.requireUser()) && !a.getBooleanValue("deleted")) {
                    mine.add(a);
                }
            }
            return mine;
        });
        // One address: the given id (it becomes the default), else the default or the newest one.
        r.any(base + "address_one.json", req -> {
            String uid = req.requireUser();
            JSONObject a = shopAddress(store, uid, req.param("id", ""));
            if (a == null) {
                JSONObject none = new JSONObject(true);
                none.put("has_address", false);
                return none;
            }
            if (!req.param("id", "").isEmpty()) {
                store.put("mall_shop_default_address", uid, a.getString("id"));
            }
            JSONObject out = Seed.copy(a);
            out.put("has_address", true);
            return out;
        });
        r.any(base + "address_add.json", req -> {
            JSONObject a = new JSONObject(true);
            a.put("uid", req.requireUser());
            addressFields(req, a);
            return store.add("mall_shop_addresses", a).getString("id");
        });
        r.any(base + "address_update.json", req -> {
            JSONObject a = shopAddress(store, req.requireUser(), req.param("id", "-"));
            if (a == null) {
                throw new Router.ApiError(404, "地址不存在");
            }
            addressFields(req, a);
            return a.getString("id");
        });
        r.any(base + "address_del.json", req -> {
            JSONObject a = shopAddress(store, req.requireUser(), req.param("id", "-"));
            if (a == null) {
                throw new Router.ApiError(404, "地址不存在");
            }
            a.put("deleted", true);
            return null;
        });
        r.any(base + "my_orders.json", req -> {
            String uid = req.requireUser();
            boolean unpaid = "2".equals(req.param("status"));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : store.records("mall_shop_orders")) {
                expire(o);
                if (o.getString("uid").equals(uid) && "0".equals(o.getString("order_status")) == unpaid) {
                    mine.add(0, Seed.pick(o, "id", "order_id", "name", "desc", "img_url", "order_score", "order_status",
                            "quantity", "score_goods_id", "total_price", "type"));
                }
            }
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any(base + "order_info.json", req -> {
            JSONObject o = shopOrder(store, req.requireUser(), req.param("id"));
            // The detail's type: 1 an order for points alone, 3 for money less a points deduction, 2 for money.
            JSONObject d = Seed.pick(o, "order_id", "order_status", "order_time", "quantity", "total_price", "desc", "address_id");
            // The goods' points deduction, which the detail's note offers also where the order paid without it.
            d.putAll(Seed.pick(shopGoods(o.getString("score_goods_id")), "deductible_score", "deductible_money"));
            d.put("type", "2".equals(o.getString("type")) ? "1" : o.containsKey("deductible_money") ? "3" : "2");
            d.put("order_money", o.getDoubleValue("total_price"));
            d.put("pro_type", o.getString("category"));
            d.put("score_goods_id", o.getString("score_goods_id"));
            d.put("score_goods_name", o.getString("name"));
            d.put("score_goods_img", o.getString("img_url"));
            d.put("order_score", o.getDoubleValue("order_score"));
            d.put("surplus_time", String.valueOf(surplus(o)));
            d.put("cardList", new JSONArray());
            JSONObject a = shopAddress(store, o.getString("uid"), o.getString("address_id"));
            if (a != null && !o.getString("address_id").isEmpty()) {
                d.put("user_name", a.getString("name"));
                d.put("msisdn", a.getString("msisdn"));
                d.put("province", a.getString("province"));
                d.put("city", a.getString("city"));
                d.put("area", a.getString("area"));
                d.put("street", a.getString("street"));
            }
            return d;
        });
        r.any(base + "cancel_order.json", req -> {
            JSONObject o = shopOrder(store, req.requireUser(), req.param("id"));
            expire(o);
            if (!"0".equals(o.getString("order_status"))) {
                return false;
            }
            o.put("order_status", "2");
            return true;
        });
        r.any(base + "pay_way.json", req -> {
            String uid = req.param("uid");
            JSONObject o = shopOrderByNumber(store, uid, req.param("order_id"));
            double total = o.getDoubleValue("total_price");
            List<JSONObject> ways = new ArrayList<>();
            JSONObject balance = new JSONObject(true);
            balance.put("id", "3");
            balance.put("pay_name", "余额支付");
            balance.put("pay_money", total);
            balance.put("rest_money", Seed.money(WelfareHandlers.balance(store, uid)));
            balance.put("surplus_time", surplus(o));
            ways.add(balance);
            JSONObject alipay = new JSONObject(true);
            alipay.put("id", "1");
            alipay.put("pay_name", "支付宝支付");
            alipay.put("pay_money", total);
            alipay.put("surplus_time", surplus(o));
            ways.add(alipay);
            return ways;
        });
        r.any(base + "is_enough_buy.json", req -> {
            JSONObject o = shopOrderByNumber(store, req.requireUser(), req.param("order_id"));
            expire(o);
            JSONObject can = new JSONObject(true);
            can.put("canBuy", "0".equals(o.getString("order_status")));
            can.put("mes", "0".equals(o.getString("order_status")) ? "" : "订单已失效");
            return can;
        });
        r.any(base + "pay_by_balance.json", req -> {
            String uid = req.requireUser();
            JSONObject o = shopOrderByNumber(store, uid, req.param("order_id"));
            expire(o);
            double total = o.getDoubleValue("total_price");
            if (!"0".equals(o.getString("order_status"))) {
                throw new Router.ApiError(20022, "订单不可支付");
            }
            if (WelfareHandlers.balance(store, uid) < total) {
                throw new Router.ApiError(4203, "余额不足");
            }
            store.put("balance", uid, WelfareHandlers.balance(store, uid) - total);
            JSONObject flow = new JSONObject(true);
            flow.put("uid", uid);
            flow.put("title", o.getString("name"));
            flow.put("money", -total);
            store.add("balance_flow", flow);
            o.put("order_status", "1");
            return o.getString("order_id");
        });
    }

    private static void addressFields(Router.Req req, JSONObject a) {
        for (String k : new String[]{"name", "msisdn", "province", "city", "area", "street", "zip_code"}) {
            a.put(k, req.param(k, ""));
        }
    }

    /** The user's address by id; an empty id: the default one, else the newest. */
    private static JSONObject shopAddress(Store store, String uid, String id) {
        boolean anyOne = id.isEmpty() || "0".equals(id);
        if (anyOne) {
            Object def = store.get("mall_shop_default_address", uid);
            id = def == null ? "" : def.toString();
        }
        JSONObject newest = null;
        for (JSONObject a : store.records("mall_shop_addresses")) {
            if (a.getString("uid").equals(uid) && !a.getBooleanValue("deleted")) {
                if (a.getString("id").equals(id)) {
                    return a;
                }
                newest = a;
            }
        }
        return anyOne ? newest : null;
    }

    private static JSONObject newShopOrder(Store store, String uid, JSONObject g, int count, String addressId) {
        JSONObject order = new JSONObject(true);
        order.put("uid", uid);
        order.put("score_goods_id", g.getString("id"));
        order.put("name", g.getString("name"));
        order.put("desc", g.getString("commodity_explanation"));
        order.put("img_url", g.getString("small_img_url"));
        order.put("category", g.getString("category"));
        order.put("type", g.getString("type"));
        order.put("quantity", count);
        order.put("total_price", "0.00");
        order.put("order_score", "0");
        order.put("address_id", addressId);
        order.put("order_time", java.time.LocalDateTime.now().format(Seed.TIME));
        order.put("created", System.currentTimeMillis());
        order = store.add("mall_shop_orders", order);
        order.put("order_id", "G" + order.getString("id"));
        return order;
    }

    private static long surplus(JSONObject o) {
        return Math.max(0, 900 - (System.currentTimeMillis() - o.getLongValue("created")) / 1000);
    }

    /** An unpaid order past its 15 minutes is cancelled. */
    private static void expire(JSONObject o) {
        if ("0".equals(o.getString("order_status")) && surplus(o) == 0) {
            o.put("order_status", "2");
        }
    }

    private static JSONObject shopOrder(Store store, String uid, String id) {
        for (JSONObject o : store.records("mall_shop_orders")) {
            if (o.getString("uid").equals(uid) && o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new Router.ApiError(404, "订单不存在");
    }

    private static JSONObject shopOrderByNumber(Store store, String uid, String orderId) {
        for (JSONObject o : store.records("mall_shop_orders")) {
            if (o.getString("uid").equals(uid) && o.getString("order_id").equals(orderId)) {
                return o;
            }
        }
        throw new Router.ApiError(404, "订单不存在");
    }

    /**
     * The health service screen the mall's banners open (health host): its banners, the service
     * kinds (one per typename of the health information's services, numbered in order), the services of a kind
     * (none given: all), paged, with their watch count and likes; a like counts once per user.
     */
    private static void registerHealthService(Router r) {
        Store store = r.store();
        r.any("/hos/service/banner.json", req -> {
            JSONObject banner = new JSONObject(true);
            banner.put("banner", shop("banner"));
            return banner;
        });
        r.any("/hos/service/type_list.json", req -> {
            List<JSONObject> kinds = new ArrayList<>();
            List<String> names = serviceKinds();
            for (int i = 0; i < names.size(); i++) {
                JSONObject kind = new JSONObject(true);
                kind.put("id", i + 1);
                kind.put("name", names.get(i));
                kinds.add(kind);
            }
            return kinds;
        });
        r.any("/hos/service/service_list.json", req -> {
            String typeId = req.param("type_id", "");
            List<String> kinds = serviceKinds();
            String uid = req.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Seed.list("information-services")) {
                if (typeId.isEmpty() || String.valueOf(kinds.indexOf(s.getString("typename")) + 1).equals(typeId)) {
                    s.put("h5_url", "http://" + req.header("Host") + "/" + s.getString("h5_url"));
                    s.put("watch_num", store.increment("information-service-watch", s.getString("id"), 0));
                    s.put("like_num", store.increment("mall-service-like", s.getString("id"), 0));
                    s.put("is_like", uid != null && store.get("mall-service-liked", uid + "|" + s.getString("id")) != null ? 1 : 0);
                    out.add(s);
                }
            }
            return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/hos/service/like_service.json", req -> {
            String key = req.requireUser() + "|" + req.param("id", "");
            if (store.get("mall-service-liked", key) == null) {
                store.put("mall-service-liked", key, true);
                store.increment("mall-service-like", req.param("id", ""), 1);
            }
            return null;
        });
    }

    private static List<String> serviceKinds() {
        List<String> names = new ArrayList<>();
        for (JSONObject s : Seed.list("information-services")) {
            if (!names.contains(s.getString("typename"))) {
                names.add(s.getString("typename"));
            }
        }
        return names;
    }
}
