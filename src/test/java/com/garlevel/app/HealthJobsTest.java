package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garlevel.app.healthmanage.home.health.TabHealthFragment;
import com.garlevel.app.healthmanage.im.ChatGroupFragment;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.util.IMUtil;
import com.garlevel.app.pedometer.util.StepKeys;
import com.garlevel.app.pedometer.StepStore;
import com.garlevel.app.pedometer.service.PedometerService;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Health management: each job through its screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthJobsTest {

    private static final String HM = "com.garlevel.app.healthmanage.";

    /** Bind by typed code (an unknown and a bound one refused), list, detail, notices, unbind. */
    @Test
    public void smartDevices() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            app.start(screen("devices.list.IntelligentDeviceListActivity"));
            awaitShown(app, "还没有绑定智能设备");

            // A code the server does not know: refused (a toast), the scanner closes, no detail.
            scan(app, "XX0000");
            await("the list again", () -> top(app).endsWith("IntelligentDeviceListActivity"), app);
            awaitShown(app, "还没有绑定智能设备");

            // A known code: its detail, bind, back on the list at the top.
            scan(app, "BP20190001");
            awaitShown(app, "电子血压计");
            app.click("btn_bind_intelligent_device");
            await("the list again", () -> top(app).endsWith("IntelligentDeviceListActivity"), app);
            awaitShown(app, "BP20190001");

            // The same code again: already bound (a toast), nothing added.
            scan(app, "BP20190001");
            await("the list again", () -> top(app).endsWith("IntelligentDeviceListActivity"), app);
            assertEquals(1, ((RecyclerView) app.find("rv_intelligent_device_list")).getAdapter().getItemCount());

            // Notices are those of the bound device types; a row shows the first three of its four readings.
            app.start(screen("devices.notice.IntelligentDeviceNoticeActivity"));
            awaitShown(app, "血压测量结果");
            awaitShown(app, "心率72次/分");
            assertFalse(app.texts().contains("血糖测量结果"));
            for (int i = 0; i < 3 && !top(app).endsWith("IntelligentDeviceListActivity"); i++) app.back();

            // Long press unbinds after confirming; the server forgets it too.
            awaitShown(app, "BP20190001");
            RecyclerView list = (RecyclerView) app.find("rv_intelligent_device_list");
            list.getChildAt(0).performLongClick();
            app.follow();
            awaitShown(app, "确定");
            app.click("确定");
            awaitShown(app, "还没有绑定智能设备");
            app.start(screen("devices.list.IntelligentDeviceListActivity"));
            awaitShown(app, "还没有绑定智能设备");

            // A scale first asks for the archive with hip and waist, then binds.
            scan(app, "BF20190001");
            awaitShown(app, "体脂秤");
            app.click("btn_bind_intelligent_device");
            await("the archive", () -> top(app).endsWith("ArchivesInputActivity"), app);
            app.type("et_hm_name", "张明");
            app.click("rbtn_hm_male");
            app.click("tv_hm_birthdate");
            app.click("OK");
            for (String field : new String[] {"tv_hm_height", "tv_hm_hip", "tv_waist_circumference"}) {
                app.click(field);
                app.click("确认");
            }
            app.click("保存");
            await("the list again", () -> top(app).endsWith("IntelligentDeviceListActivity"), app);
            awaitShown(app, "BF20190001");
        }
    }

    /** The older my-service screen (the older mine tab opens it): none yet; a short code refused; a known one added and listed. */
    @Test
    public void olderMyService() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10097");
            app.start(screen("home.service.MyServiceActivity"));
            awaitShown(app, "暂无服务");
            app.click("hm_icon_actionbar_add");
            app.click("输入服务码");
            app.type("et_card_code", "HM100");
            app.click("确定");
            await("the refusal", () -> PayJobsTest.shownToast("服务码至少6位"), app);
            app.type("et_card_code", "HM100003");
            app.click("确定");
            awaitTexts(app, "体检解读服务", "专家解读体检报告", "199.00");
        }
    }

    /** Weather detail through its route: the city's weather and reminders; an unknown city shows none. */
    @Test
    public void weatherDetail() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            route(app, ARouter.getInstance().build("/healthManage/weatherDetail").withString("cityName", "杭州"), "WeatherDetailActivity");
            awaitShown(app, "早晚温差大，注意添衣防感冒");
            awaitTexts(app, "杭州", "多云", "12", "℃", "运动建议");
            app.back();

            route(app, ARouter.getInstance().build("/healthManage/weatherDetail").withString("cityName", "火星"), "WeatherDetailActivity");
            await("the refusal", () -> PayJobsTest.shownToast("暂无火星的天气"), app);
            assertFalse(app.texts().contains("多云"));
            assertEquals(0, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount() - 1);
        }
    }

    /** Plan history through its route: the user's plans, latest first; without a user, the error state; left before they come back, they show on return. */
    @Test
    public void planHistory() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            UserManager2.getInstance().clearUser();
            route(app, ARouter.getInstance().build("/healthManage/planHistory"), "MyHealthPlanHistoryActivity");
            await("the error state", () -> app.texts().contains("重新加载"), app);
            app.back();

            login("10001");
            route(app, ARouter.getInstance().build("/healthManage/planHistory"), "MyHealthPlanHistoryActivity");
            awaitShown(app, "睡眠改善计划");
            RecyclerView list = (RecyclerView) app.find("rv_my_health_plan_history");
            assertEquals(3, list.getAdapter().getItemCount());
            assertTrue(app.texts().contains("执行日期: 2026-11-01 ~ 2026-11-21"));
            app.back();

            // Another screen opens over the history before its plans come back: back on it, they show.
            app.startUnderAnother(screen("plan.history.MyHealthPlanHistoryActivity"));
            awaitShown(app, "睡眠改善计划");
        }
    }

    /** Blood pressure: today's empty day opens the input; a saved reading shows with the month's count; a diastolic above the systolic is refused. */
    @Test
    public void bloodPressure() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10091");
            app.start(screen("bloodpressure.BloodPressureActivity"));
            awaitShown(app, "点击录入");
            app.click("点击录入");
            await("the input", () -> top(app).endsWith("BloodPressureInputActivity"), app);
            awaitTexts(app, "120", "80", "75");
            app.type("hm_tv_value_systolic_pressure", "150");
            app.click("hm_blood_pressure_commit");
            await("the month again", () -> top(app).endsWith(".BloodPressureActivity"), app);
            awaitShown(app, "本月共测量1次");
            awaitTexts(app, "150/80", "心率：75");

            app.click("tv_value");
            await("the input", () -> top(app).endsWith("BloodPressureInputActivity"), app);
            app.type("hm_tv_value_diastolic_pressure", "160");
            app.click("hm_blood_pressure_commit");
            await("the refusal", () -> PayJobsTest.shownToast("收缩压应高于舒张压"), app);
            assertTrue(top(app).endsWith("BloodPressureInputActivity"));
            // A second reading at the same minute is the day's latest.
            app.type("hm_tv_value_diastolic_pressure", "70");
            app.click("hm_blood_pressure_commit");
            awaitShown(app, "本月共测量2次");
            awaitTexts(app, "150/70");
        }
    }

    /** Sleep: today's empty day opens the input; the saved night shows with its length; a night of no length is refused. */
    @Test
    public void sleep() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10092");
            app.start(screen("sleep.SleepActivity"));
            awaitShown(app, "点击录入");
            app.click("点击录入");
            await("the input", () -> top(app).endsWith("SleepInputActivity"), app);
            String today = ((android.widget.TextView) app.find("tv_sleep_input_get_up_date")).getText().toString();
            app.type("tv_sleep_input_to_bed_date", today);
            app.type("tv_sleep_input_to_bed_time", "00:30");
            app.type("tv_sleep_input_get_up_time", "08:00");
            app.click("tv_sleep_input_commit");
            await("the month again", () -> top(app).endsWith(".SleepActivity"), app);
            awaitShown(app, "本月共测量1次");
            awaitTexts(app, "7.5", "睡眠时长正常，请继续保持");
            assertFalse(app.texts().contains("mmHg"));

            app.click("tv_value");
            await("the input", () -> top(app).endsWith("SleepInputActivity"), app);
            awaitTexts(app, "00:30", "08:00");
            app.type("tv_sleep_input_to_bed_date", today);
            app.type("tv_sleep_input_to_bed_time", "08:00");
            app.click("tv_sleep_input_commit");
            await("the refusal", () -> PayJobsTest.shownToast("请选择0.5到24小时之间的睡眠"), app);
            assertTrue(top(app).endsWith("SleepInputActivity"));
        }
    }

    /** Body temperature: today's empty day opens the input at the default; the saved value shows with its tip and the month's count. */
    @Test
    public void temperature() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10093");
            app.start(screen("temperature.detail.TemperatureDetailActivity"));
            awaitShown(app, "点击录入");
            app.click("点击录入");
            await("the input", () -> top(app).endsWith("TemperatureAddActivity"), app);
            awaitShown(app, "36.5℃");
            app.click("btn_temperature_submit");
            await("the month again", () -> top(app).endsWith("TemperatureDetailActivity"), app);
            awaitShown(app, "本月共测量1次");
            awaitTexts(app, "36.5℃", "体温正常");
        }
    }

    /** Weight: today's empty day opens the input at the default; the saved weight shows with its BMI from the archive's height. */
    @Test
    public void weight() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            app.start(screen("weight.detail.WeightDetailActivity"));
            awaitShown(app, "点击录入");
            app.click("rl_weight_image_wrap");
            await("the input", () -> top(app).endsWith("WeightAddActivity"), app);
            awaitShown(app, "60.0kg");
            app.click("btn_weight_submit");
            await("the month again", () -> top(app).endsWith("WeightDetailActivity"), app);
            awaitShown(app, "本月共测量1次");
            awaitTexts(app, "60.0kg", "20.3", "正常", "体重正常，请继续保持");
        }
    }

    /** Blood sugar: today's empty "after the meal" opens the input on that period; a value beyond the limits is refused, the default is saved and shows in the day list and the month. */
    @Test
    public void bloodSugar() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10094");
            app.start(screen("bloodsugar.detail.BloodSugarDetailActivity"));
            awaitShown(app, "餐后");
            app.click("餐后");
            await("the input", () -> top(app).endsWith("BloodSugarAddActivity"), app);
            awaitShown(app, "5.6mmol/L");
            assertTrue(((android.widget.RadioButton) app.find("tv_periods_after_the_meal")).isChecked());
            ((com.melritix.view.rulerview.RulerView) app.find("view_blood_sugar_rulerview")).setValue(40f, 1f, 50f, 0.1f);
            app.click("btn_blood_sugar_submit");
            await("the refusal", () -> PayJobsTest.shownToast("请录入1.0到33.3mmol/L之间的血糖"), app);
            ((com.melritix.view.rulerview.RulerView) app.find("view_blood_sugar_rulerview")).setValue(5.6f, 1f, 33.3f, 0.1f);
            app.click("btn_blood_sugar_submit");
            await("the detail again", () -> top(app).endsWith("BloodSugarDetailActivity"), app);
            awaitShown(app, "本月共测量1次");
            awaitTexts(app, "5.6", "餐后", "血糖正常，请继续保持");
        }
    }

    /** My plan: the current plan with its parts and the history button; a plan of the history by its id, without the button; left before it comes back, it shows on return. */
    @Test
    public void myPlan() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            app.start(screen("plan.healthplan.MyHealthPlanActivity"));
            awaitShown(app, "冬季血压管理计划");
            awaitTexts(app, "李医生 制定于 2026-12-01", "饮食", "每天快走30分钟，每周至少5天");
            assertEquals(android.view.View.VISIBLE, app.find("hm_icon_my_health_plan").getVisibility());
            app.back();

            app.start(screen("plan.healthplan.MyHealthPlanActivity").putExtra("plan_id", 103));
            awaitShown(app, "睡眠改善计划");
            assertFalse(app.texts().contains("饮食"));
            try {
                app.find("hm_icon_my_health_plan");
                fail("the history button shows on a plan of the history");
            } catch (IllegalArgumentException hidden) {
                // only the current plan leads to the history
            }
            app.back();

            // Another screen opens over the plan before it comes back: back on it, it shows.
            app.startUnderAnother(screen("plan.healthplan.MyHealthPlanActivity"));
            awaitShown(app, "冬季血压管理计划");
        }
    }

    /** Questionnaire records through their route: the user's questionnaires, latest first; none for another user. */
    @Test
    public void questionnaireRecords() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            route(app, ARouter.getInstance().build("/healthManage/questionnaireRecord"), "QuestionnaireRecordActivity");
            awaitShown(app, "睡眠质量问卷");
            RecyclerView list = (RecyclerView) app.find("recycler_view");
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(app.texts().indexOf("睡眠质量问卷") < app.texts().indexOf("高血压风险评估问卷"));
            app.back();

            login("10094");
            route(app, ARouter.getInstance().build("/healthManage/questionnaireRecord"), "QuestionnaireRecordActivity");
            awaitShown(app, "还没有填写过问卷");
        }
    }

    /** Evaluation reports: the user's reports, latest first, with their makers; none for another user. */
    @Test
    public void evaluationReports() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            app.start(screen("archives.evaluation.EvaluationReportActivity"));
            awaitShown(app, "2026年度健康评估报告");
            assertTrue(app.texts().contains("制定人：李医生  审核人：王主任"));
            assertTrue(app.texts().indexOf("2026年度健康评估报告") < app.texts().indexOf("健康风险评估报告（示例）"));
            app.back();

            login("10095");
            app.start(screen("archives.evaluation.EvaluationReportActivity"));
            awaitShown(app, "暂无评估报告");
        }
    }

    /**
     * The health tab through its route, in a host that gives it its callback (the app has no tab
     * for it): plan, tasks, weather of the default city with its tip, level, the user's tiles; the
     * pedometer's steps reach the server (the step task is done); a done task pays its gold.
     */
    @Test
    public void healthHome() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Application a = app.create();
            shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            StepStore steps = StepStore.getInstance(a);
            steps.insertDay(StepKeys.todayKey(), 0);
            steps.saveCurrentSteps(6500);
            steps.close();
            login("10001");
            startHealthTab(app, a);
            awaitShown(app, "冬季血压管理计划");
            awaitShown(app, "防晒提醒  紫外线较强，外出注意防晒");
            await("weather, plan and tiles", () -> app.texts().containsAll(Arrays.asList("漳州", "晴", "坚持计划，血压已有改善", "喝够八杯水", "血压", "血糖", "体重")), app);
            RecyclerView tiles = (RecyclerView) app.find("recycler_physical_data");
            await("the four tiles and the add tile", () -> tiles.getAdapter().getItemCount() == 4 + 1, app);
            assertFalse(app.texts().contains("体温"));

            TextView gold = (TextView) app.find("gold");
            await("the gold", () -> gold.getText().length() > 0, app);
            int before = Integer.parseInt(gold.getText().toString());
            row(app, "喝够八杯水").findViewById(R.id.iv_complete).performClick();
            await("the gold counted up", () -> gold.getText().toString().equals(String.valueOf(before + 3)), app);

            app.click("see_details");
            awaitShown(app, "每天走6000步");
            await("today's page with the step task", () -> todayRow(app, "每天走6000步") != null, app);
            assertEquals(R.drawable.hm_icon_health_plan_selected, shadowOf(todayRow(app, "每天走6000步")
                    .findViewById(R.id.iv_complete).getBackground()).getCreatedFromResId());
            assertEquals(android.view.View.VISIBLE, todayRow(app, "每天走6000步").findViewById(R.id.iv_complete).getVisibility());
        }
    }

    /** A plan that is over starts again from the health tab: the generating dialog, then the plan of this week. */
    @Test
    public void generatePlan() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Application a = app.create();
            login("10002");
            startHealthTab(app, a);
            awaitTexts(app, "再来一次", "睡眠改善计划");
            app.click("plan_again");
            await("the new plan", () -> app.texts().containsAll(Arrays.asList("23点前入睡", "睡眠改善计划"))
                    && !app.texts().contains("再来一次"), app);
        }
    }

    /**
     * A walk of the plan from the health tab on the map stand-in: start, the countdown, two GPS fixes
     * 1.2 km apart, end (tapped twice: the walk is kept once); the map's picture and the walk are
     * kept, the task pays its gold, the record shows and the walk is listed.
     */
    @Test
    public void walkingTrace() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Application a = app.create();
            shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            android.location.LocationManager gps = (android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
            login("10001");
            startHealthTab(app, a);
            awaitShown(app, "午后散步");
            RecyclerView plan = (RecyclerView) app.find("recycler_view");
            plan.scrollToPosition(plan.getAdapter().getItemCount() - 1);
            app.waitMs(100);
            awaitShown(app, "快走1公里");
            row(app, "快走1公里").findViewById(R.id.iv_complete).performClick();
            app.follow();
            awaitShown(app, "tv_trace_btn");
            app.click("tv_trace_btn");
            app.waitMs(5000);
            awaitShown(app, "结束");

            for (double lat : new double[] {24.510, 24.521}) {
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(lat);
                fix.setLongitude(117.650);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(gps).simulateLocation(fix);
                app.waitMs(2100);
            }
            int kept = app.server.store().records("health.traces").size();
            app.click("tv_trace_btn");
            app.click("tv_trace_btn"); // a second tap while the walk is being sent keeps it once
            await("the record", () -> top(app).endsWith("TraceRecordActivity"), app);
            awaitTexts(app, "获得10金币", "1.22");
            assertTrue("the speed has two decimals", ((TextView) app.find("tv_speed")).getText().toString().matches("\\d+\\.\\d\\d"));
            // The trace left, its start reveal ends no second time (a new countdown threw on the main thread).
            Thread main = Thread.currentThread();
            Thread.UncaughtExceptionHandler crash = main.getUncaughtExceptionHandler();
            main.setUncaughtExceptionHandler((t, e) -> { throw new AssertionError("the left trace threw", e); });
            try {
                app.waitMs(4500);
            } finally {
                main.setUncaughtExceptionHandler(crash);
            }
            assertEquals(kept + 1, app.server.store().records("health.traces").size());
            // The walk is among the archive's walks and runs.
            app.start(screen("archives.walking.WalkingRecordActivity"));
            awaitTexts(app, "快走1公里", "1.22");
            assertTrue("the walk's date", ((TextView) app.find("date")).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
    }

    /**
     * Medical records: one with a photo is kept on the phone and listed at once, then sent in the
     * background; the server keeps it once and it opens from there. Without a photo it is refused.
     */
    @Test
    public void medicalRecords() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
            login("10001");
            app.start(screen("medicalrecords.list.MedicalRecordListActivity"));
            awaitShown(app, "还没有病历");
            app.click("btn_jump");
            await("the editor", () -> top(app).endsWith("MedicalRecordsAddEditActivity"), app);
            app.type("et_hospital", "漳州市医院");
            app.type("et_department", "心内科");
            app.type("tv_date_select", "2026年12月01日");
            app.click("保存");
            assertTrue(PayJobsTest.shownToast("请添加病历照片"));

            ((android.view.ViewGroup) app.find("rv_images")).getChildAt(0).performClick();
            app.follow();
            android.widget.ListView sources = (android.widget.ListView) app.find("select_dialog_listview");
            sources.performItemClick(sources.getChildAt(1), 1, 1);
            app.waitMs(300);
            org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(app.top()).getNextStartedActivityForResult();
            while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction())) {
                shot = shadowOf(app.top()).getNextStartedActivityForResult();
            }
            android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
                android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The editor is rebuilt while the camera is open (turned to landscape): the photo still reaches it.
            ((java.util.Deque<org.robolectric.android.controller.ActivityController<?>>) org.robolectric.util.ReflectionHelpers
                    .getField(app, "stack")).peek().recreate();
            app.type("tv_date_select", "2026年12月01日");
            shadowOf(app.top()).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);
            app.click("保存");
            await("the list", () -> top(app).endsWith("MedicalRecordListActivity"), app);
            awaitShown(app, "漳州市医院心内科病历");
            RecyclerView listed = (RecyclerView) app.find("rv_medical_records");
            await("the record sent (its row has the server's id)", () -> ((com.garlevel.app.healthmanage.bean.ReportResponseBean)
                    ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) listed.getAdapter()).getData().get(0)).getId() != 0, app);

            app.back();
            app.start(screen("medicalrecords.list.MedicalRecordListActivity"));
            awaitShown(app, "漳州市医院心内科病历");
            assertEquals(1, ((RecyclerView) app.find("rv_medical_records")).getAdapter().getItemCount() - 1);
            app.click("漳州市医院心内科病历");
            awaitShown(app, "心内科");
            assertEquals(1, ((RecyclerView) app.find("rv_images")).getAdapter().getItemCount());
        }
    }

    /** The plan's notices, latest first; one opens the plan of the week; another user has none. */
    @Test
    public void planNotices() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            app.start(screen("plan.notice.NoticeHealthPlanListActivity"));
            awaitShown(app, "今天的健康任务还没有完成，记得打卡");
            assertTrue(app.texts().indexOf("今天的健康任务还没有完成，记得打卡") < app.texts().indexOf("您的冬季血压管理计划已更新到第二阶段"));
            app.click("今天的健康任务还没有完成，记得打卡");
            await("the plan of the week", () -> top(app).endsWith("HealthPlanActivity"), app);
            awaitShown(app, "喝够八杯水");
            app.back();
            app.back();

            login("10096");
            app.start(screen("plan.notice.NoticeHealthPlanListActivity"));
            await("no notices", () -> ((RecyclerView) app.find("rv_nocitce_health_plan_list")).getAdapter().getItemCount() == 1, app);
            assertFalse(app.texts().contains("今天的健康任务还没有完成，记得打卡"));
        }
    }

    /** The health archive: profile, the vital signs, and the record kinds and walks it opens. */
    @Test
    public void archives() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            com.melritix.health.api.bean.ArchivesInfo info = new com.melritix.health.api.bean.ArchivesInfo();
            info.setReal_name("张三");
            info.setSex(1);
            info.setAge(45);
            info.setBody_height("172");
            app.start(screen("archives.ArchivesActivity").putExtra("intent_archives", info));
            awaitShown(app, "张三");
            await("the signs", () -> ((RecyclerView) app.find("hm_archives_signs")).getAdapter().getItemCount() == 6, app);
            app.click("就医档案");
            // its loading dialog gone, so the back key leaves the list, not the dialog
            await("the medical records", () -> top(app).endsWith("MedicalRecordListActivity") && app.windows().size() == 1, app);
            app.back();
            app.click("run_record");
            await("the walks", () -> top(app).endsWith("WalkingRecordActivity"), app);
        }
    }

    /** The archive's input form: an empty name refused, then filled in, saved and shown as the archive. */
    @Test
    public void archivesInput() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10091");
            app.start(screen("archives.input.ArchivesInputActivity"));
            app.click("保存");
            assertEquals("请填写姓名", AddressTest.toast());
            app.type("et_hm_name", "李四");
            app.click("rbtn_hm_female");
            app.click("tv_hm_birthdate");
            app.click("OK");
            app.click("tv_hm_height");
            app.click("172cm");
            app.click("确认");
            app.click("tv_hm_blood_type");
            app.click("O型");
            app.click("确认");
            app.click("保存");
            await("the archive", () -> top(app).endsWith("ArchivesActivity"), app);
            awaitShown(app, "李四");
            assertEquals(1, UserManager2.getInstance().getUser().getIs_fillin());
            assertEquals("172", UserManager2.getInstance().getUser().getArchivesInfo().getBody_height());
        }
    }

    /** A scale's archive input (stored fields locked) whose archive has no sex: a tap picks one and it saves. */
    @Test
    public void archivesInputOfAScaleWithNoSexStored() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10093");
            com.melritix.health.api.bean.ArchivesInfo info = new com.melritix.health.api.bean.ArchivesInfo();
            info.setReal_name("王五");
            info.setBirthday("1980-01-01");
            info.setBody_height("170");
            info.setHipline(90);
            info.setWaistline(80);
            app.start(screen("archives.input.ArchivesInputActivity").putExtra("extra_show_body_fat_info", true)
                    .putExtra("extra_archives_info", info).putExtra("extra_click", 9999));
            android.view.View male = app.find("rbtn_hm_male");
            int[] at = new int[2];
            male.getLocationInWindow(at);
            app.click((at[0] + male.getWidth() / 2) + "," + (at[1] + male.getHeight() / 2));
            app.click("保存");
            await("the archive saved", () -> UserManager2.getInstance().getUser().getArchivesInfo() != null
                    && UserManager2.getInstance().getUser().getArchivesInfo().getSex() == 1, app);
        }
    }

    /**
     * The expert chat: the IM login connects the long connection; the expert's message pushed over
     * it counts as unread in the session list and shows in the session's chat; a text sent is acknowledged and
     * reaches the expert, so does a photo taken (uploaded first); the session's experts are listed.
     */
    @Test
    public void expertChat() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Application a = app.create();
            imLogin(app, a, "10092");
            String session = "hm_10092@SuperGroup";
            List<String> toExpert = new java.util.concurrent.CopyOnWriteArrayList<>();
            okhttp3.WebSocket expert = imUser("expert_li", toExpert);
            expert.send("{\"type\":\"Text\",\"toLoginName\":\"" + session + "\",\"content\":\"请问最近血压怎样\",\"clientMsgId\":1}");
            await("the unread message", () -> {
                runServices(app);
                for (SessionItem item : IMMessageManager.getInstance().getSession()) {
                    if (session.equals(item.getOppositeName())) return item.getUnread() == 1;
                }
                return false;
            }, app);
            app.start(new Intent(a, ChatHost.class));
            awaitShown(app, "李医生健康服务群");
            assertEquals("1", ((TextView) app.find("tv_unread_count")).getText().toString());
            app.start(new Intent(a, com.garlevel.app.healthmanage.im.ChatActivity.class).putExtra("extra_session_id", session));
            awaitShown(app, "请问最近血压怎样");
            String links = "见 http://a.example/1 http://b.example/2";
            expert.send("{\"type\":\"Text\",\"toLoginName\":\"" + session + "\",\"content\":\"" + links + "\",\"clientMsgId\":2}");
            awaitShown(app, links);
            android.text.Spanned shown = (android.text.Spanned) ((TextView) app.find(links)).getText();
            assertEquals(2, shown.getSpans(0, shown.length(), android.text.style.URLSpan.class).length); // both links clickable
            awaitShown(app, "edt_chat_input"); // offered once the group's info says the service runs
            app.type("edt_chat_input", "最近血压稳定");
            app.click("iv_chat_text_send");
            await("the expert receiving it", () -> toExpert.toString().contains("最近血压稳定"), app);
            await("the acknowledgement", () -> {
                MessageItem sent = org.litepal.crud.DataSupport.where("content = ?", "最近血压稳定").findFirst(MessageItem.class);
                return sent != null && sent.getSent() == 1;
            }, app);
            app.click("btn_chat_more");
            app.waitMs(700);
            app.click("拍照");
            org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(app.top()).getNextStartedActivityForResult();
            android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
                android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(app.top()).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);
            await("the picture uploaded and sent", () -> toExpert.toString().contains("/api/file/"), app);
            expert.close(1000, null);
            app.start(new Intent().setClassName(AppDriver.PACKAGE, HM + "home.expert.ExpertActivity").putExtra("id", session));
            awaitShown(app, "李明");
        }
    }

    /** A session whose service has expired: its chat shows the notice instead of the input. */
    @Test
    public void expiredChatService() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            Application a = app.create();
            imLogin(app, a, "10093");
            app.start(new Intent(a, com.garlevel.app.healthmanage.im.ChatActivity.class).putExtra("extra_session_id", "hm_10093@SuperGroup"));
            awaitShown(app, "服务已过期，无法继续咨询");
            awaitShown(app, "周医生健康服务群"); // the title names the group, though no message has kept its session
            try {
                app.find("edt_chat_input");
                fail("the input is offered");
            } catch (IllegalArgumentException hidden) {
                // no input
            }
        }
    }

    /** The user logged in to the app and, as the app does after login, to the IM server (another user logged out first). */
    private static void imLogin(AppDriver app, Application a, String uid) throws InterruptedException {
        login(uid);
        IMMessageManager im = IMMessageManager.getInstance();
        if (im.getConnectStatus() != null && im.getConnectStatus() != ConnectStatus.END) {
            im.logout();
            // Logged out once the server's answer is handled (no status left), whatever the socket did meanwhile.
            await("the IM logout", () -> im.getConnectStatus() == null || im.getConnectStatus() == ConnectStatus.END, app);
        }
        im.login(uid, a.getPackageName());
        await("the IM connection", () -> {
            runServices(app);
            return im.getConnectStatus() == ConnectStatus.CONNECTED;
        }, app);
    }

    /** Hosts the session list dialog (no screen of the app hosts it). */
    public static class ChatHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ChatGroupFragment.newInstance(new java.util.ArrayList<>(IMMessageManager.getInstance().getSession()))
                    .show(getSupportFragmentManager(), "sessions");
        }
    }

    private static void runServices(AppDriver app) {
        try {
            app.runStartedServices();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another user of the stand-in IM server (an expert): logged in over HTTP and its socket, collecting what it is sent. */
    private static okhttp3.WebSocket imUser(String name, final List<String> received) throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"userName\":\"" + name + "\"}");
        String token;
        try (okhttp3.Response r = client.newCall(new okhttp3.Request.Builder()
                .url(IMUtil.getInstance().getIMHTTPIP() + "/launchr/api/login").post(body).build()).execute()) {
            token = com.alibaba.fastjson.JSON.parseObject(r.body().string()).getString("userToken");
        }
        okhttp3.WebSocket socket = client.newWebSocket(new okhttp3.Request.Builder().url(IMUtil.getInstance().getIMWSIP()).build(),
                new okhttp3.WebSocketListener() {
                    @Override
                    public void onMessage(okhttp3.WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
        socket.send("{\"type\":\"Login\",\"userName\":\"" + name + "\",\"content\":\"" + token + "\"}");
        return socket;
    }

    /** The phone's media store as far as a camera's file is scanned: the file stays the camera's output. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the health tab; binding its pedometer service gives the service's binder, as Android would. */
    static void startHealthTab(AppDriver app, Application a) {
        Intent bind = new Intent(a, PedometerService.class);
        shadowOf(a).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(a, PedometerService.class),
                Robolectric.buildService(PedometerService.class, bind).create().get().onBind(bind));
        app.start(new Intent(a, HealthTab.class));
    }

    /** The row of a list that shows the text. */
    static android.view.View row(AppDriver app, String text) {
        android.view.View v = app.find(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    /** The row of today's page of the plan of the week that shows the text, or null while it isn't there. */
    static android.view.View todayRow(AppDriver app, String text) {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("vp_plan");
        Fragment today = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = today.getView() == null ? null : today.getView().findViewById(R.id.rv_plan);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_plan_detail_title);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Hosts the health tab as its route gives it. */
    public static class HealthTab extends FragmentActivity implements TabHealthFragment.TabHealthCallback {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.content + 1);
            setContentView(root);
            getSupportFragmentManager().beginTransaction()
                    .add(root.getId(), (Fragment) ARouter.getInstance().build("/healthManage/tabHealth").navigation())
                    .commitNow();
        }

        @Override
        public void onPlanRefresh() {
        }

        @Override
        public void onScoreChanged(String score) {
        }

        @Override
        public void onServiceAdded() {
        }

        @Override
        public void onPlanStatusChanged() {
        }
    }

    private static void scan(AppDriver app, String code) throws InterruptedException {
        app.click("hm_icon_menu_scan");
        await("the scanner", () -> top(app).endsWith("IntelligentDeviceAddActivity"), app);
        app.type("Code", code);
        app.click("OK");
    }

    /** Opens a route (ARouter hands it on from its interceptor thread) and waits for its screen. */
    static void route(AppDriver app, com.alibaba.android.arouter.facade.Postcard route, String screen) throws InterruptedException {
        route.navigation();
        await(screen, () -> top(app).endsWith(screen), app);
    }

    static Intent screen(String name) {
        return new Intent().setClassName(AppDriver.PACKAGE, HM + name);
    }

    static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("token-" + uid);
        user.setCellnumber("13800000000");
        UserManager2.login(user);
    }

    static String top(AppDriver app) {
        return app.top() == null ? "" : app.top().getClass().getName();
    }

    static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        app.await(what, condition);
    }

    /** Waits until every text shows (each screen's answers come in their own time). */
    static void awaitTexts(AppDriver app, String... texts) throws InterruptedException {
        await(String.join(", ", texts), () -> app.texts().containsAll(Arrays.asList(texts)), app);
    }

    static void awaitShown(AppDriver app, String target) throws InterruptedException {
        app.awaitShown(target);
    }
}
