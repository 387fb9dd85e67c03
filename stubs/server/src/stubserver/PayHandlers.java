// Part of the backend stand-in server: orders and payment (confirm order, coupons, discounts, pay
// signing, my orders, cancel/refund, pay success with survey and reservation).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders are kept in the store (kind "pay-orders", one record per order, changed in place).
 * Prices come from the seed catalogues (packages.json: check-up packages, trade type 200;
 * pay-goods.json: other goods with their trade type); coupons from pay-coupons.json, each its owner's, usable
 * once (from creating an order until that order is cancelled). The server computes every
 * amount from the items and the chosen coupon. Statuses: 0 unpaid, 1 paid, 3 cancelled, 7 refund
 * requested. Nothing is ever paid here: payments go through the payment SDKs' stand-ins, which
 * answer unpaid.
 */
public final class PayHandlers {
    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    private static final String[] SLOTS = {"08:00-10:00", "10:00-12:00", "14:00-16:00"};
    private static final int SLOT_CAPACITY = 2;

    private PayHandlers() {
    }

    public static void register(Router r) {
        registerDuiBa(r);
        // PayApi.computeTrade: POST app/market/trade/compute, ComputeRequest body
        // (itemDpList [{goodsSkuId,count}], userCouponId: null/"0" = best coupon, "-1" = none).
        r.post("/app/market/trade/compute", req -> compute(r, req.requireUser(), req.body()));

        // PayApi.listTradeCoupons: POST app/coupon/getTradeCouponList, same body; the user's
        // unused coupons, canUse 1 where the items reach the coupon's minimum.
        r.post("/app/coupon/getTradeCouponList", req -> {
            String uid = req.requireUser();
            double total = total(items(req.body()));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : freeCoupons(r, uid)) {
                JSONObject o = new JSONObject(true);
                o.put("userCouponId", c.getString("userCouponId"));
                o.put("couponName", c.getString("couponName"));
                o.put("couponDeductType", 1);
                o.put("deductValueStr", Seed.money(c.getDoubleValue("deductValue")));
                o.put("deductMinValueStr", Seed.money(c.getDoubleValue("minValue")));
                o.put("endTimeStr", c.getString("endTime"));
                o.put("status", 0);
                o.put("canUse", c.getDoubleValue("minValue") <= total ? 1 : 0);
                out.add(o);
            }
            return out;
        });

        // PayApi.createTradeOrder: POST app/market/trade/v2/create, CreateOrderRequest body; the
        // amounts are computed again here, the client's payAmount is not trusted.
        r.post("/app/market/trade/v2/create", req -> {
            String uid = req.requireUser();
            JSONObject computed = compute(r, uid, req.body());
            JSONObject first = computed.getJSONArray("items").getJSONObject(0);
            JSONObject order = newOrder(r, uid, computed.getIntValue("tradeType"), first.getString("goodsName"),
                    first.getIntValue("goodsCount"), computed.getDoubleValue("total"), computed.getDoubleValue("deduct"),
                    computed.getJSONObject("optimalBo").getString("userCouponId"));
            order.put("items", computed.getJSONArray("items"));
            return created(order);
        });

