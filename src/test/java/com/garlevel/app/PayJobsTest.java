package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.common.event.QuestionnaireEvent;
import com.garlevel.app.pay.bean.H5OrderSpecification;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.confirmorder.ConfirmOrderActivity;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.pay.paysuccess.PaySuccessActivity;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.garlevel.app.score.activity.ExchangeRecordActivity;
import com.garlevel.app.score.activity.ScoreExchangeActivity;
import com.garlevel.app.score.activity.ShopActivity;
import com.garlevel.app.score.activity.SubmitOrderActivity;
import com.garlevel.app.score.activity.SpeedCardDetailActivity;
import com.garlevel.app.score.activity.SpeedUpCardGetResultActivity;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.shop.activity.MallHomepageActivity;
import com.garlevel.app.shop.activity.MyOrderActivity;
import com.garlevel.app.shop.activity.ProductActivty;
import com.garlevel.app.shop.activity.SelectAddressActivity;
import com.garlevel.app.shop.activity.ShopListActivity;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The mall and payment jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayJobsTest {

    @After
    public void logout() throws Exception {
        UserManager2.getInstance().clearUser();
        alipayAnswers("resultStatus={6001};memo={cancelled};result={}");
    }

    /**
     * The package page's "buy" (the web bridge's prepareOrder) opens the confirm screen; the
     * server picks the best coupon and computes the total; paying with Alipay's stand-in leaves the
     * order unpaid.
     */
    @Test
    public void buyAPackageConfirmAndPayLeavesTheOrderUnpaid() throws Exception {
        try (AppDriver app = home()) {
            login("10001");
            ConfirmOrderActivity.start(app.top(), packageOrder("20011", 299), 68);
            await("the confirm screen", () -> app.follow() instanceof ConfirmOrderActivity, app);
            awaitShown(app, "¥249.00");
            app.click("btn_submit_order");
            await("the pay screen", () -> app.follow() instanceof PayActivity, app);
            JSONObject order = mine(app).get(0);
            assertEquals(0, order.getIntValue("status"));
            assertEquals("501", order.getString("coupons"));
            await("the order on the pay screen", () -> app.texts().stream().anyMatch(t -> t.startsWith("剩余支付时间")), app);
            assertTrue("the payment methods show", app.find("rl_alipay_pay").getHeight() > 0);
            app.click("rl_alipay_pay");
            app.click("btn_submit_order");
            String failed = RuntimeEnvironment.getApplication().getString(com.garlevel.app.pay.R.string.pay_alipay_fail);
            await("the unpaid answer", () -> shownToast(failed), app);
            assertEquals(0, order.getIntValue("status"));
            assertEquals(249.0, order.getDoubleValue("pay"), 0.001);
        }
    }

    /**
     * The points shop (the registration result and the mine tab open it) lists the goods
     * for points; exchanging one that costs more than the user's points is refused and keeps them,
     * one within them takes its points and leaves a score record and a card (my score record and
     * my cards, their routes).
     */
    @Test
    public void pointsShopRefusesAnExchangeBeyondThePointsAndTakesThemOtherwise() throws Exception {
        try (AppDriver app = home()) {
            login("u8-score");
            app.server.store().increment("points", uid, 300);
            ScoreExchangeActivity.start(app.top());
            await("the points shop", () -> app.follow() instanceof ScoreExchangeActivity, app);
            awaitShown(app, "7天加速卡");
            app.click("score_record_tv"); // the shop's own button (its @OnClick names ids by number)
            await("my score record", () -> app.follow() instanceof com.garlevel.app.shop.activity.ScoreRecordActivity, app);
            await("its loading dialog gone", () -> app.windows().size() == 1, app); // else back closes the dialog
            app.back();
            exchange(app, "7天加速卡", "500");
            await("the refusal", () -> shownToast("积分不足！"), app);
            assertEquals(300, app.server.store().increment("points", uid, 0));
            app.back();
            exchange(app, "1天加速卡", "100");
            await("the exchange result", () -> app.follow() instanceof SpeedUpCardGetResultActivity, app);
            assertEquals(200, app.server.store().increment("points", uid, 0));
            assertEquals(1, app.server.store().records("mall_score_records").stream().filter(r -> uid.equals(r.getString("user_id"))).count());
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/scoreRecord").navigation(app.top());
            awaitShown(app, "-100"); // the record of the exchange
            assertEquals("1天加速卡", ((android.widget.TextView) app.find("name")).getText().toString());
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/accelerationCardList").navigation(app.top());
            awaitShown(app, "立即使用"); // the card it gave
            ExchangeRecordActivity.show(app.top()); // the older exchange record: a row opens the card's detail
            await("the exchange record", () -> app.follow() instanceof ExchangeRecordActivity, app);
            awaitShown(app, "1天加速卡");
            app.click("1天加速卡");
            await("the card detail", () -> app.follow() instanceof SpeedCardDetailActivity, app);
        }
    }

    /**
     * The points shop's result screen, started with its failure flag, names a failed payment or
     * exchange in its title; the card list that the result screen opens stays when the phone is
     * turned and opens the home screen when left.
     */
    @Test
    public void failedShopResultNamesItselfAndTheCardListStaysWhenTurned() throws Exception {
        try (AppDriver app = home()) {
            login("u8-result");
            android.app.Activity firstHome = app.top();
            SpeedUpCardGetResultActivity.start(app.top(), false, 1, null);
            await("the failed payment", () -> app.follow() instanceof SpeedUpCardGetResultActivity, app);
            assertEquals("支付结果", ((android.widget.TextView) app.find("common_title_title_text")).getText().toString());
            app.back();
            SpeedUpCardGetResultActivity.start(app.top(), false, 2, null);
            await("the failed exchange", () -> app.follow() instanceof SpeedUpCardGetResultActivity, app);
            assertEquals("兑换结果", ((android.widget.TextView) app.find("common_title_title_text")).getText().toString());
            app.back();
            com.garlevel.app.shop.activity.MyCardVolumeActivity.start(app.top(), com.melritix.app.health.base.Constants.From.SPEED_UP_GET_RESULT);
            await("my cards", () -> app.follow() instanceof com.garlevel.app.shop.activity.MyCardVolumeActivity, app);
            ((java.util.Deque<org.robolectric.android.controller.ActivityController<?>>) org.robolectric.util.ReflectionHelpers
                    .getField(app, "stack")).peek().recreate(); // turned to landscape
            assertTrue("still my cards", app.follow() instanceof com.garlevel.app.shop.activity.MyCardVolumeActivity);
            await("its loading dialog gone", () -> app.windows().size() == 1, app); // else back closes the dialog
            app.back();
            assertTrue("the home screen opened", app.top() instanceof com.garlevel.app.wxapi.MainActivity && app.top() != firstHome);
            awaitShown(app, "tv_goods_name"); // its packages in: no answer of it lands in the next test's start
        }
    }

    /**
     * My cards over two pages: a second page that fails (the session's token gone) keeps the first
     * page shown, and the next drag to the end asks for it again and lists it.
     */
    @Test
    public void myCardsAskAgainForALaterPageThatFailed() throws Exception {
        try (AppDriver app = home()) {
            login("u8-card-pages");
            for (int i = 1; i <= 11; i++) {
                app.server.store().add("mall_cards", JSON.parseObject("{\"user_id\":\"" + uid + "\",\"order_id\":\"P" + i + "\",\"order_type\":\"score\","
                        + "\"quantity\":1,\"order_status\":1,\"order_money\":100,\"is_used\":\"0\",\"score_goods_name\":\"1天加速卡\",\"score_goods_id\":101}"));
            }
            com.garlevel.app.shop.activity.MyCardVolumeActivity.start(app.top());
            await("my cards", () -> app.follow() instanceof com.garlevel.app.shop.activity.MyCardVolumeActivity, app);
            com.melritix.view.recycler.CustomRecyclerView list = (com.melritix.view.recycler.CustomRecyclerView) app.find("recycler_view");
            await("the first page", () -> list.getAdapterList().size() == 10 && app.windows().size() == 1, app);
            int toasts = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            UserManager2.getInstance().getUser().setToken("");
            for (int i = 0; i < 6; i++) app.swipe("up");
            await("the second page refused", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts, app);
            assertEquals("请先登录", toast());
            assertEquals(10, list.getAdapterList().size());
            UserManager2.getInstance().getUser().setToken("t8");
            app.swipe("up");
            await("the second page", () -> list.getAdapterList().size() == 11, app);
        }
    }

    /**
     * An order paid (the test sets Alipay's stand-in to paid) leads to pay success; the
     * survey page opens, the survey filled in there goes to the server, then the reservation dates
     * and times to choose from, and a time can be chosen.
     */
    @Test
    public void paidInterpretationLeadsToSurveyThenReservationTimes() throws Exception {
        try (AppDriver app = home()) {
            login("u8-survey");
            String orderId = post(app, "app/order/saveUserOrderInfo",
                    "{\"goodsType\":13,\"goodsTitle\":\"体检报告专家解读\",\"orderMoney\":49,\"quantity\":1,\"productId\":\"2\"}")
                    .getString("orderId");
            alipayAnswers("resultStatus={9000};memo={};result={}");
            PayActivity.startPay(app.top(), new OrderExtra(orderId, 13), 68);
            await("the pay screen", () -> app.follow() instanceof PayActivity, app);
            await("the order on the pay screen", () -> app.texts().stream().anyMatch(t -> t.startsWith("剩余支付时间")), app);
            app.click("rl_alipay_pay");
            app.click("btn_submit_order");
            await("pay success", () -> app.follow() instanceof PaySuccessActivity, app);
            order(app, orderId).put("status", 1); // Alipay's notice to the server
            app.waitMs(500); // the screen's status load

            app.click("btn_to_detail");
            Intent page = awaitStarted("WebBridgeActivity");
            assertTrue(page.getStringExtra("webbridgeactivity.mUrl").startsWith(app.server.baseUrl() + "h5/survey.html"));
            String survey = app.server.store().records("pay-surveys").stream()
                    .filter(o -> uid.equals(o.getString("uid"))).findFirst().get().getString("userSurveyId");
            EventBusManager.post(new QuestionnaireEvent(survey)); // the survey page's bridge call
            await("status 3", () -> order(app, orderId).getIntValue("step") == 3, app);
            app.waitMs(300);
            app.click("btn_to_detail");
            awaitShown(app, "14:00-16:00");
            app.click("14:00-16:00");
            assertTrue(app.find("btn_to_detail").isEnabled());
        }
    }

    /** A finger taps the points-shop row showing this name (on its button), waits for its cost, and confirms the exchange. */
    private static void exchange(AppDriver app, String name, String cost) throws InterruptedException {
        int[] at = new int[2];
        ((android.view.View) app.find(name).getParent()).findViewById(R.id.exchange_bt).getLocationOnScreen(at);
        app.click((at[0] + 1) + "," + (at[1] + 1)); // a focusable or clickable button would keep the tap from the row
        await("the card detail", () -> app.follow() instanceof SpeedCardDetailActivity, app);
        awaitShown(app, cost);
        app.click("btn_exchange");
        app.click("确定");
    }

    /**
     * Buying a card for money (the shop's buy tab) submits an unpaid order; the Alipay
     * stand-in answers cancelled, the result screen says the payment failed and the order stays
     * unpaid.
     */
    @Test
    public void pointsShopBuyingACardLeavesTheOrderUnpaid() throws Exception {
        try (AppDriver app = home()) {
            login("u8-buy-card");
            ShopActivity.start(app.top());
            await("the shop", () -> app.follow() instanceof ShopActivity, app);
            awaitShown(app, "30天加速卡");
            app.click("30天加速卡");
            await("the card detail", () -> app.follow() instanceof SpeedCardDetailActivity, app);
            awaitShown(app, "18.0元");
            app.click("btn_exchange");
            await("the order form", () -> app.follow() instanceof SubmitOrderActivity, app);
            app.click("btn_submit");
            await("the pay screen", () -> app.follow() instanceof OrderPayActivity, app);
            app.click("btn_submit");
            awaitShown(app, "支付失败");
            JSONObject order = app.server.store().records("mall_score_orders").stream()
                    .filter(o -> uid.equals(o.getString("user_id"))).findFirst().get();
            assertEquals(0, order.getIntValue("order_status"));
            assertEquals(18.0, order.getDoubleValue("order_money"), 0.001);
        }
    }

    /**
     * The goods mall (started by intent): from its home a category's goods, a product, two
     * of it; the confirmation takes a new address from the cascade province/city/district picker
     * (an empty name is refused); Alipay's stand-in answers unpaid, and the order waits in my
     * orders, where it is cancelled.
     */
    @Test
    public void goodsMallOrderWithANewAddressStaysUnpaidAndIsCancelledInMyOrders() throws Exception {
        try (AppDriver app = home()) {
            login("u8-mall");
            MallHomepageActivity.start(app.top());
            awaitShown(app, "健康好物");
            app.click("健康好物");
            await("the category's goods", () -> app.follow() instanceof ShopListActivity, app);
            awaitShown(app, "电子体温计");
            app.click("电子体温计");
            awaitShown(app, "医用级电子体温计");
            app.click("add");
            app.click("i_change_button");
            awaitShown(app, "address_relativeLayout");
            app.click("address_relativeLayout");
            app.click("new_address_button");
            app.type("phone", "13800000001");
            app.type("detailed_address", "No. 1");
            app.click("address");
            for (String place : new String[]{"广东省", "深圳市", "南山区", "btn_confirm"}) app.click(place);
            app.click("submit");
            assertTrue(shownToast(app.top().getString(R.string.shop_count_astrict6)));
            app.type("name", "Zhang");
            app.click("submit");
            app.await("the new address chosen", () -> { // the address list may redraw under the tap: tap until the order shows it
                try {
                    return app.find("user_address") != null;
                } catch (IllegalArgumentException notYet) {
                    try {
                        app.click("Zhang");
                    } catch (IllegalArgumentException notListedYet) {
                        // the list has not answered yet
                    }
                    return false;
                }
            });
            assertEquals("广东省深圳市南山区No. 1", ((android.widget.TextView) app.find("user_address")).getText().toString());
            app.click("submit_order");
            awaitShown(app, "支付宝支付");
            app.click("pay_button");
            awaitShown(app, "支付失败");
            JSONObject order = app.server.store().records("mall_shop_orders").stream()
                    .filter(o -> uid.equals(o.getString("uid"))).findFirst().get();
            assertEquals("0", order.getString("order_status"));
            assertEquals("59.80", order.getString("total_price"));
            app.back();
            MyOrderActivity.start(app.top());
            awaitShown(app, "cancel_order");
            app.click("goods_name");
            awaitShown(app, "可用500积分抵扣5.00元"); // the detail's note names the goods' deduction
            app.back();
            app.click("cancel_order");
            app.click("button1");
            await("the cancel", () -> "2".equals(order.getString("order_status")), app);
        }
    }

    /**
     * The mall's points rules: using points on a product needs at least its deductible points
     * (fewer: refused with a toast); with them the order costs the price less the deduction, and
     * the server takes the points.
     */
    @Test
    public void goodsMallPointsDeductionNeedsEnoughPointsAndLowersTheOrder() throws Exception {
        try (AppDriver app = home()) {
            login("u8-mall-points");
            app.server.store().increment("points", uid, 400);
            ProductActivty.start(app.top(), "3001");
            awaitShown(app, "医用级电子体温计");
            app.click("i_change_button");
            awaitShown(app, "address_relativeLayout");
            app.click("select");
            assertTrue(shownToast(app.top().getString(R.string.shop_score_not_enough_points)));
            app.server.store().increment("points", uid, 200);
            app.back();
            app.click("i_change_button");
            awaitShown(app, "address_relativeLayout");
            app.click("select");
            awaitShown(app, app.top().getString(R.string.shop_money, 24.9));
            // a physical good without an address is refused (the tap counts once the address load has answered)
            await("the refusal", () -> {
                app.click("submit_order");
                return shownToast(app.top().getString(R.string.shop_count_astrict9));
            }, app);
            app.server.store().add("mall_shop_addresses", JSON.parseObject("{\"uid\":\"" + uid
                    + "\",\"name\":\"Li\",\"msisdn\":\"13800000002\",\"province\":\"P\",\"city\":\"C\",\"area\":\"A\",\"street\":\"S\"}"));
            app.back();
            app.click("i_change_button");
            awaitShown(app, "user_address");
            app.click("select");
            app.click("submit_order");
            awaitShown(app, "pay_button");
            JSONObject order = app.server.store().records("mall_shop_orders").stream()
                    .filter(o -> uid.equals(o.getString("uid"))).findFirst().get();
            assertEquals("24.90", order.getString("total_price"));
            assertEquals(100, app.server.store().increment("points", uid, 0));
        }
    }

    /** Deleting the only receipt address (a long press, then confirm) leaves the list empty. */
    @Test
    public void goodsMallDeletingTheLastAddressEmptiesTheList() throws Exception {
        try (AppDriver app = home()) {
            login("u8-mall-address");
            app.server.store().add("mall_shop_addresses", JSON.parseObject("{\"uid\":\"" + uid
                    + "\",\"name\":\"Wang\",\"msisdn\":\"13800000003\",\"province\":\"P\",\"city\":\"C\",\"area\":\"A\",\"street\":\"S\"}"));
            SelectAddressActivity.start(app.top(), 28674);
            awaitShown(app, "Wang");
            app.longClick("Wang");
            app.click("button1");
            await("the address deleted", () -> app.server.store().records("mall_shop_addresses").stream()
                    .anyMatch(a -> uid.equals(a.getString("uid")) && a.getBooleanValue("deleted")), app);
            await("the empty list", () -> ((android.widget.ListView) app.find("listView")).getCount() == 0, app);
        }
    }

    /** What the web bridge's prepareOrder builds from a package page's order parameters. */
    static PreOrder packageOrder(String skuId, double price) {
        H5OrderSpecification spec = JSON.parseObject("{\"specificationsId\":\"" + skuId + "\",\"priceMoney\":" + price
                + ",\"buynum\":1}", H5OrderSpecification.class);
        PreOrder preOrder = new PreOrder();
        preOrder.setGoodsTitle("体检套餐");
        preOrder.setGoodsType(200);
        preOrder.setGoodsId(skuId);
        preOrder.setProductId(skuId);
        preOrder.setSpecifications(spec.getSpecifications());
        preOrder.setSpecificationsId(spec.getSpecificationsId());
        preOrder.setPriceMoney(price);
        preOrder.setActualMoney(price);
        preOrder.setQuantity(spec.getBuynum());
        preOrder.setSpecification(spec);
        preOrder.setOrderMoney(price);
        return preOrder;
    }

    /**
     * My orders from the mine tab list the user's orders; an unpaid one is cancelled from
     * its detail, a paid one asks for a refund.
     */
    @Test
    public void myOrdersCancelAnUnpaidOrderAndAskARefundForAPaidOne() throws Exception {
        try (AppDriver app = home()) {
            login("u8-orders");
            String unpaid = post(app, "app/market/trade/v2/create",
                    "{\"itemDpList\":[{\"goodsSkuId\":\"20011\",\"count\":1}]}").getString("orderId");
            String paid = post(app, "app/order/saveUserOrderInfo",
                    "{\"goodsType\":13,\"goodsTitle\":\"体检报告专家解读\",\"orderMoney\":49,\"quantity\":1}").getString("orderId");
            order(app, paid).put("status", 1);
            post(app, "app/order/saveUserOrderInfo", "{\"goodsType\":8,\"goodsTitle\":\"在线问诊\",\"orderMoney\":30,\"quantity\":1}");
            app.click("tv_mine");
            app.click("mine_order_record");
            await("my orders", () -> app.follow().getClass().getSimpleName().equals("OrderListActivity"), app);
            awaitShown(app, "青年白领基础体检");

            app.click("青年白领基础体检");
            await("the order's detail", () -> app.follow().getClass().getSimpleName().equals("OrderDetailActivity"), app);
            awaitShown(app, "待支付");
            app.click("button_left");
            app.click(RuntimeEnvironment.getApplication().getString(com.garlevel.app.pay.R.string.sure));
            // Back once the answer has closed the loading dialog (a back key would close the dialog).
            await("cancelled on the server", () -> order(app, unpaid).getIntValue("status") == 3 && app.windows().size() == 1, app);
            app.back();

            // The list reloads under its loading dialog, which takes the taps till it goes.
            await("my orders again", () -> app.follow().getClass().getSimpleName().equals("OrderListActivity") && app.windows().size() == 1, app);
            app.click("体检报告专家解读");
            await("the paid order's detail", () -> app.follow().getClass().getSimpleName().equals("OrderDetailActivity"), app);
            awaitShown(app, "已支付");
            app.click("button_left");
            app.click("tv_confirm");
            await("refund asked on the server", () -> order(app, paid).getIntValue("status") == 7 && app.windows().size() == 1, app);
            app.back();
            await("my orders again", () -> app.windows().size() == 1, app);
            app.click("在线问诊"); // an inquiry's detail (goods type 8) binds its status into a TagView
            awaitShown(app, "tv_order_title");
        }
    }

    /**
     * On the older order screens (the older mine tab's orders, started by intent): an unpaid
     * inquiry is listed as unpaid; its detail offers pay and cancel; the cancel goes to the server,
     * and back in the list the row shows it cancelled.
     */
    @Test
    public void olderOrderScreensCancelAnUnpaidInquiryFromItsDetail() throws Exception {
        try (AppDriver app = home()) {
            login("u8-older-orders");
            String orderId = post(app, "app/order/saveUserOrderInfo",
                    "{\"goodsType\":8,\"goodsTitle\":\"在线问诊\",\"orderMoney\":30,\"quantity\":1}").getString("orderId");
            com.garlevel.app.order.orderlist.OrderListActivity.start(app.top());
            app.awaitShown("在线问诊");
            assertEquals("待支付", ((android.widget.TextView) app.find("tv_order_status")).getText().toString());
            app.click("在线问诊");
            app.await("its detail", () -> app.follow() instanceof com.garlevel.app.order.orderdetail.OrderDetailActivity);
            app.awaitShown("btn_left");
            assertEquals("去支付", ((android.widget.TextView) app.find("btn_right")).getText().toString());
            app.click("btn_left");
            app.click(RuntimeEnvironment.getApplication().getString(com.garlevel.app.pay.R.string.sure));
            app.await("cancelled on the server", () -> order(app, orderId).getIntValue("status") == 3);
            app.awaitShown("已取消");
            app.back();
            app.await("the list again", () -> app.follow() instanceof com.garlevel.app.order.orderlist.OrderListActivity);
            app.awaitShown("已取消");
        }
    }

    /**
     * On the older points screens (started by intent, their login gate passed by the session): my
     * points show the balance and its records; their shop entry lists the goods, a goods opens its
     * detail; the record screen's reward filter leaves the exchange out; my cards list the
     * exchanged card and open its detail.
     */
    @Test
    public void olderPointsScreensShowPointsRecordsGoodsAndCards() throws Exception {
        try (AppDriver app = home()) {
            login("u8-older-score");
            app.server.store().increment("points", uid, 300);
            app.server.store().add("mall_score_records", JSON.parseObject("{\"user_id\":\"" + uid
                    + "\",\"score\":100,\"score_type\":\"B\",\"source_name\":\"1天加速卡\",\"source_id\":\"101\"}"));
            app.server.store().add("mall_cards", JSON.parseObject("{\"user_id\":\"" + uid + "\",\"order_id\":\"S1\",\"order_type\":\"score\","
                    + "\"quantity\":1,\"order_status\":1,\"order_money\":100,\"is_used\":\"0\",\"score_goods_name\":\"1天加速卡\",\"score_goods_id\":101}"));
            com.garlevel.app.score.activity.MyScoreActivity.show(app.top());
            app.awaitShown("300");
            app.awaitShown("-100");
            app.click("score_shop_layout");
            app.await("the older points shop", () -> app.follow() instanceof com.garlevel.app.score.activity.ScoreShopActivity);
            app.awaitShown("30天加速卡");
            app.click("30天加速卡");
            app.await("the goods detail", () -> app.follow() instanceof SpeedCardDetailActivity);

            com.garlevel.app.score.activity.ScoreRecordActivity.show(app.top());
            app.await("the older score record", () -> app.follow() instanceof com.garlevel.app.score.activity.ScoreRecordActivity);
            app.awaitShown("-100");
            app.click("common_title_title_text");
            app.click("奖励记录");
            app.await("the exchange filtered out", () -> !app.texts().contains("-100"));

            com.garlevel.app.score.activity.MyCardActivity.show(app.top());
            app.await("my cards", () -> app.follow() instanceof com.garlevel.app.score.activity.MyCardActivity);
            app.awaitShown("1天加速卡");
            app.click("1天加速卡");
            app.await("the card detail", () -> app.follow() instanceof SpeedCardDetailActivity);
            app.awaitShown("100");
        }
    }

    /**
     * The DuiBa points mall opens the sign-in address the server gives for the user; the
     * router's interceptor turns /healthManage/qiyu into its event and gates the OCR camera.
     */
    @Test
    public void duibaOpensItsSignInUrlAndTheRouterInterceptorRewritesRoutes() throws Exception {
        try (AppDriver app = home()) {
            login("u8-duiba");
            com.garlevel.app.ui.activity.duiba.DuiBaActivity.requestAndStart(app.top(), null, true);
            Intent mall = awaitStarted("DuiBaActivity");
            assertTrue(mall.getStringExtra("mUrl"), mall.getStringExtra("mUrl").startsWith(app.server.baseUrl() + "h5/duiba/autoLogin?uid=u8-duiba&"));

            com.garlevel.app.ui.activity.duiba.RouterRewriteInterceptor interceptor = new com.garlevel.app.ui.activity.duiba.RouterRewriteInterceptor();
            interceptor.init(app.top());
            StringBuilder said = new StringBuilder();
            com.alibaba.android.arouter.facade.callback.InterceptorCallback callback = new com.alibaba.android.arouter.facade.callback.InterceptorCallback() {
                @Override public void onContinue(com.alibaba.android.arouter.facade.Postcard postcard) { said.append("continue "); }
                @Override public void onInterrupt(Throwable exception) { said.append("interrupt "); }
            };
            interceptor.process(new com.alibaba.android.arouter.facade.Postcard("/healthManage/qiyu", "healthManage"), callback);
            interceptor.process(new com.alibaba.android.arouter.facade.Postcard("/ocr/camera", "ocr"), callback);
            assertEquals("interrupt interrupt ", said.toString());
            assertTrue(awaitStarted("InterpretationTutorialActivity") != null); // first use: the tutorial
            com.blankj.utilcode.util.SPUtils.getInstance().put("first_camera", false);
            interceptor.process(new com.alibaba.android.arouter.facade.Postcard("/ocr/camera", "ocr"), callback);
            assertEquals("interrupt interrupt continue ", said.toString()); // signed in: the camera opens
            interceptor.process(new com.alibaba.android.arouter.facade.Postcard("/app/main", "app"), callback);
            assertEquals("interrupt interrupt continue continue ", said.toString());
        }
    }

    /** Launcher, intro pages, privacy and update dialogs, to the home screen. */
    static AppDriver home() throws Exception {
        AppDriver app = new AppDriver(0, System.out);
        app.launch();
        UserManager2.getInstance().clearUser(); // a session an earlier test left behind
        awaitShown(app, "view_pager");
        for (int page = 1; page < 4; page++) app.swipe("left");
        app.click("button");
        await("the home screen", () -> app.top() != null && app.top().getClass().getName().equals("com.garlevel.app.wxapi.MainActivity"), app);
        awaitShown(app, "tv_agree");
        app.waitMs(1500);
        if (app.texts().contains("以后再说")) app.click("以后再说"); // the update dialog (once a process), above the privacy one
        app.click("tv_agree");
        return app;
    }

    /** Whether a toast with this text was shown, also one that a later toast replaced. */
    static boolean shownToast(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(textOf(t))) return true;
        }
        return false;
    }

    /** The text of the last toast (the app's toasts carry their own text view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return textOf(t);
    }

    private static String textOf(android.widget.Toast t) {
        if (t.getView() == null) return null;
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(t.getView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** The account screens are another part's; the session is set as a sign-in would. */
    /** The stand-in server is shared by every test in the JVM: each test is its own user. */
    private static String uid;

    static void login(String userId) {
        uid = userId;
        User user = new User();
        user.setUserid(userId);
        user.setToken("t8");
        UserManager2.getInstance().setUser(user);
    }

    private static void alipayAnswers(String answer) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("answer");
        f.setAccessible(true);
        f.set(null, answer);
    }

    private static java.util.List<JSONObject> mine(AppDriver app) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject o : app.server.store().records("pay-orders")) if (uid.equals(o.getString("uid"))) out.add(o);
        return out;
    }

    private static JSONObject order(AppDriver app, String orderId) {
        for (JSONObject o : app.server.store().records("pay-orders")) {
            if (orderId.equals(o.getString("orderId"))) return o;
        }
        throw new AssertionError("no order " + orderId);
    }

    /** A request to the stand-in as the logged-in user (what the confirm screen sends). */
    static JSONObject post(AppDriver app, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("token", "t8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject envelope = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(envelope.toString(), "0", envelope.getString("code"));
            return envelope.getJSONObject("result");
        }
    }

    /** The next activity the app starts, taken before it shows (web pages don't run here). */
    private static Intent awaitStarted(String simpleName) throws InterruptedException {
        for (int waited = 0; waited < 30000; waited += 50) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("." + simpleName)) return next;
            Thread.sleep(50);
        }
        fail("not started within 30 s: " + simpleName);
        return null;
    }

    static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        app.await(what, condition);
    }

    static void awaitShown(AppDriver app, String target) throws InterruptedException {
        app.awaitShown(target);
    }
}
