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
    }

    private static JSONObject goods(String id) {
        for (JSONObject g : Seed.list("p8-score-goods")) {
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
            for (JSONObject g : Seed.list("p8-score-goods")) {
                if (g.getJSONArray("pay_types").contains(req.param("pay_type"))) {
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
            record.put("score", -score);
            record.put("score_type", "2");
            record.put("source_name", g.getString("name"));
            record.put("modify_time", java.time.LocalDateTime.now().format(Seed.TIME));
            record = store.add("p8_score_records", record);
            JSONObject card = new JSONObject(true);
            card.put("user_id", uid);
            card.put("order_id", "S" + record.getString("id"));
            card.put("order_type", "score");
            card.put("quantity", 1);
            card.put("order_status", 1);
            card.put("is_used", "0");
            card.put("is_validity", 1);
            card.put("score_goods_name", g.getString("name"));
            card.put("score_goods_id", g.getIntValue("id"));
            card.put("total_time", g.getLongValue("total_time"));
            card.put("pro_type", g.getString("pro_type"));
            store.add("p8_cards", card);
            return record.getString("id");
        });
        r.any("/api/V2.0/user/user_score_detail_list.html", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject rec : store.records("p8_score_records")) {
                if (uid.equals(rec.getString("user_id"))) {
                    mine.add(0, rec);
                }
            }
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        r.any("/api/V2.0/user/get_my_goods", req -> {
            String uid = req.requireUser();
            String used = req.param("is_used_cancel", "");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject card : store.records("p8_cards")) {
                if (uid.equals(card.getString("user_id")) && (used.isEmpty() || used.equals(card.getString("is_used")))) {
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
            order = store.add("p8_score_orders", order);
            order.put("order_id", "M" + order.getString("id"));
            return order.getString("order_id");
        });
        // The older request layer posts user_id/token in the form: orders filtered by status
        // (absent: all), cancelled and used flags, newest first; delete takes comma-joined ids.
        r.any("/api/V2.0/user/user_order_list.html", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : store.records("p8_score_orders")) {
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

    private static JSONObject scoreOrder(Store store, String uid, String orderId) {
        for (JSONObject o : store.records("p8_score_orders")) {
            if (o.getString("user_id").equals(uid) && o.getString("order_id").equals(orderId)) {
                return o;
            }
        }
        throw new Router.ApiError(404, "订单不存在");
    }
}