        // PayApi.getDiscountsInfo: POST app/discounts/listDiscounts/{goodsType}, body the goods
        // JSON (a check-up reservation naming pkgId); the package price (else the catalogue's goods of
        // that type) and the user's coupons that the order reaches, with their end dates.
        r.post("/app/discounts/listDiscounts/{goodsType}", req -> {
            String uid = req.requireUser();
            double money = packagePrice(req.text());
            JSONObject goods = catalogueGoods(req.intVar("goodsType"));
            if (money <= 0 && goods != null) {
                money = goods.getDoubleValue("salePrice");
            }
            JSONObject info = new JSONObject(true);
            info.put("orderMoney", money);
            info.put("actualMoney", money);
            JSONArray list = new JSONArray();
            for (JSONObject c : freeCoupons(r, uid)) {
                if (c.getDoubleValue("minValue") > money) {
                    continue; // the app counts every listed cash coupon, so one the order misses is left out
                }
                JSONObject d = new JSONObject(true);
                d.put("userCouponId", c.getIntValue("userCouponId"));
                d.put("couponName", c.getString("couponName"));
                d.put("desc", "满" + Seed.money(c.getDoubleValue("minValue")) + "可用");
                d.put("deduction", c.getDoubleValue("deductValue"));
                d.put("residualValue", c.getDoubleValue("deductValue"));
                d.put("unit", "元");
                d.put("unitType", 1);
                d.put("deadLine", LocalDate.parse(c.getString("endTime")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                list.add(d);
            }
            info.put("listDiscountsListOutDTO", list);
            return info;
        });

        // PayApi.saveUserOrder: POST app/order/saveUserOrderInfo, PreOrder body (goods types
        // 8, 10-13); the chosen coupons (couponList) are deducted here.
        r.post("/app/order/saveUserOrderInfo", req -> {
            String uid = req.requireUser();
            JSONObject pre = req.body();
            double money = pre.getDoubleValue("orderMoney");
            if (money <= 0) {
                money = packagePrice(pre.getString("goodsJson"));
            }
            String title = pre.getString("goodsTitle");
            JSONObject goods = catalogueGoods(pre.getIntValue("goodsType"));
            if (goods != null) {
                money = money <= 0 ? goods.getDoubleValue("salePrice") : money;
                title = title == null ? goods.getString("goodsName") : title;
            }
            double deduct = 0;
            String used = null;
            JSONArray chosen = pre.getJSONArray("couponList");
            for (JSONObject c : freeCoupons(r, uid)) {
                if (chosen != null && chosen.contains(c.getIntValue("userCouponId"))
                        && c.getDoubleValue("minValue") <= money) {
                    deduct += c.getDoubleValue("deductValue");
                    used = used == null ? c.getString("userCouponId") : used + "," + c.getString("userCouponId");
                }
            }
            JSONObject order = newOrder(r, uid, pre.getIntValue("goodsType"), title,
                    Math.max(1, pre.getIntValue("quantity")), money, Math.min(deduct, money), used);
            order.put("productId", pre.getString("productId"));
            return created(order);
        });

        // PayApi.getUnpaidOrderNew: GET app/market/trade/unpaid/{orderId}.
        r.get("/app/market/trade/unpaid/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            JSONObject u = new JSONObject(true);
            u.put("tradeId", o.getString("orderId"));
            u.put("tradeTitle", o.getString("title"));
            u.put("tradeType", o.getIntValue("goodsType"));
            u.put("tradeStatus", o.getIntValue("status"));
            u.put("timeRemaining", remainingSeconds(o) * 1000L);
            u.put("totalAmountStr", Seed.money(o.getDoubleValue("total")));
            u.put("originalAmountStr", Seed.money(o.getDoubleValue("total")));
            u.put("couponAmountStr", Seed.money(o.getDoubleValue("deduct")));
            u.put("payAmountStr", Seed.money(o.getDoubleValue("pay")));
            JSONArray skus = new JSONArray();
            JSONArray items = o.getJSONArray("items");
            if (items != null) {
                skus.addAll(items);
            }
            u.put("skuList", skus);
            return u;
        });

        // PayApi.getUnpaidOrder: GET app/order/getUnpaidOrder/{orderId} (goods types 8, 10-13).
        r.get("/app/order/getUnpaidOrder/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            JSONObject u = new JSONObject(true);
            u.put("orderId", o.getString("orderId"));
            u.put("goodsTitle", o.getString("title"));
            u.put("goodsName", o.getString("title"));
            u.put("goodsType", o.getIntValue("goodsType"));
            u.put("orderStatus", o.getIntValue("status"));
            u.put("quantity", o.getIntValue("quantity"));
            u.put("orderMoney", Seed.money(o.getDoubleValue("total")));
            u.put("deductibleMoney", Seed.money(o.getDoubleValue("deduct")));
            u.put("actualMoney", Seed.money(o.getDoubleValue("pay")));
            u.put("restPayTime", remainingSeconds(o));
            u.put("productId", o.getString("productId"));
            return u;
        });

