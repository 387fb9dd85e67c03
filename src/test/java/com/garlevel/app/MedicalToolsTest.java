package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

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
