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
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Part 11, medical tools: each job through its screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MedicalToolsTest {

    private static final String MM = "com.garlevel.app.medicalmodule.";

    /** BMI from the rulers (60 kg, 1.70 m at first), its band on each side of normal, and share. */
    @Test
    public void bmi() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.start(screen("bmi.BMIActivity"));
            awaitShown(app, "20.76");
            assertTrue(app.texts().contains("Normal"));
            assertEquals(View.GONE, app.top().findViewById(com.garlevel.app.medicalmodule.R.id.bmi_obesity_layout).getVisibility());

            // 16 px a tick here: the weight ruler from 56 to 76 kg, then down to 40 kg.
            drag(app, app.find("weight_view"), 320);
            assertEquals("26.3", text(app, "bmi_number"));
            assertEquals("Overweight", text(app, "bmi_type"));
            assertEquals("Bmi obesity", text(app, "bmi_status"));
            drag(app, app.find("weight_view"), -576);
            assertEquals("13.84", text(app, "bmi_number"));
            assertEquals("Underweight", text(app, "bmi_type"));
            assertEquals("Bmi slide", text(app, "bmi_status"));

            // Share: the sheet, a platform; the share stand-in cancels.
            app.click("icon_share");
            app.click("share_wechat_layout");
            await("the cancelled share", () -> "分享已取消".equals(AddressTest.toast()), app);
        }
    }

    /**
     * Check items by department (the first one open), another department; search with results and
     * with none; an item's detail and a reminder set there, switched off on my reminders, set again
     * and fired.
     */
    @Test
    public void checkItems() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            HealthJobsTest.login("u-checkitem");
            app.start(screen("checkItem.activity.CheckItemHomeActivity"));
            awaitShown(app, "肝功能");
            assertTrue(app.texts().containsAll(Arrays.asList("内科", "外科", "血常规", "血糖")));
            assertFalse(app.texts().contains("胸部CT"));
            app.click("外科");
            awaitShown(app, "胸部CT");
            assertTrue(app.texts().contains("腹部B超"));

            // The search screen hands the keyword on URL-encoded, as the query carries it.
            app.start(screen("checkItem.activity.CheckItemSearchResultActivity").putExtra("info_key", URLEncoder.encode("血", "UTF-8")));
            awaitShown(app, "Results (2)");
            assertTrue(app.texts().containsAll(Arrays.asList("血常规", "血糖")));
            app.start(screen("checkItem.activity.CheckItemSearchResultActivity").putExtra("info_key", URLEncoder.encode("心电图", "UTF-8")));
            await("the empty state", () -> app.texts().contains("Results (0)") && !app.texts().contains("血常规"), app);

            // The detail: remind me, pick the time (an hour from now), the server keeps it, the alarm is set.
            app.start(screen("checkItem.activity.CheckItemDetailActivity").putExtra("id_key", "101"));
            app.click("checkitem_setalarm");
            app.click("OK");
            await("the reminder kept", () -> reminders(app, "u-checkitem").size() == 1, app);
            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.melritix.app.alarm.checkitem", fired.getAction());
            assertEquals(1101, fired.getIntExtra("id", 0));
            long inAnHour = System.currentTimeMillis() + 3600_000L;
            assertTrue(Math.abs(alarm.getTriggerAtMs() - inAnHour) < 120_000L);

            // My reminders: switched off, the server and the alarm manager forget it.
            app.start(screen("checkItem.activity.CheckItemAlarmActivity"));
            awaitShown(app, "血常规");
            ((CompoundButton) app.find("item_alarm_switch")).setChecked(false);
            await("switched off", () -> "0".equals(reminders(app, "u-checkitem").get(0).getString("isopen"))
                    && shadowOf(am).peekNextScheduledAlarm() == null, app);

            // Set again from the detail, then it fires: the reminder shows, and looking opens the item.
            app.back();
            app.click("checkitem_setalarm");
            app.click("OK");
            await("the alarm set again", () -> shadowOf(am).peekNextScheduledAlarm() != null, app);
            // It fires (vibration only: this machine has no ringtone): the reminder, and looking opens the item.
            Intent due = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
            app.broadcast(new Intent(due).putExtra("soundOrVibrator", 0));
            await("the reminder", () -> HealthJobsTest.top(app).endsWith("LocalPushDialog"), app);
            app.click("Alarm dialog btn look");
            await("the item again", () -> "101".equals(app.follow().getIntent().getStringExtra("id_key"))
                    && HealthJobsTest.top(app).endsWith("CheckItemDetailActivity"), app);
        }
    }

    static List<JSONObject> reminders(AppDriver app, String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : app.server.store().records("checkitem_alarms")) {
            if (uid.equals(a.getString("uid")) && !a.containsKey("deleted")) mine.add(a);
        }
        return mine;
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