        // PayApi.getOrderUrl: GET app/order/orderUrl/{orderId}; the order's page.
        r.get("/app/order/orderUrl/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            JSONObject u = new JSONObject();
            u.put("webUrl", "http://127.0.0.1/h5/order/detail.html?id=" + o.getString("orderId"));
            return u;
        });

        // PayApi.preTrade (POST app/market/trade/preTrade, PrePayRequest body) and
        // PayApi.createPrePayOrder (POST app/pay/preOrder/{payType}/{orderId}): the signed payment
        // request for an unpaid order, payType 0 Alipay, 1 WeChat Pay.
        r.post("/app/market/trade/preTrade", req -> sign(r, req.requireUser(), req.param("tradeId"), req.intParam("payType", 0)));
        r.post("/app/pay/preOrder/{payType}/{orderId}", req -> sign(r, req.requireUser(), req.var("orderId"), req.intVar("payType")));

        // PayApi.queryPayResult: GET app/pay/queryResult/{orderId}; an empty url when paid.
        r.get("/app/pay/queryResult/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            if (o.getIntValue("status") != 1) {
                throw new Router.ApiError(400, "订单尚未支付");
            }
            JSONObject u = new JSONObject();
            u.put("url", "");
            return u;
        });

        // PayApi.listOrders: GET app/order/listAll/{pageNum}/{pageSize}; the user's orders, newest first.
        r.get("/app/order/listAll/{pageNum}/{pageSize}", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : r.store().records("pay-orders")) {
                if (uid.equals(o.getString("uid"))) {
                    mine.add(0, o);
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : Seed.page(mine, req.intVar("pageNum"), req.intVar("pageSize"))) {
                out.add(listItem(o));
            }
            return out;
        });

        // PayApi.getOrderDetailNew: GET app/order/detail/{goodsType}/{orderId}.
        r.get("/app/order/detail/{goodsType}/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            JSONObject d = new JSONObject(true);
            JSONObject dto = listItem(o);
            dto.put("outTime", o.getLongValue("createdMs") + PAY_WINDOW_MS);
            d.put("orderInfoDTO", dto);
            d.put("orderInfoList", lines("订单编号", o.getString("orderId"), "下单时间", dto.getString("createTime"),
                    "订单状态", dto.getString("statusName")));
            d.put("payInfo", lines("商品总价", "¥" + Seed.money(o.getDoubleValue("total")),
                    "优惠", "-¥" + Seed.money(o.getDoubleValue("deduct")), "实付", "¥" + Seed.money(o.getDoubleValue("pay"))));
            return d;
        });

        // PayApi.getOrderDetail: GET app/order/getOrderDetail/{orderId} (goods types 8, 10-12).
        r.get("/app/order/getOrderDetail/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            JSONObject d = new JSONObject(true);
            d.put("orderInfo", listItem(o));
            JSONObject business = new JSONObject(true);
            business.put("goodsType", o.getIntValue("goodsType"));
            business.put("status", businessStatus(o));
            business.put("statusName", statusName(o.getIntValue("status")));
            business.put("outTime", remainingSeconds(o));
            business.put("orderInfoList", lines("订单编号", o.getString("orderId"), "实付", "¥" + Seed.money(o.getDoubleValue("pay"))));
            d.put("orderDetail", business);
            return d;
        });

        // Cancel an unpaid order: GET app/order/cancleUserOrder/{orderId} and POST
        // app/mall/v2/cancel/{orderId}; its coupons become free again.
        Router.Handler cancel = req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            if (o.getIntValue("status") != 0) {
                throw new Router.ApiError(400, "只能取消待支付的订单");
            }
            o.put("status", 3);
            o.remove("coupons");
            return "订单已取消";
        };
        r.get("/app/order/cancleUserOrder/{orderId}", cancel);
        r.post("/app/mall/v2/cancel/{orderId}", cancel);

        // PayApi.refundOrder: GET app/order/refund/{orderId}; only a paid order.
        r.get("/app/order/refund/{orderId}", req -> {
            JSONObject o = order(r, req.requireUser(), req.var("orderId"));
            if (o.getIntValue("status") != 1) {
                throw new Router.ApiError(400, "只有已支付的订单可以申请退款");
            }
            o.put("status", 7);
            return "退款申请已提交";
        });

        // PayApi.getSurveyStatus: GET app/report/analysis/status?orderId=; the pay success steps:
        // 1 fill in the survey, 3 choose a reservation time, 10 booked.
        r.get("/app/report/analysis/status", req -> {
            JSONObject o = order(r, req.requireUser(), req.param("orderId"));
            JSONObject info = new JSONObject();
            info.put("reportName", o.getString("title"));
            info.put("status", o.getIntValue("step") == 0 ? 1 : o.getIntValue("step"));
            return info;
        });

        // CommonService.questionnaireList: GET app/survey/user/{surveyId}; the user's filled-in surveys.
        r.get("/app/survey/user/{surveyId}", req -> {
            String uid = req.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : r.store().records("pay-surveys")) {
                if (uid.equals(s.getString("uid")) && req.var("surveyId").equals(s.getString("surveyId"))) {
                    out.add(Seed.pick(s, "surveyId", "surveyName", "userSurveyId", "createtime"));
                }
            }
            return out;
        });

        // CommonService.sendSurvey: GET app/survey/sendSurvey/{surveyId}; starts a survey for the
        // user and gives its page.
        r.get("/app/survey/sendSurvey/{surveyId}", req -> {
            String uid = req.requireUser();
            JSONObject s = new JSONObject(true);
            s.put("uid", uid);
            s.put("surveyId", req.var("surveyId"));
            s.put("surveyName", "心理健康问卷");
            s.put("createtime", java.time.LocalDateTime.now().format(Seed.TIME));
            JSONObject kept = r.store().add("pay-surveys", s);
            kept.put("userSurveyId", kept.getLongValue("id"));
            JSONObject out = new JSONObject();
            out.put("userSurveyId", kept.getString("userSurveyId"));
            out.put("webUrl", "http://127.0.0.1/h5/survey.html?userSurveyId=" + kept.getString("userSurveyId"));
            return out;
        });

        // PayApi.submitSurvey: POST app/report/analysis/survey (form orderId, userSurveyId): the
        // survey goes with the paid order, whose next step is choosing a time.
        r.post("/app/report/analysis/survey", req -> {
            String uid = req.requireUser();
            JSONObject o = order(r, uid, req.param("orderId"));
            String id = req.param("userSurveyId");
            boolean known = false;
            for (JSONObject s : r.store().records("pay-surveys")) {
                known |= uid.equals(s.getString("uid")) && String.valueOf(id).equals(s.getString("userSurveyId"));
            }
            if (!known) {
                throw new Router.ApiError(400, "问卷不存在");
            }
            if (o.getIntValue("status") != 1) {
                throw new Router.ApiError(400, "订单尚未支付");
            }
            o.put("userSurveyId", id);
            o.put("step", 3);
            return "问卷已提交";
        });

        // PayApi.getReservationDates: GET app/report/getReserveDate; the next 7 days, three slots
        // each, a slot full once SLOT_CAPACITY orders have taken it.
        r.get("/app/report/getReserveDate", req -> {
            List<JSONObject> out = new ArrayList<>();
            LocalDate day = LocalDate.now().plusDays(1);
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                long ms = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                JSONObject d = new JSONObject(true);
                d.put("id", i + 1);
                d.put("reserveDay", ms);
                d.put("month", String.valueOf(day.getMonthValue()));
                d.put("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
                d.put("des", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
                JSONArray details = new JSONArray();
                int free = 0;
                for (int t = 0; t < SLOTS.length; t++) {
                    JSONObject slot = new JSONObject(true);
                    slot.put("type", t + 1);
                    slot.put("dateTimeDes", SLOTS[t]);
                    int open = taken(r, ms, t + 1) < SLOT_CAPACITY ? 1 : 0;
                    slot.put("reserveStatus", open);
                    free += open;
                    details.add(slot);
                }
                d.put("reserveStatus", free > 0 ? 1 : 0);
                d.put("details", details);
                out.add(d);
            }
            return out;
        });

        // PayApi.changeReserveTime: POST app/analyze/changeReserveTime, ReserveTimeRequest body
        // (analyzeId = order id, reserveDateTimeStamp = day, reserveTime = slot type).
        r.post("/app/analyze/changeReserveTime", req -> {
            String uid = req.requireUser();
            JSONObject o = order(r, uid, req.param("analyzeId"));
            long day = Long.parseLong(req.param("reserveDateTimeStamp", "0"));
            int slot = req.intParam("reserveTime", 0);
            if (slot < 1 || slot > SLOTS.length || day < LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) {
                throw new Router.ApiError(400, "请选择可预约的日期和时间");
            }
            if (o.getIntValue("status") != 1) {
                throw new Router.ApiError(400, "订单尚未支付");
            }
            if (taken(r, day, slot) >= SLOT_CAPACITY && !(o.getLongValue("reserveDay") == day && o.getIntValue("reserveSlot") == slot)) {
                throw new Router.ApiError(400, "该时段已约满");
            }
            o.put("reserveDay", day);
            o.put("reserveSlot", slot);
            o.put("step", 10);
            return "预约成功";
        });
    }

    /**
     * DuiBa points mall: Api.requestDuiBaUrl (app/duiba/autoLoginUrl?timestamp=&redirect=) gives the
     * mall's sign-in address for the user (anonymous when nobody is signed in), signed with the
     * timestamp, opening redirect when one is given.
     */
    static void registerDuiBa(Router r) {
        r.any("/app/duiba/autoLoginUrl", req -> {
            String uid = req.uid() == null ? "not_login" : req.uid();
            String timestamp = req.param("timestamp", String.valueOf(System.currentTimeMillis()));
            String redirect = req.param("redirect", "");
            String sign = Integer.toHexString((uid + timestamp + redirect).hashCode());
            return "http://127.0.0.1/h5/duiba/autoLogin?uid=" + uid + "&timestamp=" + timestamp + "&sign=" + sign
                    + (redirect.isEmpty() ? "" : "&redirect=" + java.net.URLEncoder.encode(redirect, java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    static JSONObject sku(String skuId) {
        for (JSONObject p : Seed.list("packages")) {
            if (String.valueOf(skuId).equals(p.getString("skuId"))) {
                p.put("tradeType", 200);
                return p;
            }
        }
        for (JSONObject g : Seed.list("pay-goods")) {
            if (String.valueOf(skuId).equals(g.getString("skuId"))) {
                return g;
            }
        }
        throw new Router.ApiError(404, "商品不存在: " + skuId);
    }

    private static JSONArray items(JSONObject body) {
        JSONArray list = body.getJSONArray("itemDpList");
        if (list == null || list.isEmpty()) {
            throw new Router.ApiError(400, "没有要购买的商品");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject dp = list.getJSONObject(i);
            JSONObject g = sku(dp.getString("goodsSkuId"));
            int count = Math.max(1, dp.getIntValue("count"));
            JSONObject item = new JSONObject(true);
            item.put("skuId", g.getIntValue("skuId"));
            item.put("goodsName", g.getString("goodsName"));
            item.put("goodsCount", count);
            item.put("price", g.getDoubleValue("salePrice"));
            item.put("goodsPriceStr", Seed.money(g.getDoubleValue("salePrice") * count));
            item.put("subType", g.getIntValue("tradeType"));
            out.add(item);
        }
        return out;
    }

    private static double total(JSONArray items) {
        double total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.getJSONObject(i).getDoubleValue("price") * items.getJSONObject(i).getIntValue("goodsCount");
        }
        return total;
    }

    private static JSONObject compute(Router r, String uid, JSONObject body) {
        JSONArray items = items(body);
        double total = total(items);
        String asked = body.getString("userCouponId");
        JSONObject coupon = null;
        int status;
        if (asked == null || asked.isEmpty() || "0".equals(asked)) {
            for (JSONObject c : freeCoupons(r, uid)) {
                if (c.getDoubleValue("minValue") <= total
                        && (coupon == null || c.getDoubleValue("deductValue") > coupon.getDoubleValue("deductValue"))) {
                    coupon = c;
                }
            }
            status = coupon == null ? 3 : 1;
        } else if ("-1".equals(asked)) {
            status = 2;
        } else {
            for (JSONObject c : freeCoupons(r, uid)) {
                if (asked.equals(c.getString("userCouponId")) && c.getDoubleValue("minValue") <= total) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new Router.ApiError(400, "该优惠券不可用");
            }
            status = 1;
        }
        double deduct = coupon == null ? 0 : Math.min(coupon.getDoubleValue("deductValue"), total);
        JSONObject out = new JSONObject(true);
        out.put("tradeType", items.getJSONObject(0).getIntValue("subType"));
        out.put("items", items);
        out.put("total", total);
        out.put("deduct", deduct);
        out.put("totalAmountStr", Seed.money(total));
        out.put("couponAmountStr", Seed.money(deduct));
        out.put("payAmountStr", Seed.money(total - deduct));
        JSONObject optimal = new JSONObject(true);
        optimal.put("couponSelectStatus", status);
        optimal.put("userCouponId", coupon == null ? null : coupon.getString("userCouponId"));
        optimal.put("deductValueStr", Seed.money(deduct));
        out.put("optimalBo", optimal);
        return out;
    }

    /** The catalogue's goods of a type (pay-goods.json), for goods of no package (an interpretation, goods type 13); null if none. */
    private static JSONObject catalogueGoods(int goodsType) {
        for (JSONObject g : Seed.list("pay-goods")) {
            if (g.getIntValue("goodsType") == goodsType) {
                return g;
            }
        }
        return null;
    }

    /** The user's own coupons (their uid in pay-coupons.json) not held by an order that is not cancelled. */
    private static List<JSONObject> freeCoupons(Router r, String uid) {
        List<String> held = new ArrayList<>();
        for (JSONObject o : r.store().records("pay-orders")) {
            if (uid.equals(o.getString("uid")) && o.getString("coupons") != null) {
                for (String id : o.getString("coupons").split(",")) {
                    held.add(id);
                }
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Seed.list("pay-coupons")) {
            if (uid.equals(c.getString("uid")) && !held.contains(c.getString("userCouponId"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JSONObject newOrder(Router r, String uid, int goodsType, String title, int quantity,
                                       double total, double deduct, String coupons) {
        JSONObject o = new JSONObject(true);
        o.put("uid", uid);
        o.put("goodsType", goodsType);
        o.put("title", title);
        o.put("quantity", quantity);
        o.put("total", total);
        o.put("deduct", deduct);
        o.put("pay", total - deduct);
        o.put("coupons", coupons);
        o.put("createdMs", System.currentTimeMillis());
        o.put("status", total - deduct > 0 ? 0 : 1);
        JSONObject kept = r.store().add("pay-orders", o);
        kept.put("orderId", String.valueOf(9000000 + kept.getLongValue("id")));
        return kept;
    }

    private static JSONObject created(JSONObject order) {
        JSONObject res = new JSONObject(true);
        res.put("orderId", order.getString("orderId"));
        res.put("tradeId", order.getString("orderId"));
        res.put("resultCode", 0);
        res.put("needPay", order.getIntValue("status") == 0 ? 1 : 0);
        res.put("reserveUrl", "http://127.0.0.1/h5/order/reserve.html?id=" + order.getString("orderId"));
        return res;
    }

    static JSONObject order(Router r, String uid, String orderId) {
        for (JSONObject o : r.store().records("pay-orders")) {
            if (o.getString("orderId").equals(orderId)) {
                if (!uid.equals(o.getString("uid"))) {
                    break;
                }
                return o;
            }
        }
        throw new Router.ApiError(404, "订单不存在");
    }

    private static long remainingSeconds(JSONObject o) {
        if (o.getIntValue("status") != 0) {
            return 0;
        }
        return Math.max(0, (o.getLongValue("createdMs") + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000);
    }

    private static JSONObject sign(Router r, String uid, String orderId, int payType) {
        JSONObject o = order(r, uid, orderId);
        if (o.getIntValue("status") != 0 || remainingSeconds(o) == 0) {
            throw new Router.ApiError(400, "订单不是待支付状态");
        }
        JSONObject attempt = new JSONObject();
        attempt.put("orderId", orderId);
        attempt.put("payType", payType);
        r.store().add("pay-attempts", attempt);
        JSONObject s = new JSONObject(true);
        if (payType == 0) {
            // The sign here is the hex of a Java String.hashCode over the order id and its stored
            // pay value, and the string names only out_trade_no, total_amount and subject;
            // Alipay's own app payment order string also carries app_id, method and sign_type and
            // is signed with the merchant's RSA key.
            s.put("aliPayOrderInfoSignResult", "out_trade_no=" + orderId + "&total_amount=" + Seed.money(o.getDoubleValue("pay"))
                    + "&subject=" + o.getString("title") + "&sign=" + Integer.toHexString((orderId + o.getString("pay")).hashCode()));
        } else {
            s.put("wxAppId", "stand-in");
            s.put("wxMchId", "stand-in");
            s.put("wxPrepayId", "wx" + orderId);
            s.put("wxNonceStr", Long.toHexString(System.nanoTime()));
            s.put("wxPkg", "Sign=WXPay");
            s.put("wxTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's app sign is computed over appid, partnerid, prepayid, package, noncestr
            // and timestamp with the merchant key, while this stub hashes only "wx" plus the order
            // id, so the nonce and timestamp sent beside it do not affect it.
            s.put("wxSign", Integer.toHexString(("wx" + orderId).hashCode()));
        }
        return s;
    }

    /**
     * The business part's status the order screens read: an inquiry (goods types 8, 12) 1 waiting
     * for payment, 2 paid and not asked yet, 5 closed; a paid check-up (10) 1 waiting for its day;
     * otherwise the order's status.
     */
    private static int businessStatus(JSONObject o) {
        int status = o.getIntValue("status");
        int goodsType = o.getIntValue("goodsType");
        if (goodsType == 8 || goodsType == 12) {
            return status == 0 ? 1 : status == 1 ? 2 : 5;
        }
        return goodsType == 10 && status == 1 ? 1 : status;
    }

    static String statusName(int status) {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "已支付";
            case 3:
                return "已取消";
            case 7:
                return "退款中";
            default:
                return "已完成";
        }
    }

    private static JSONObject listItem(JSONObject o) {
        JSONObject item = new JSONObject(true);
        item.put("orderId", o.getString("orderId"));
        item.put("goodsTitle", o.getString("title"));
        item.put("goodsType", o.getIntValue("goodsType"));
        item.put("orderStatus", o.getIntValue("status"));
        item.put("statusName", statusName(o.getIntValue("status")));
        item.put("subStatus", o.getIntValue("status") == 1 ? 10 : 0);
        item.put("quantity", o.getIntValue("quantity"));
        item.put("orderMoney", Seed.money(o.getDoubleValue("total")));
        item.put("deductibleMoney", Seed.money(o.getDoubleValue("deduct")));
        item.put("actualMoney", Seed.money(o.getDoubleValue("pay")));
        item.put("createTime", Instant.ofEpochMilli(o.getLongValue("createdMs")).atZone(ZoneId.systemDefault()).format(Seed.TIME));
        return item;
    }

    private static JSONArray lines(String... nameValues) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < nameValues.length; i += 2) {
            JSONObject line = new JSONObject(true);
            line.put("name", nameValues[i]);
            line.put("value", nameValues[i + 1]);
            out.add(line);
        }
        return out;
    }

    private static int taken(Router r, long day, int slot) {
        int n = 0;
        for (JSONObject o : r.store().records("pay-orders")) {
            if (o.getLongValue("reserveDay") == day && o.getIntValue("reserveSlot") == slot) {
                n++;
            }
        }
        return n;
    }

    /** The sale price of the package a check-up reservation's goods JSON names (pkgId), else 0. */
    private static double packagePrice(String goodsJson) {
        if (goodsJson == null) {
            return 0;
        }
        Object parsed = JSON.parse(goodsJson.trim());
        if (parsed instanceof String) {
            parsed = JSON.parse((String) parsed);
        }
        if (!(parsed instanceof JSONObject)) {
            return 0;
        }
        String pkgId = ((JSONObject) parsed).getString("pkgId");
        for (JSONObject p : Seed.list("packages")) {
            if (p.getString("id").equals(pkgId)) {
                return p.getDoubleValue("salePrice");
            }
        }
        return 0;
    }
}
