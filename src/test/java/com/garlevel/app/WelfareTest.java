/*
 * Each test launches the app and signs a user in locally by id. It then opens a welfare screen by
 * a push message, an intent or a helper. It checks both the texts on screen and the values the
 * in-JVM server keeps in its store (coins, balance, points, praises). Network and UI work settle
 * over time, so nearly every check is an await on a condition instead of an immediate assertion.
 * The store is also seeded directly before screens open, so that each screen loads a known state.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.garlevel.app.pedometer.StepStore;
import com.garlevel.app.pedometer.util.StepKeys;
import com.garlevel.app.receiver.PushRouter;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.GetScoreActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Welfare: the pedometer counts the step sensor and turns yesterday's steps into gold coins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfareTest {

    @Test
    public void pedometerFromPushCountsStepsAndExchangesYesterdaysForCoins() throws Exception {
        // Port 0 and System.out are passed to the driver here as in the other tests; closing it
        // ends the run.
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-steps");
            // Yesterday the sensor service opened the day at counter 1000 and last saved 4200; the phone
            // then restarted, so the counter starts again from 0.
            StepStore store = StepStore.getInstance(welcome);
            // Yesterday's row opens at counter 1000; with 4200 saved as the last reading,
            // yesterday's steps come to 4200 − 1000 = 3200, the figure checked below.
            store.insertDay(StepKeys.yesterdayKey(), 1000);
            store.saveCurrentSteps(4200);
            // The store is closed after seeding, before the pedometer screen opens.
            store.close();
            Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            ShadowSensorManager sensors = shadowOf((SensorManager) welcome.getSystemService(Context.SENSOR_SERVICE));
            // The step counter is added before the push opens the pedometer, so the sensor already
            // exists when the screen looks for one.
            sensors.addSensor(counter);

            // A push of type "24" is routed to the pedometer screen, as the next wait confirms.
            PushRouter.dispatch(welcome, "{\"type\":\"24\"}");
            // follow() returns the activity now on top, so its class name can be checked.
            await("the pedometer", () -> app.follow().getClass().getName().endsWith("welfare.pedometer.PedometerActivity"), app);
            assertEquals("3200", ((TextView) app.find("tv_yesterday_steps")).getText().toString());
            // The server keeps coins as a Long, so the comparison uses Long.valueOf(3), not an
            // int.
            await("yesterday's coins paid", () -> Long.valueOf(3).equals(app.server.store().get("coins", "u-steps")), app);
            await("the reward popup", () -> app.texts().contains("+3金币"), app);

            // After the restart the first reading, 120, serves as the counter's base for today.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{120}).build());
            // The second reading gives 620 − 120 = 500 steps today, the number the screen must
            // show.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{620}).build());
            // A short wait lets the main looper deliver the sensor callbacks before the texts are
            // read.
            app.waitMs(100);
            assertTrue(app.texts().toString(), app.texts().contains("500"));

            // The coins just earned are listed as income on the gold coin list.
            app.back();
            // Going back from the pedometer leads to a screen with "我的金币", which opens the coin
            // list.
            app.click("我的金币");
            await("the gold coin list", () -> app.follow().getClass().getSimpleName().equals("GoldCoinListActivity"), app);
            await("the reward in the list", () -> app.texts().contains("运动奖励"), app);
            // The balance there is the 3 coins paid for yesterday's steps.
            assertEquals("3", ((TextView) app.find("tv_gold_coins")).getText().toString());
        }
    }

    @Test
    public void welfareHomeShowsWalletAndGoodsAndSignsIn() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-sign");
            // The welfare home is started by class name, with the welcome activity as the package
            // context.
            app.start(new Intent().setClassName(welcome, "com.garlevel.app.welfare.home.WelfareActivity"));
            await("the company goods", () -> app.texts().contains("运动水杯"), app);
            // A fresh user starts with 0 coins on the wallet line.
            assertEquals("0", ((TextView) app.find("tv_gold_coin")).getText().toString());

            await("today's sign-in state", () -> app.texts().contains("已连续签到0天"), app);
            app.click("tv_sign_in_share");
            // The first day's sign-in pays 5 coins on the server, again compared as a Long.
            await("the first day's coins paid", () -> Long.valueOf(5).equals(app.server.store().get("coins", "u-sign")), app);
            await("the sign-in popup", () -> app.texts().contains("+5金币"), app);
            // At the configured 360dp by 640dp xhdpi screen, the popup's coins text must take
            // exactly one line.
            assertEquals("the popup's coins line fits", 1, ((TextView) app.find("tv_sign_in_gold_coins")).getLineCount());
            app.back();
            // The wallet figure only changes after the popup is closed, so it is awaited, not
            // asserted at once.
            await("the wallet updated", () -> "5".equals(((TextView) app.find("tv_gold_coin")).getText().toString()), app);
            // Signed in: the server counts the day, and the sign-in button is folded away.
            assertTrue(app.texts().contains("已连续签到1天"));
        }
    }

    @Test
    public void lotteryFromPushLeadsToWithdrawWhichNeedsAnAccount() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-lottery");
            // The balance is seeded to 20.0 before the lottery opens, so the withdraw screen shows
            // 20.00.
            app.server.store().put("balance", "u-lottery", 20.0);

            // A push of type "22" opens the lottery screen.
            PushRouter.dispatch(welcome, "{\"type\":\"22\"}");
            await("the lottery", () -> app.follow().getClass().getName().endsWith("welfare.lottery.activity.LotteryActivity"), app);
            await("the current issue's pool", () -> app.texts().contains("803.00"), app);
            // Joining is closed: the notice leads to withdrawing the balance.
            app.click("去提现");
            await("the withdraw screen", () -> app.follow().getClass().getSimpleName().equals("WithDrawActivity"), app);
            await("the balance", () -> app.texts().contains("当前余额：20.00元"), app);

            app.type("et_doller", "5");
            app.click("btn_withdraw");
            // With no Alipay account the app refuses before any money moves, so the next line
            // still reads 20.0.
            await("the empty account refused", () -> "请输入支付宝账号".equals(AddressTest.toast()), app);
            assertEquals(20.0, app.server.store().get("balance", "u-lottery"));

            app.type("et_alipay_account", "13800000000");
            app.type("et_doller", "."); // a lone point is no amount: refused, not a crash
            app.click("btn_withdraw");
            await("the point refused", () -> "请输入正确的提现金额".equals(AddressTest.toast()), app);
            app.type("et_doller", "5");
            app.click("btn_withdraw");
            // The accepted withdrawal leaves 20.0 − 5 = 15.0 on the server.
            await("the withdrawal kept", () -> Double.valueOf(15.0).equals(app.server.store().get("balance", "u-lottery")), app);
            app.awaitShown("rl_affirm"); // its notice closes the withdraw screen: back to it from the lottery
            // Confirming the notice leads back to the lottery, where joining and then "去提现" reopen
            // the withdraw screen for the balance record.
            app.click("rl_affirm");
            app.click("btn_join_in");
            app.click("去提现");
            // The balance record lists the withdrawal.
            app.awaitShown("余额明细");
            app.click("余额明细");
            await("the balance record", () -> app.follow().getClass().getSimpleName().equals("BalanceRecordActivity"), app);
            // The record shows the withdrawal as a negative amount, -5.00.
            await("the withdrawal row", () -> app.texts().contains("-5.00"), app);
        }
    }

    @Test
    public void walletTurnsAnExchangeCardIntoBalanceOnce() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-wallet");
            // The wallet is opened through the show manager's helper, with false as its second
            // argument.
            ActivityShowManager.startMyWallet(welcome, false);
            await("the wallet", () -> app.follow().getClass().getSimpleName().equals("MyWalletActivity"), app);
            // A fresh wallet shows 0.00, while one exchange card is listed as available.
            await("the balance", () -> "0.00".equals(((TextView) app.find("tv_fortune")).getText().toString()), app);
            assertTrue(app.texts().contains("1张兑换卡可用"));

            app.click("btn_health_gold_withdraw");
            await("the cards", () -> app.follow().getClass().getSimpleName().equals("HealthGoldWithdrawActivity")
                    && app.texts().contains("10.00元"), app);
            // The expired card (10.00) is listed but not used; the valid one (5.00) turns into balance.
            app.click("10.00元");
            // Only the valid card pays: 0 + 5.00 = 5.0 on the server.
            app.click("5.00元");
            await("the card used", () -> Double.valueOf(5.0).equals(app.server.store().get("balance", "u-wallet")), app);
            await("the card shown as used", () -> app.texts().contains("兑换成功") || "兑换成功".equals(AddressTest.toast()), app);
            // Tapping the used card again must not pay twice; after 300 ms the balance is still
            // 5.0.
            app.click("5.00元");
            app.waitMs(300);
            assertEquals(5.0, app.server.store().get("balance", "u-wallet"));

            app.back();
            await("the wallet reloaded", () -> "5.00".equals(((TextView) app.find("tv_fortune")).getText().toString()), app);
            // The reloaded wallet lists the card's credit as +5.00.
            await("the balance record", () -> app.texts().contains("+5.00"), app);

            // Withdrawing it: the wallet shows the new balance.
            app.click("btn_balance_withdraw");
            await("the withdraw screen", () -> app.follow().getClass().getSimpleName().equals("WithDrawActivity"), app);
            app.type("et_doller", "2");
            app.type("et_alipay_account", "13800000000");
            // Withdrawing 2 from 5.00 leaves 3.0, read back after the second tap below.
            app.click("btn_withdraw");
            app.awaitShown("rl_affirm"); // the notice of the withdrawal
            app.click("btn_withdraw"); // under the notice: no tap reaches it
            app.waitMs(300);
            // Still 3.0 rather than 1.0, so the tap made while the notice covered the button did
            // not withdraw again.
            assertEquals(3.0, app.server.store().get("balance", "u-wallet"));
            app.click("rl_affirm");
            await("the wallet", () -> app.follow().getClass().getSimpleName().equals("MyWalletActivity"), app);
            // The wallet reloads and shows the balance after the withdrawal, 3.00.
            await("the wallet reloaded", () -> "3.00".equals(((TextView) app.find("tv_fortune")).getText().toString()), app);
        }
    }

    @Test
    public void welfareNoticesListWhatTheUserReachedAndOpenTheMedal() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-notice");
            // One counted sign-in day is what the medal notice and the "累计签到1天" line report.
            app.server.store().increment("task_sign_total", "u-notice", 1);
            app.start(new Intent().setClassName(welcome, "com.garlevel.app.ui.activity.WelfareMessageActivity"));
            await("the medal notice", () -> app.texts().contains("获得勋章：签到新手"), app);
            assertTrue(app.texts().contains("累计签到1天"));
            app.click("获得勋章：签到新手");
            await("the medal", () -> app.follow().getClass().getSimpleName().equals("AchievementDetailActivity"), app);
        }
    }

    @Test
    public void healthTasksSignInOnceADayForPointsLevelAndMedal() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-tasks");
            // From the points shop's "get points" page.
            GetScoreActivity.start(welcome);
            await("the get-points page", () -> app.follow().getClass().getSimpleName().equals("GetScoreActivity"), app);
            app.click("health_task_image");
            // Opening the task screen signs in: day 1 pays 5 points and 10 health score, shown in the dialog.
            await("the sign-in dialog", () -> app.follow().getClass().getSimpleName().equals("HealthTaskDialogActivity"), app);
            // The dialog text is awaited on the list of shown texts, which is printed if the
            // assertion fails.
            assertTrue(app.texts().toString(), app.texts().contains("已连续签到 1 天"));
            assertTrue(app.texts().contains("现有积分 5，升级还需健康分 40"));
            // Day 1 paid 5 points on the server, matching the dialog's points figure.
            assertEquals(Long.valueOf(5), app.server.store().get("points", "u-tasks"));
            app.back();
            // Today's sign-in is done, so the daily group leads with its next task.
            await("the tasks with today's sign-in done", () -> app.texts().contains("回复话题") && app.texts().contains("Lv.0"), app);
            // The next daily task comes before the sign-in task in the shown texts' order.
            assertTrue(app.texts().indexOf("回复话题") < app.texts().indexOf("每日签到"));
            await("the points", () -> "5".equals(((TextView) app.find("health_point_score")).getText().toString()), app);
            // With the head folded away by a finger, a task's button is on the screen and a tap there does the task.
            app.swipe("up");
            // at receives the status button's x and y on screen, taken from the row that holds
            // "设置头像".
            int[] at = new int[2];
            ((android.view.View) app.find("设置头像").getParent()).findViewById(com.garlevel.app.R.id.status_iv).getLocationOnScreen(at);
            // A target of the form "x,y" taps the screen there; adding 8 px to each keeps the tap
            // inside the button's top-left corner.
            app.click((at[0] + 8) + "," + (at[1] + 8));
            await("the profile", () -> app.follow().getClass().getSimpleName().equals("MyInfoActivity"), app);
            app.back();
            // 回复话题's 去完成 opens mutual help, where replies are given, and it stays open.
            app.click("每日任务");
            app.waitMs(800); // the pager turns to the daily tasks
            ((android.view.View) app.find("回复话题").getParent()).findViewById(com.garlevel.app.R.id.status_iv).getLocationOnScreen(at);
            // The same position trick, now on the "回复话题" row of the daily tasks page.
            app.click((at[0] + 8) + "," + (at[1] + 8));
            await("mutual help", () -> app.follow().getClass().getSimpleName().equals("HealthMutualHelpActivity"), app);
            app.back();

            // A second visit the same day is refused by the server: no second payment.
            app.back();
            app.start(new Intent().setClassName(welcome, "com.garlevel.health.activity.HealthTaskActivity2"));
            await("the task screen again", () -> app.texts().contains("回复话题"), app);
            app.waitMs(300);
            // Still 5 points: the second same-day visit paid nothing.
            assertEquals(Long.valueOf(5), app.server.store().get("points", "u-tasks"));
            app.click("积分商城"); // a web page, not a download
            // The mall page's URL must be the server's base URL followed by h5/duiba/1.html.
            await("the points mall", () -> (app.server.baseUrl() + "h5/duiba/1.html").equals(app.follow().getIntent().getStringExtra("webbridgeactivity.mUrl")), app);
        }
    }

    /** A finger folding the health tasks' head whose drag the system cancels: the head settles as on a lift (folded). */
    @Test
    public void healthTasksHeadSettlesWhenItsDragIsCancelled() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            logIn("u-cancel");
            app.start(new Intent().setClassName(welcome, "com.garlevel.health.activity.HealthTaskActivity2"));
            // Opening the task screen shows the sign-in dialog first; back closes it to reach the
            // tasks.
            await("the sign-in dialog", () -> app.follow().getClass().getSimpleName().equals("HealthTaskDialogActivity"), app);
            app.back();
            await("the tasks", () -> app.texts().contains("回复话题"), app);
            View top = app.top().getWindow().getDecorView();
            // The gesture runs through the middle of the decor view.
            float x = top.getWidth() / 2f, y = top.getHeight() / 2f;
            long t0 = SystemClock.uptimeMillis();
            // i = 0 sends DOWN at y; i = 1 to 5 send MOVEs at y − 20 to y − 100; i = 6 sends
            // CANCEL, still at y − 100 because of min(i, 5). The events are 10 ms apart.
            for (int i = 0; i <= 6; i++) { // 100 px up, then cancelled
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(t0, t0 + i * 10L, action, x, y - 20 * Math.min(i, 5), 0);
                top.dispatchTouchEvent(e);
                // Each obtained event is recycled once it has been dispatched.
                e.recycle();
            }
            app.waitMs(500);
            HeadScrollContainer container = (HeadScrollContainer) app.find("scroll_container");
            // After the cancel and a 500 ms wait the head reports that it is not shown, as after a
            // lift.
            assertFalse(container.isHeadShow());
            assertTrue(app.find("health_task_head").getTranslationY() < -100); // folded past where the finger left it
        }
    }

    @Test
    public void talentRankingPutsTheMostAdoptedThenPraisedHelpersFirst() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Activity welcome = app.launch();
            // Opening the ranking seeds the questions and the doctor's reply; a helper then gets 3 praises.
            app.start(new Intent().setClassName(welcome, "com.garlevel.health.activity.HealthTarentoRankingActivity"));
            // The seeded doctor's reply must appear before a second helper is added.
            await("the seeded helper", () -> app.texts().contains("王医生"), app);
            com.alibaba.fastjson.JSONObject reply = new com.alibaba.fastjson.JSONObject();
            reply.put("user_id", "u-rank");
            reply.put("nick_name", "小李");
            reply.put("title_id", 1);
            // The store returns the record it added, and its id keys the praises below.
            String id = app.server.store().add("mutual_replies", reply).getString("id");
            // The new reply gets 3 praises, counted under the reply's id.
            app.server.store().increment("mutual_praises", id, 3);
            app.back();
            // Reopening the ranking makes it load again with the new reply included.
            app.start(new Intent().setClassName(welcome, "com.garlevel.health.activity.HealthTarentoRankingActivity"));
            await("both helpers", () -> app.texts().contains("小李") && app.texts().contains("王医生"), app);
            // The new helper, with 0 adoptions and 3 praises, is listed before the doctor.
            assertTrue(app.texts().indexOf("小李") < app.texts().indexOf("王医生"));
            assertTrue(app.texts().contains("被采纳0次 获赞3次"));
        }
    }

    /**
     * Signs in locally only: the user gets the given id and the token "token-" plus that id (for
     * example token-u-tasks), and no login screen or request is involved.
     */
    private static void logIn(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("token-" + uid);
        UserManager2.login(user);
    }

    /** Lets time pass until the condition holds, for at most 30 s. */
    private static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        app.await(what, condition);
    }
}
