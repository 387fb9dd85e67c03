package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.third.manager.EventBusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

import com.garlevel.app.medicalmodule.takeMedicineAssistant.view.TakeMedicinePunchView;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Medical tools: each job through its screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MedicalToolsTest {

    private static final String MM = "com.garlevel.app.medicalmodule.";

    /** BMI from the rulers (56 kg, 1.66 m at first), its band on each side of normal, and share. */
    @Test
    public void bmi() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.start(screen("bmi.BMIActivity"));
            awaitShown(app, "20.32");
            assertTrue(app.texts().contains("正常"));
            assertEquals(View.GONE, app.top().findViewById(com.garlevel.app.medicalmodule.R.id.bmi_obesity_layout).getVisibility());

            // 16 px a tick here: the weight ruler from 56 to 76 kg, then down to 40 kg.
            drag(app, app.find("weight_view"), 320);
            assertEquals("27.58", text(app, "bmi_number"));
            assertEquals("超重", text(app, "bmi_type"));
            assertEquals("肥胖", text(app, "bmi_status"));
            drag(app, app.find("weight_view"), -576);
            assertEquals("14.52", text(app, "bmi_number"));
            assertEquals("偏瘦", text(app, "bmi_type"));
            assertEquals("偏瘦", text(app, "bmi_status"));

            // Share: the sheet, a platform; the share stand-in cancels.
            app.click("icon_share");
            app.click("share_wechat_layout");
            await("the cancelled share", () -> "分享已取消".equals(AddressTest.toast()), app);
        }
    }

    /**
     * Check items by department (the first one open), another department; search with results and
     * with none; an item's detail and a reminder set there, moved three days on and switched off on
     * my reminders, set again for three days on and fired.
     */
    @Test
    public void checkItems() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-checkitem");
            app.start(screen("checkItem.activity.CheckItemHomeActivity"));
            // 内科's items, beside the type tab's first type (the same items), before another department is tapped
            await("the first department's items", () -> Collections.frequency(app.texts(), "肝功能") == 2, app);
            assertTrue(app.texts().containsAll(Arrays.asList("内科", "外科", "血常规", "血糖")));
            assertFalse(app.texts().contains("胸部CT"));
            app.click("外科");
            awaitShown(app, "胸部CT");
            assertTrue(app.texts().contains("腹部B超"));

            // The search screen hands the keyword on URL-encoded, as the query carries it.
            app.start(screen("checkItem.activity.CheckItemSearchResultActivity").putExtra("info_key", URLEncoder.encode("血", "UTF-8")));
            awaitShown(app, "搜索结果(2)");
            assertTrue(app.texts().containsAll(Arrays.asList("血常规", "血糖")));
            app.start(screen("checkItem.activity.CheckItemSearchResultActivity").putExtra("info_key", URLEncoder.encode("心电图", "UTF-8")));
            await("the empty state", () -> app.texts().contains("搜索结果(0)") && !app.texts().contains("血常规"), app);

            // The detail: remind me, pick the time (an hour from now), the server keeps it, the alarm is set.
            app.start(screen("checkItem.activity.CheckItemDetailActivity").putExtra("id_key", "101"));
            app.click("checkitem_setalarm");
            app.click("OK");
            awaitShown(app, "知道了"); // kept by the server, then set here
            app.click("知道了");
            assertEquals(1, reminders(app, "u-checkitem").size());
            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.melritix.app.alarm.checkitem", fired.getAction());
            assertEquals(1101, fired.getIntExtra("id", 0));
            long inAnHour = System.currentTimeMillis() + 3600_000L;
            assertTrue(Math.abs(alarm.getTriggerAtMs() - inAnHour) < 120_000L);

            // My reminders: moved three days on in its row, the alarm goes off on that day.
            app.start(screen("checkItem.activity.CheckItemAlarmActivity"));
            awaitShown(app, "血常规");
            app.click("血常规");
            String onItsDay = threeDaysOn(datePicker(app.find("datePicker")));
            app.click("item_alarm_done");
            await("the alarm on its day", () -> shadowOf(am).peekNextScheduledAlarm() != null && app.windows().size() == 1
                    && onItsDay.equals(String.format("%tF", shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs())), app);

            // Switched off, the server and the alarm manager forget it.
            ((CompoundButton) app.find("item_alarm_switch")).setChecked(false);
            await("switched off", () -> "0".equals(reminders(app, "u-checkitem").get(0).getString("isopen"))
                    && shadowOf(am).peekNextScheduledAlarm() == null && app.windows().size() == 1, app); // the list reloaded

            // Set again from the detail for three days on, then it fires: the reminder shows, and looking opens the item.
            app.back();
            app.click("checkitem_setalarm");
            String onTheDayPicked = threeDaysOn(datePicker(app.windows().get(app.windows().size() - 1)));
            app.click("OK");
            awaitShown(app, "知道了");
            app.click("知道了");
            assertEquals(onTheDayPicked, String.format("%tF", shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs()));
            // It fires (vibration only: this machine has no ringtone): the reminder, and looking opens the item.
            Intent due = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
            app.broadcast(new Intent(due).putExtra("soundOrVibrator", 0));
            await("the reminder", () -> HealthJobsTest.top(app).endsWith("LocalPushDialog"), app);
            app.click("查看");
            await("the item again", () -> "101".equals(app.follow().getIntent().getStringExtra("id_key"))
                    && HealthJobsTest.top(app).endsWith("CheckItemDetailActivity") && app.windows().size() == 1, app); // loaded
            // Fired again and put away with back: the phone stops vibrating.
            app.broadcast(new Intent(due).putExtra("soundOrVibrator", 0));
            await("the reminder again", () -> HealthJobsTest.top(app).endsWith("LocalPushDialog"), app);
            app.back();
            assertFalse(shadowOf((android.os.Vibrator) app.top().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        }
    }

    /** A department whose items fail to load shows none of the department before it; a tap again loads them. */
    @Test
    public void checkItemsOfADepartmentThatFailedToLoad() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.start(screen("checkItem.activity.CheckItemHomeActivity"));
            await("the first department's items", () -> Collections.frequency(app.texts(), "肝功能") == 2, app);
            AppDriver.unreachable = "findExProjectByDeptId";
            try {
                app.click("外科");
                await("the failed load", () -> app.windows().size() == 1, app);
            } finally {
                AppDriver.unreachable = null;
            }
            assertEquals(1, Collections.frequency(app.texts(), "肝功能")); // the type tab's alone
            app.click("外科");
            awaitShown(app, "胸部CT");
            await("loaded", () -> app.windows().size() == 1, app);
        }
    }

    /**
     * A reminder set fires and its 查看 opens the counter. A counting hour: the first tap starts it, a tap
     * counts, another within five minutes is refused, one later counts; at the hour's end the session
     * is saved and listed in the records.
     */
    @Test
    public void fetalMovements() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            com.garlevel.app.session.UserManager2.getInstance().clearUser(); // a session an earlier test left behind
            // Signed out, its gate asks for a login; signed in there, the counter counts at once.
            app.start(screen("fetalMovementCount.activity.FetalMovementCountActivity"));
            await("the gate's login", () -> HealthJobsTest.top(app).endsWith("LoginActivity"), app);
            app.click("tv_login_password");
            app.type("et_phone", "13800000001");
            app.type("et_password", "abc12345");
            app.click("checkbox");
            app.click("btn_login");
            await("the counter", () -> HealthJobsTest.top(app).endsWith("FetalMovementCountActivity"), app);
            app.click("设置提醒");
            awaitShown(app, "fmc_dialog_ok"); // the reminder times
            app.click("fmc_dialog_switch_morning");
            app.waitMs(500); // the switch slides on
            CompoundButton noon = (CompoundButton) app.find("fmc_dialog_switch_noon");
            drag(app, noon, -noon.getWidth()); // a finger slides it on, then off again
            assertTrue(noon.isChecked());
            drag(app, noon, noon.getWidth());
            assertFalse(noon.isChecked());
            app.click("fmc_dialog_ok");
            app.alarm(); // it fires: its message, and 查看 opens the counter
            assertEquals("该数胎动了", text(app, "message"));
            app.click("查看");
            await("the counter by its reminder", () -> HealthJobsTest.top(app).endsWith("FetalMovementCountActivity"), app);
            View ring = app.find("fetal_movement_circle");
            ring.performClick();
            ring.performClick(); // a second tap before the first second starts no second clock
            passMinutes(1);
            assertEquals("59:00", text(app, "fetal_movement_time"));
            ring.performClick();
            assertEquals("1", text(app, "featal_movement_count"));
            passMinutes(2);
            ring.performClick();
            assertEquals("1", text(app, "featal_movement_count"));
            assertEquals(View.VISIBLE, app.find("click_toast").getVisibility());
            passMinutes(6);
            ring.performClick();
            assertEquals("2", text(app, "featal_movement_count"));

            passMinutes(60);
            await("the session saved", () -> app.server.store().records("fetal_movements").stream()
                    .anyMatch(r -> "10001".equals(r.getString("uid")) && "2".equals(r.getString("count"))), app);
            app.click("tab_record");
            awaitShown(app, "item_record_count");
            assertEquals("2", text(app, "item_record_count"));
        }
    }

    /**
     * From the list, adding a medicine by hand (an empty name refused; a frequency picked; a daily
     * reminder set), by a typed barcode (the name filled in), punching a dose that is due, deleting
     * it from the list.
     */
    @Test
    public void medicineReminders() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            com.garlevel.app.session.UserManager2.getInstance().clearUser(); // a session an earlier test left behind
            // Signed out, the list asks for a login first; left, the list closes.
            app.start(screen("takeMedicineAssistant.activity.TakeMedicineAllActivity"));
            await("the gate's login", () -> HealthJobsTest.top(app).endsWith("LoginActivity"), app);
            app.back();
            await("the list closed", () -> !HealthJobsTest.top(app).endsWith("TakeMedicineAllActivity"), app);
            HealthJobsTest.login("u-medicine");
            app.start(screen("takeMedicineAssistant.activity.TakeMedicineAllActivity"));
            awaitShown(app, "还没有用药提醒，点击右上角添加");
            app.click("添加");
            await("the add screen", () -> HealthJobsTest.top(app).endsWith("TakeMedicineAddActivity"), app);
            app.click("take_medicine_add_save");
            assertEquals("请输入药品名称", AddressTest.toast());
            app.type("take_medicine_add_name", "Aspirin");
            app.click("take_medicine_add_save");
            assertEquals("请选择用药频次", AddressTest.toast()); // no frequency picked yet
            app.click("take_medicine_time_layout");
            awaitShown(app, "每天两次");
            View option = app.find("每天两次");
            ListView options = (ListView) option.getParent();
            options.performItemClick(option, options.getPositionForView(option), 0);
            assertEquals("每天两次", text(app, "take_medicine_add_time"));
            app.click("take_medicine_add_save");
            await("the list", () -> HealthJobsTest.top(app).endsWith("TakeMedicineAllActivity"), app);
            awaitShown(app, "Aspirin");
            app.click("Aspirin"); // its edit screen: the punch row opens the punch calendar
            awaitShown(app, "take_medicine_edit_punch");
            app.click("take_medicine_edit_punch");
            await("the punch calendar", () -> HealthJobsTest.top(app).endsWith("TakeMedicinePunchActivity"), app);
            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            // Both times go out under the medicine's one alarm id, so the later one is what stays set.
            await("the reminder", () -> shadowOf(am).peekNextScheduledAlarm() != null, app);
            Intent reminder = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
            assertEquals("com.loonggg.alarm.clock", reminder.getAction());
            assertEquals(20, reminder.getIntExtra("hour", 0));
            assertEquals(24 * 3600 * 1000L, reminder.getLongExtra("intervalMillis", 0));
            app.alarm(); // it fires in front: the medicine dialog with its time, whose button opens the list
            await("the medicine dialog", () -> HealthJobsTest.top(app).endsWith("TakeMedicineToastDialog"), app);
            assertEquals("20:00", text(app, "take_medicine_dialog_time"));
            app.click("take_medicine_dialog_ok");
            await("the list by the reminder", () -> HealthJobsTest.top(app).endsWith("TakeMedicineAllActivity"), app);

            // A typed barcode: the add screen with the drug's name, which cannot be changed.
            app.start(screen("takeMedicineAssistant.activity.TakeMedicineScanActivity2"));
            app.type("Code", "6901234567890");
            app.click("OK");
            await("the add screen", () -> HealthJobsTest.top(app).endsWith("TakeMedicineAddActivity"), app);
            assertEquals("阿莫西林胶囊", text(app, "take_medicine_add_name"));
            assertFalse(app.find("take_medicine_add_name").isEnabled());
            app.back();

            // A dose due five minutes ago can be punched, and the server keeps it.
            JSONObject medicine = app.server.store().records("medicines").stream()
                    .filter(m -> "u-medicine".equals(m.getString("uid"))).findFirst().get();
            Calendar due = Calendar.getInstance();
            due.add(Calendar.MINUTE, -5);
            TakeMedicinePunch punch = new TakeMedicinePunch();
            punch.setId(medicine.getIntValue("id"));
            punch.setTiming(String.format("%02d:%02d", due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE)));
            TakeMedicinePunchView punchView = new TakeMedicinePunchView(app.top());
            punchView.setData(punch, String.format("%1$tY%1$tm%1$td", due));
            punchView.findViewById(com.garlevel.app.medicalmodule.R.id.take_medicine_status).performClick();
            String key = medicine.getString("id") + "|" + String.format("%1$tY%1$tm%1$td%1$tH%1$tM", due);
            await("the punch kept", () -> app.server.store().get("medicine_punches", key) != null
                    && HealthJobsTest.top(app).endsWith("TakeMedicinePunchDialog"), app);

            // Its edit screen: another frequency picked and saved, the server keeps it.
            app.start(screen("takeMedicineAssistant.activity.TakeMedicineEditActivity").putExtra("id", medicine.getIntValue("id")));
            awaitShown(app, "每天两次");
            app.click("take_medicine_time_layout");
            awaitShown(app, "每天三次");
            View three = app.find("每天三次");
            ListView frequencies = (ListView) three.getParent();
            frequencies.performItemClick(three, frequencies.getPositionForView(three), 0);
            app.click("take_medicine_add_save");
            await("the new frequency kept", () -> app.server.store().records("medicines").stream()
                    .anyMatch(m -> "u-medicine".equals(m.getString("uid")) && "3".equals(m.getString("frequencyid"))), app);

            // Deleted from the list: the server drops it, and the kept set of reminded ids forgets it.
            int id = medicine.getIntValue("id");
            assertTrue(((Set<?>) SPManager.getInitialize().readObject("alarm_set")).contains(id));
            app.start(screen("takeMedicineAssistant.activity.TakeMedicineAllActivity"));
            awaitShown(app, "Aspirin");
            app.click("item_take_medicine_ok");
            app.click("确定");
            await("the medicine deleted and forgotten", () -> app.server.store().records("medicines").stream()
                    .anyMatch(m -> m.getIntValue("id") == id && m.containsKey("deleted"))
                    && !((Set<?>) SPManager.getInitialize().readObject("alarm_set")).contains(id), app);
        }
    }

    /**
     * A plan picked by department and begun (its daily reminder set), today's task marked done, a
     * comment, another plan begun two days back with an earlier task done, the history, and a search.
     */
    @Test
    public void recoveryPlan() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-plan");
            app.start(screen("recoveryPlan.activity.RecoveryPlanAddActivity"));
            awaitShown(app, "膝关节置换术后康复");
            app.click("心内科");
            awaitShown(app, "心脏支架术后康复");
            app.click("心脏支架术后康复");
            await("the plan", () -> HealthJobsTest.top(app).endsWith("RecoveryPlanBeginActivity"), app);
            awaitShown(app, "心脏支架术后康复"); // the plan's detail answered
            app.click("begin_plan");
            await("today's tasks", () -> HealthJobsTest.top(app).endsWith(".RecoveryPlanActivity"), app);
            awaitShown(app, "按时服用抗血小板药");
            assertEquals(0xFF1E88E5, ((TextView) app.find("第1天\n0/1")).getCurrentTextColor()); // today marked
            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            assertEquals(2021, shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", 0));
            app.click("finish_button");
            await("the task done", () -> app.server.store().values("plan_tasks_done").keySet().stream()
                    .anyMatch(k -> k.endsWith("|1|2101")), app);
            int[] at = new int[2];
            app.find("第2天\n0/0").getLocationOnScreen(at);
            app.click((at[0] + 100) + "," + (at[1] + 72)); // a finger on day 2 of the slider: it scrolls there and picks it
            awaitShown(app, "散步 10 分钟");
            // the plan's last day viewed on day 1: the daily reminder stays set
            assertEquals(2021, shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", 0));

            app.click("评论"); // the plan's comment entry
            await("the comments", () -> HealthJobsTest.top(app).endsWith("RecoveryPlanCommentActivity"), app);
            awaitShown(app, "已全部加载"); // the first page answered
            app.type("reply_edit", "Day one went well");
            app.click("send_text");
            awaitSent(app, "Day one went well");
            app.back();
            app.click("设置");
            app.click("重设时间"); // a new start day picked, then called off: the plan keeps its start
            String picked = java.time.LocalDate.now().minusDays(5).toString();
            app.type("datePicker", picked);
            app.click("OK");
            awaitShown(app, "点错了");
            app.click("点错了");
            app.waitMs(300);
            assertTrue(app.server.store().records("user_plans").stream().noneMatch(p -> picked.replace("-", "").equals(p.getString("startday"))));
            app.click("设置");
            app.click("更换计划"); // the settings menu closes its own window
            await("the plan list", () -> HealthJobsTest.top(app).endsWith("RecoveryPlanAddActivity"), app);
            awaitShown(app, "膝关节置换术后康复"); // begun two days ago: its first two days' tasks are earlier unfinished ones
            app.click("膝关节置换术后康复");
            await("the plan's details", () -> !text(app, "in_hospital_date_text").isEmpty(), app);
            app.click("in_hospital_date_text");
            app.type("datePicker", java.time.LocalDate.now().minusDays(2).toString());
            app.click("OK");
            app.click("begin_plan");
            app.click("开启计划");
            awaitShown(app, "之前未完成的任务(3)");
            app.click("unfinished_layout");
            awaitShown(app, "住院第1天");
            ((android.view.ViewGroup) app.find("unfinished_recycler_view")).getChildAt(0).findViewById(com.garlevel.app.medicalmodule.R.id.finish_button).performClick();
            await("the earlier task done, its row out", () -> app.server.store().values("plan_tasks_done").keySet().stream().anyMatch(k -> k.endsWith("|1|1101"))
                    && ((com.melritix.view.recycler.CustomRecyclerView) app.find("unfinished_recycler_view")).getAdapterList().size() == 2
                    && app.texts().contains("之前未完成的任务(2)"), app);

            app.start(screen("recoveryPlan.activity.HistoryPlanActivity"));
            awaitShown(app, "心脏支架术后康复");
            app.start(screen("recoveryPlan.activity.RecoveryPlanSearchResultActivity")
                    .putExtra("info_key", URLEncoder.encode("术后", "UTF-8")));
            awaitShown(app, "膝关节置换术后康复");
            assertTrue(app.texts().contains("心脏支架术后康复"));
        }
    }

    /**
     * Registration by city: with no fix, the default city's hospitals, a search, my reservations
     * (none, then one booked through the registration screens); with a fix, located.
     */
    @Test
    public void registrationByCity() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-registration");
            app.start(screen("registration.AppointmentRegistrationActivity"));
            EventBusManager.post(new LocationEvent(false)); // the location answer the screen waits for: no fix
            awaitShown(app, "青禾体检中心(西湖院区)");
            assertTrue(app.texts().contains("青禾体检中心(滨江院区)"));
            assertFalse(app.texts().contains("松柏体检(朝阳院区)"));
            app.click("搜索医院"); // the list head's search entry
            await("the hospital search", () -> HealthJobsTest.top(app).endsWith("SearchActivity"), app);

            app.type("search_edit", "松柏");
            app.click("search"); // the search opens its results screen with the word
            awaitShown(app, "松柏体检(朝阳院区)");
            assertTrue(HealthJobsTest.top(app).endsWith("AppointmentRegistrationSearchResultActivity"));
            assertTrue(app.texts().contains("松柏体检(海淀院区)"));

            app.start(screen("registration.MyReservationListActivity"));
            awaitShown(app, "btn_reservation");
            JSONObject booking = new JSONObject();
            booking.put("user_id", "u-registration");
            booking.put("hos_name", "云杉健康管理(浦东院区)");
            booking.put("status", 6);
            app.server.store().add("information-booking", booking);
            app.back();
            app.start(screen("registration.MyReservationListActivity"));
            awaitShown(app, "云杉健康管理(浦东院区)");

            app.location(24.51, 117.65); // a GPS fix: the located branch; its city (漳州) is not listed, so the default city
            app.start(screen("registration.AppointmentRegistrationActivity"));
            awaitShown(app, "青禾体检中心(西湖院区)");
            assertTrue(CityUtils.getInstance(app.top()).hasLocation());
        }
    }

    /** Registration by city, located in a listed city other than the default: the city picker offers that city. */
    @Test
    public void registrationOffersTheLocatedCity() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-located");
            Set<Object> before = requests(); // an earlier test's, whose answers went with its main looper
            app.start(screen("registration.AppointmentRegistrationActivity"));
            EventBusManager.post(new LocationEvent(false)); // no fix yet: the default city
            awaitShown(app, "青禾体检中心(西湖院区)");
            // today's switch prompt already shown; a fix in 上海, whose city the location helper keeps
            SPManager.getInitialize().getSharedPreferences().edit().putLong("first_into_appointment_registration", System.currentTimeMillis()).commit();
            SPManager.getInitialize().saveObject(SPManager.CURRENT_CITY_NAME, "上海市");
            EventBusManager.post(new LocationEvent(true));
            await("the answers asked for so far", () -> before.containsAll(requests()), app); // before a city is picked
            app.click("appointment_registration_location");
            awaitShown(app, "上海（当前定位）");
            app.click("上海（当前定位）");
            awaitShown(app, "云杉健康管理(浦东院区)");
            assertFalse(app.texts().contains("青禾体检中心(西湖院区)"));
        }
    }

    /** My reservations (a one-column grid) load their second page when dragged to the end. */
    @Test
    public void myReservationsLoadTheNextPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-pages");
            for (int i = 1; i <= 11; i++) {
                JSONObject booking = new JSONObject();
                booking.put("user_id", "u-pages");
                booking.put("hos_name", "医院" + i);
                app.server.store().add("information-booking", booking);
            }
            app.start(screen("registration.MyReservationListActivity"));
            awaitShown(app, "医院11");
            com.melritix.view.recycler.CustomRecyclerView list = (com.melritix.view.recycler.CustomRecyclerView) app.find("rv_my_reservation");
            for (int i = 0; i < 6; i++) app.swipe("up");
            await("page 2", () -> list.getAdapterList().size() == 11, app);
        }
    }

    /** A history longer than a page, scrolled to its end: every session stays listed under the header. */
    @Test
    public void fetalMovementHistoryScrolledToItsEnd() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-fetal-pages");
            for (int i = 1; i <= 20; i++) {
                JSONObject session = new JSONObject();
                session.put("uid", "u-fetal-pages");
                session.put("count", String.valueOf(i));
                session.put("starttime", String.valueOf(1767225600L + i * 86400L));
                session.put("endtime", String.valueOf(1767229200L + i * 86400L));
                app.server.store().add("fetal_movements", session);
            }
            app.start(screen("fetalMovementCount.activity.FetalMovementCountRecordActivity"));
            com.melritix.view.recycler.CustomRecyclerView list = (com.melritix.view.recycler.CustomRecyclerView) app.find("recycler_view");
            await("page 1", () -> list.getAdapterList().size() == 15, app);
            for (int i = 0; i < 8; i++) app.swipe("up");
            await("page 2", () -> list.getAdapterList().size() == 20, app);
            for (int i = 0; i < 4; i++) app.swipe("up"); // page 3, past the end, is empty
            app.waitMs(1000);
            assertEquals(20, list.getAdapterList().size());
            assertEquals(View.VISIBLE, app.find("head_view").getVisibility());
            assertFalse(app.texts().contains("暂无历史记录"));
        }
    }

    /**
     * Mutual-help Q&A: browse, ask (an empty question is refused; then one with a 20-point reward),
     * another user replies, the asker praises and rewards the reply, my questions and the replies to
     * me, search (a word with results, one without), today's picks.
     */
    @Test
    public void mutualHelp() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-asker");
            app.server.store().increment("points", "u-asker", 30);
            app.start(screen("mutualHelp.activity.HealthMutualHelpActivity"));
            awaitShown(app, "血压早上高晚上正常，需要换药吗？");
            assertEquals(2, ((com.melritix.view.recycler.CustomRecyclerView) ((com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter) ((androidx.viewpager.widget.ViewPager) app.waitMs(1000) // 推荐: each seed question once
                    .findViewById(com.garlevel.app.R.id.multiple_view_pager)).getAdapter()).getPage(0).getView().findViewById(com.garlevel.app.R.id.recycler_view)).getAdapterList().size());

            app.click("ask_layout");
            await("the ask screen", () -> HealthJobsTest.top(app).endsWith("AskActivity"), app);
            await("the topics", () -> SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY) != null, app);
            app.click("type_tv");
            awaitShown(app, "高血压");
            View topic = (View) app.find("高血压").getParent();
            ListView topics = (ListView) topic.getParent();
            topics.performItemClick(topic, topics.getPositionForView(topic), 0);
            app.click("common_title_right_txt");
            assertTrue(PayJobsTest.shownToast("请输入您的问题"));
            app.type("content_et", "孩子发烧三天了要不要去医院");
            app.pickPicture(); // picked in the album, it shows as the question's thumbnail (the album's steel blue)
            android.widget.ImageView thumb = (android.widget.ImageView) ((android.view.ViewGroup) app.find("post_add_pic").getParent()).getChildAt(0);
            await("the picture's thumbnail", () -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && android.graphics.Color.red(
                    ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(5, 5)) < 100, app);
            app.click("reward_tv");
            awaitShown(app, "可悬赏积分：30");
            app.click("50"); // more than the 30 points: not taken
            assertEquals("0", text(app, "reward_tv"));
            app.click("20");
            app.click("common_title_right_txt");
            await("the question", () -> app.server.store().records("mutual_questions").stream()
                    .anyMatch(q -> q.getString("content").startsWith("孩子发烧")), app);
            assertEquals(10L, app.server.store().increment("points", "u-asker", 0));
            long titleId = app.server.store().records("mutual_questions").stream()
                    .filter(q -> q.getString("content").startsWith("孩子发烧")).findFirst().get().getLongValue("id");

            HealthJobsTest.login("u-helper");
            app.start(screen("mutualHelp.activity.HealthMutualHelpDetailActivity").putExtra("id_key", titleId));
            awaitShown(app, "0个回答"); // the question answered
            app.type("reply_edit", "先物理降温，超过三天要去医院");
            app.click("send_text");
            awaitSent(app, "先物理降温，超过三天要去医院");

            HealthJobsTest.login("u-asker");
            app.start(screen("mutualHelp.activity.HealthMutualHelpDetailActivity").putExtra("id_key", titleId));
            awaitShown(app, "先物理降温，超过三天要去医院");
            app.click("praise_layout");
            await("the praise", () -> app.server.store().increment("mutual_praises",
                    app.server.store().records("mutual_replies").get(app.server.store().records("mutual_replies").size() - 1).getString("id"), 0) == 1, app);
            app.click("reward_button");
            app.click("确定");
            await("the reward paid", () -> app.server.store().increment("points", "u-helper", 0) == 25, app); // and the reply's 回复话题, 5

            app.start(screen("mutualHelp.activity.HealthMyMutualHelpActivity"));
            awaitShown(app, "孩子发烧三天了要不要去医院");
            app.start(screen("mutualHelp.activity.MutualQAActivity"));
            awaitShown(app, "先物理降温，超过三天要去医院");

            app.start(screen("mutualHelp.activity.HealthMutualHelpSearchResultActivity").putExtra("info_key", "发烧"));
            awaitShown(app, "@%#& 孩子发烧三天了要不要去医院"); // its picture's icon first
            app.start(screen("mutualHelp.activity.HealthMutualHelpSearchResultActivity").putExtra("info_key", "骨折"));
            awaitShown(app, "没有找到相关结果");

            app.start(screen("mutualHelp.activity.HealthMutualHelpTodayRecommendActivity"));
            awaitShown(app, "孕晚期每天数胎动，多少次算正常？");
            app.click("help_solve_button");
            await("the picked question", () -> HealthJobsTest.top(app).endsWith("HealthMutualHelpDetailActivity"), app);
        }
    }

    /** My questions in edit mode: all selected and deleted; the deleted question then refuses to open. */
    @Test
    public void mutualHelpDelete() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-deleter");
            JSONObject question = new JSONObject();
            question.put("user_id", "u-deleter");
            question.put("topic_id", "104");
            question.put("content", "宝宝夜里总是哭闹怎么办");
            long id = app.server.store().add("mutual_questions", question).getLongValue("id");
            app.start(screen("mutualHelp.activity.HealthMutualHelpActivity"));
            awaitShown(app, "血压早上高晚上正常，需要换药吗？");
            app.click("my_mutual_help");
            awaitShown(app, "宝宝夜里总是哭闹怎么办");
            // Started for its result in the caller's task: Android cancels at once a result asked of a new task.
            assertEquals(0, app.top().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            app.click("编辑");
            app.click("select_all_button");
            app.click("delete_button");
            await("the deletion", () -> app.server.store().records("mutual_questions").stream()
                    .anyMatch(q -> q.getLongValue("id") == id && q.containsKey("deleted")), app);
            await("the list without it", () -> !app.texts().contains("宝宝夜里总是哭闹怎么办"), app);

            app.start(screen("mutualHelp.activity.HealthMutualHelpDetailActivity").putExtra("id_key", id));
            await("the detail closed", () -> !HealthJobsTest.top(app).endsWith("HealthMutualHelpDetailActivity"), app);
            assertTrue(PayJobsTest.shownToast("该问题已被删除"));
        }
    }

    /** Sent: the input emptied (the server took it) and the text shown above it. */
    static void awaitSent(AppDriver app, String sent) throws InterruptedException {
        await("sent: " + sent, () -> text(app, "reply_edit").isEmpty() && app.texts().contains(sent), app);
    }

    static void passMinutes(int minutes) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(minutes));
    }

    static List<JSONObject> reminders(AppDriver app, String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : app.server.store().records("checkitem_alarms")) {
            if (uid.equals(a.getString("uid")) && !a.containsKey("deleted")) mine.add(a);
        }
        return mine;
    }

    /** The requests the app's Volley queue has not yet answered. */
    static Set<Object> requests() {
        try {
            java.lang.reflect.Field queue = Class.forName("com.melritix.health.api.ApiImpl$ApiInvocationHandler").getDeclaredField("mQueue");
            queue.setAccessible(true);
            java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = queue.get(null) == null ? Collections.emptySet() : (Set<?>) current.get(queue.get(null));
            synchronized (requests) {
                return new java.util.HashSet<>(requests);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first date picker in v. */
    static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger moves the picker three days on; the day it now shows (yyyy-MM-dd). */
    static String threeDaysOn(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        day.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return String.format("%tF", day);
    }

    static Intent screen(String name) {
        return new Intent().setClassName(AppDriver.PACKAGE, MM + name);
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Drags a finger across the view from its middle by dx pixels. */
    static void drag(AppDriver app, View v, float dx) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - dx, y, 0));
        app.waitMs(100);
    }
}
